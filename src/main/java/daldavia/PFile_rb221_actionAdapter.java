package daldavia;

import java.awt.event.ActionEvent;

/**
 * Routes rb221 actions to PFile's rb221 handler, passing the event through.
 */
class PFile_rb221_actionAdapter implements java.awt.event.ActionListener {
  PFile adaptee;

  PFile_rb221_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rb221_actionPerformed(e);
  }
}
