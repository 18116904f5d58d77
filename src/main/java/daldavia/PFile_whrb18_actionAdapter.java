package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes whrb18 actions to PFile; PFile_rb222_actionAdapter also calls this handler.
 */
class PFile_whrb18_actionAdapter implements ActionListener {
  PFile adaptee;

  PFile_whrb18_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.whrb18_actionPerformed(e);
  }
}
