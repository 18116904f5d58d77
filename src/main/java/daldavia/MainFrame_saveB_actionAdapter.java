package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends save button actions on to MainFrame.saveB_actionPerformed.
 */
class MainFrame_saveB_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_saveB_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.saveB_actionPerformed(e);
  }
}
