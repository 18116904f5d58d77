/*
 * Forwards each action event it receives to EditMesure.bcancel_actionPerformed, passing the event
 * object unchanged.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditMesure_bcancel_actionAdapter implements ActionListener {
	EditMesure adaptee;

	EditMesure_bcancel_actionAdapter(EditMesure adaptee) {
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.bcancel_actionPerformed(e);
	}
}
