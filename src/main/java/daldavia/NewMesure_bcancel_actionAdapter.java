/*
 * Relays each action event it receives, unchanged, to the NewMesure instance's
 * bcancel_actionPerformed handler.
 */
package daldavia;

import java.awt.event.ActionEvent;

class NewMesure_bcancel_actionAdapter implements java.awt.event.ActionListener {
  NewMesure adaptee;

  NewMesure_bcancel_actionAdapter(NewMesure adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bcancel_actionPerformed(e);
  }
}
