/*
 * Forwards save-button clicks to LUser.brec_actionPerformed, which stores the form's values as a
 * user record.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LUser_brec_actionAdapter implements ActionListener {
	LUser adaptee;

	LUser_brec_actionAdapter(LUser adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.brec_actionPerformed(e);
	}
}
