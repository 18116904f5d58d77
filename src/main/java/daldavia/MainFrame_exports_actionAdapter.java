package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends exports actions on to MainFrame.exports_actionPerformed.
 */
class MainFrame_exports_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_exports_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.exports_actionPerformed(e);
  }
}
