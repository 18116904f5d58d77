package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends tools button actions on to MainFrame.toolsB_actionPerformed.
 */
class MainFrame_toolsB_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_toolsB_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.toolsB_actionPerformed(e);
  }
}
