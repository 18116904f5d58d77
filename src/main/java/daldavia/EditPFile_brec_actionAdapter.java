package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks on the brec button to the EditPFile form that owns it.
 */
class EditPFile_brec_actionAdapter implements ActionListener {
  EditPFile adaptee;

  EditPFile_brec_actionAdapter(EditPFile adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.brec_actionPerformed(e);
  }
}
