package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends tutorial menu actions on to MainFrame.jMenuTutoriel_actionPerformed.
 */
class MainFrame_jMenuTutoriel_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_jMenuTutoriel_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuTutoriel_actionPerformed(e);
  }
}
