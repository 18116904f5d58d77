package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes gen_previewb actions to PFile; a null adaptee fails when the action fires.
 */
class PFile_gen_previewb_actionAdapter implements ActionListener {
  PFile adaptee;

  PFile_gen_previewb_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.gen_previewb_actionPerformed(e);
  }
}
