/*
 * Forwards focus-lost events to EditMesure.tvheight_focusLost; other focus events keep
 * FocusAdapter's empty defaults.
 */
package daldavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EditMesure_tvheight_focusAdapter extends FocusAdapter  {
	EditMesure adaptee;

	EditMesure_tvheight_focusAdapter(EditMesure adaptee) {
		this.adaptee = adaptee;
	}
	
	public void focusLost(FocusEvent e) {
		adaptee.tvheight_focusLost(e);
	}
}
