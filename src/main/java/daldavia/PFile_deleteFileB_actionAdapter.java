package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes delete-file button actions to the owning PFile's deleteFileB handler unchanged.
 */
class PFile_deleteFileB_actionAdapter implements ActionListener {
  PFile adaptee;

  PFile_deleteFileB_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.deleteFileB_actionPerformed(e);
  }
}
