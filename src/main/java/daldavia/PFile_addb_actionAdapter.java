package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends addb button actions on to PFile.addb_actionPerformed.
 */
class PFile_addb_actionAdapter implements java.awt.event.ActionListener {
  PFile adaptee;

  PFile_addb_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.addb_actionPerformed(e);
  }
}
