/*
 * Forwards close-button clicks to LUser.bquit_actionPerformed, which hides and disposes the
 * dialog.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LUser_bquit_actionAdapter implements ActionListener {
	LUser adaptee;

	LUser_bquit_actionAdapter(LUser adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.bquit_actionPerformed(e);
	}
}
