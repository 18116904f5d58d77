package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends home button actions on to MainFrame.homeB_actionPerformed.
 */
class MainFrame_homeB_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_homeB_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.homeB_actionPerformed(e);
  }
}
