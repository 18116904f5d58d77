package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends stats button actions on to MainFrame.statsB_actionPerformed.
 */
class MainFrame_statsB_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_statsB_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.statsB_actionPerformed(e);
  }
}
