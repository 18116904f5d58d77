package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends jMenuQuoti actions on to MainFrame.jMenuQuoti_actionPerformed.
 */
class MainFrame_jMenuQuoti_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_jMenuQuoti_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuQuoti_actionPerformed(e);
  }
}
