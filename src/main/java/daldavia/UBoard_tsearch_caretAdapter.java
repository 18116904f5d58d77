/*
 * Forwards each caret event from the search field to tsearch_caretUpdate on the UBoard given at
 * construction.
 */
package daldavia;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Handler for search by names of patients
 */

class UBoard_tsearch_caretAdapter implements CaretListener {
  UBoard adaptee;
  UBoard_tsearch_caretAdapter(UBoard adaptee) {
    this.adaptee = adaptee;
  }
  public void caretUpdate(CaretEvent e) {
    adaptee.tsearch_caretUpdate(e);
  }
}
