/*
 * Relays each action event it receives, unchanged, to the NewMesure instance's
 * brec_actionPerformed handler.
 */
package daldavia;

import java.awt.event.ActionEvent;

class NewMesure_brec_actionAdapter implements java.awt.event.ActionListener {
  NewMesure adaptee;

  NewMesure_brec_actionAdapter(NewMesure adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.brec_actionPerformed(e);
  }
}
