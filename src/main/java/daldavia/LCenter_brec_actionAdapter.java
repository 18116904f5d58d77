/*
 * Forwards clicks on the Enregistrer button to LCenter.brec_actionPerformed in the dialog it was
 * built with.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LCenter_brec_actionAdapter implements ActionListener {
  LCenter adaptee;

  LCenter_brec_actionAdapter(LCenter adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.brec_actionPerformed(e);
  }
}
