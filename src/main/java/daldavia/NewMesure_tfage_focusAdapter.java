/*
 * Extends FocusAdapter so only focus loss is handled, forwarding it to NewMesure.tfage_focusLost.
 */
package daldavia;

import java.awt.event.FocusEvent;

class NewMesure_tfage_focusAdapter extends java.awt.event.FocusAdapter {
  NewMesure adaptee;

  NewMesure_tfage_focusAdapter(NewMesure adaptee) {
    this.adaptee = adaptee;
  }

  public void focusLost(FocusEvent e) {
    adaptee.tfage_focusLost(e);
  }
}
