package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends open button actions on to MainFrame.openB_actionPerformed.
 */
class MainFrame_openB_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_openB_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.openB_actionPerformed(e);
  }
}
