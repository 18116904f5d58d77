package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes imcrb25 actions to PFile's imcrb25 handler with the original event.
 */
class PFile_imcrb25_actionAdapter implements ActionListener {
  PFile adaptee;

  PFile_imcrb25_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.imcrb25_actionPerformed(e);
  }
}
