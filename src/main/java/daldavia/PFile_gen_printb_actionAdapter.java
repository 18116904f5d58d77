package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards gen_printb button actions to PFile's matching handler, passing the event through.
 */
class PFile_gen_printb_actionAdapter implements ActionListener {
  PFile adaptee;

  PFile_gen_printb_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.gen_printb_actionPerformed(e);
  }
}
