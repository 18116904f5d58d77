package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards nextb button actions to PFile's nextb handler, passing the event unchanged.
 */
class PFile_nextb_actionAdapter implements ActionListener {
  PFile adaptee;

  PFile_nextb_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.nextb_actionPerformed(e);
  }
}
