/*
 * Forwards focus-lost events to EditMesure.tvdate_focusLost; other focus events keep
 * FocusAdapter's empty defaults.
 */
package daldavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EditMesure_tvdate_focusAdapter extends FocusAdapter  {
	EditMesure adaptee;

	EditMesure_tvdate_focusAdapter(EditMesure adaptee) {
		this.adaptee = adaptee;
	}
	
	public void focusLost(FocusEvent e) {
		adaptee.tvdate_focusLost(e);
	}
}
