/*
 * Forwards focus-lost events to EditMesure.tvweight_focusLost; other focus events keep
 * FocusAdapter's empty defaults.
 */
package daldavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EditMesure_tvweight_focusAdapter extends FocusAdapter {
	EditMesure adaptee;

	EditMesure_tvweight_focusAdapter(EditMesure adaptee) {
		this.adaptee = adaptee;
	}
	
	public void focusLost(FocusEvent e) {
		adaptee.tvweight_focusLost(e);
	}
}
