/*
 * Forwards each action event it receives to EditMesure.cbtdate_actionPerformed, passing the event
 * object unchanged.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditMesure_cbtdate_actionAdapter implements ActionListener {
	EditMesure adaptee;

	EditMesure_cbtdate_actionAdapter(EditMesure adaptee) {
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.cbtdate_actionPerformed(e);
	}
}
