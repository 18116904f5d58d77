package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards hrb221 actions to PFile; the adaptee must be set before any event.
 */
class PFile_hrb221_actionAdapter implements ActionListener {
  PFile adaptee;

  PFile_hrb221_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.hrb221_actionPerformed(e);
  }
}
