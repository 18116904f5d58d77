/*
 * Passes every caret event, fired on caret moves and text edits, to NewMesure's tfage_caretUpdate.
 */
package daldavia;

import javax.swing.event.CaretEvent;

class NewMesure_tfage_caretAdapter implements javax.swing.event.CaretListener {
  NewMesure adaptee;

  NewMesure_tfage_caretAdapter(NewMesure adaptee) {
    this.adaptee = adaptee;
  }

  public void caretUpdate(CaretEvent e) {
    adaptee.tfage_caretUpdate(e);
  }
}
