package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends jmenuRefs actions on to MainFrame.jmenuRefs_actionPerformed.
 */
class MainFrame_jmenuRefs_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_jmenuRefs_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jmenuRefs_actionPerformed(e);
  }
}
