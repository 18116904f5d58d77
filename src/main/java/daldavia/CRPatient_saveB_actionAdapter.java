/*
 * Forwards each action event it receives to CRPatient.saveB_actionPerformed, passing the event
 * object unchanged.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRPatient_saveB_actionAdapter implements ActionListener {
	CRPatient adaptee;

	CRPatient_saveB_actionAdapter(CRPatient adaptee) {
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.saveB_actionPerformed(e);
	}
}
