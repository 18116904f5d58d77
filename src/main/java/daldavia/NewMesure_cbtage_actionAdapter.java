/*
 * Relays each action event it receives, unchanged, to the NewMesure instance's
 * cbtage_actionPerformed handler.
 */
package daldavia;

import java.awt.event.ActionEvent;

class NewMesure_cbtage_actionAdapter implements java.awt.event.ActionListener {
  NewMesure adaptee;

  NewMesure_cbtage_actionAdapter(NewMesure adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cbtage_actionPerformed(e);
  }
}
