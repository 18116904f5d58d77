package daldavia;

import java.awt.event.ActionEvent;

/**
 * Forwards rb25 actions to PFile's rb25 handler with the original event.
 */
class PFile_rb25_actionAdapter implements java.awt.event.ActionListener {
  PFile adaptee;

  PFile_rb25_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rb25_actionPerformed(e);
  }
}
