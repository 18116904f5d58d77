/*
 * Forwards focus-lost events to EditMesure.tage_focusLost; other focus events keep FocusAdapter's
 * empty defaults.
 */
package daldavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EditMesure_tage_focusAdapter extends FocusAdapter  {
	EditMesure adaptee;

	EditMesure_tage_focusAdapter(EditMesure adaptee) {
		this.adaptee = adaptee;
	}
	
	public void focusLost(FocusEvent e) {
		adaptee.tage_focusLost(e);
	}
}
