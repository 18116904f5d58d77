package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes gen_saveb button actions to PFile's matching handler with the same event.
 */
class PFile_gen_saveb_actionAdapter implements ActionListener {
  PFile adaptee;

  PFile_gen_saveb_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.gen_saveb_actionPerformed(e);
  }
}
