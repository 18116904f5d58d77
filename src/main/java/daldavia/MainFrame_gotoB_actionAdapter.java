package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends gotoB actions on to MainFrame.gotoB_actionPerformed.
 */
class MainFrame_gotoB_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_gotoB_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.gotoB_actionPerformed(e);
  }
}
