/*
 * Forwards clicks on the Modifier button to LCenter.updateb_actionPerformed in the dialog it was
 * built with.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LCenter_updateb_actionAdapter implements ActionListener {
  LCenter adaptee;

  LCenter_updateb_actionAdapter(LCenter adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.updateb_actionPerformed(e);
  }
}
