package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends brochure menu actions on to MainFrame.jMenuBrochure_actionPerformed.
 */
class MainFrame_jMenuBrochure_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_jMenuBrochure_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuBrochure_actionPerformed(e);
  }
}
