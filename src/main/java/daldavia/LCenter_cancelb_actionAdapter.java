/*
 * Forwards clicks on the Fermer button to LCenter.cancelb_actionPerformed, which hides and
 * disposes the dialog.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LCenter_cancelb_actionAdapter implements ActionListener {
  LCenter adaptee;

  LCenter_cancelb_actionAdapter(LCenter adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelb_actionPerformed(e);
  }
}
