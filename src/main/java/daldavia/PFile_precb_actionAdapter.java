package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes precb button actions to PFile's precb handler with the same event.
 */
class PFile_precb_actionAdapter implements ActionListener {
  PFile adaptee;

  PFile_precb_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.precb_actionPerformed(e);
  }
}
