package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards cancel button clicks to the EditPFile form that owns the handler logic.
 */
class EditPFile_bcancel_actionAdapter implements ActionListener {
	EditPFile adaptee;

	EditPFile_bcancel_actionAdapter(EditPFile adaptee) {
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.bcancel_actionPerformed(e);
	}
}
