package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends menuSaveDB actions on to MainFrame.menuSaveDB_actionPerformed.
 */
class MainFrame_menuSaveDB_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_menuSaveDB_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.menuSaveDB_actionPerformed(e);
  }
}
