package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends menuSystem actions on to MainFrame.menuSystem_actionPerformed.
 */
class MainFrame_menuSystem_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_menuSystem_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.menuSystem_actionPerformed(e);
  }
}
