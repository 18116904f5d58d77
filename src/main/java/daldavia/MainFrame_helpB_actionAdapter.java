package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends help button actions on to MainFrame.helpB_actionPerformed.
 */
class MainFrame_helpB_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_helpB_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.helpB_actionPerformed(e);
  }
}
