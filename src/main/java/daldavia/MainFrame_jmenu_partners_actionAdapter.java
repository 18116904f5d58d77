package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends partners menu actions on to MainFrame.jmenu_partners_actionPerformed unchanged.
 */
class MainFrame_jmenu_partners_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_jmenu_partners_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jmenu_partners_actionPerformed(e);
  }
}
