package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes hrb25 actions to PFile's hrb25 handler, passing the event as received.
 */
class PFile_hrb25_actionAdapter implements ActionListener {
  PFile adaptee;

  PFile_hrb25_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.hrb25_actionPerformed(e);
  }
}
