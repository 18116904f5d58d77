package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends jMenuConfig2 actions on to MainFrame.jMenuConfig2_actionPerformed.
 */
class MainFrame_jMenuConfig2_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_jMenuConfig2_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuConfig2_actionPerformed(e);
  }
}
