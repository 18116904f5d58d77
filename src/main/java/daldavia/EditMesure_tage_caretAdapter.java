/*
 * Forwards every caret update it receives to EditMesure.tage_caretUpdate, passing the event
 * unchanged.
 */
package daldavia;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class EditMesure_tage_caretAdapter implements CaretListener {
	EditMesure adaptee;

	EditMesure_tage_caretAdapter(EditMesure adaptee) {
		this.adaptee = adaptee;
	}
	
	public void caretUpdate(CaretEvent e) {
		adaptee.tage_caretUpdate(e);
	}
}
