/*
 * Forwards each action event it receives to EditMesure.brec_actionPerformed, passing the event
 * object unchanged.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditMesure_brec_actionAdapter implements ActionListener {
	EditMesure adaptee;

	EditMesure_brec_actionAdapter(EditMesure adaptee) {
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.brec_actionPerformed(e);
	}
}
