package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends new button actions on to MainFrame.newB_actionPerformed.
 */
class MainFrame_newB_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_newB_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.newB_actionPerformed(e);
  }
}
