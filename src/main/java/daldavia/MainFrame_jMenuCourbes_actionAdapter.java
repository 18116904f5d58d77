package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends jMenuCourbes actions on to MainFrame.jMenuCourbes_actionPerformed.
 */
class MainFrame_jMenuCourbes_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_jMenuCourbes_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuCourbes_actionPerformed(e);
  }
}
