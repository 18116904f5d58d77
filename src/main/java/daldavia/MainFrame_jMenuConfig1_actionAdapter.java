package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends jMenuConfig1 actions on to MainFrame.jMenuConfig1_actionPerformed.
 */
class MainFrame_jMenuConfig1_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_jMenuConfig1_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuConfig1_actionPerformed(e);
  }
}
