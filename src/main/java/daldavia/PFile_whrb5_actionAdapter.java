package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards whrb5 actions to PFile; PFile_rb26_actionAdapter also calls this handler.
 */
class PFile_whrb5_actionAdapter implements ActionListener {
  PFile adaptee;

  PFile_whrb5_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.whrb5_actionPerformed(e);
  }
}
