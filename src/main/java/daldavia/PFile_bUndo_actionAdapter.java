package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends undo button actions on to PFile.bUndo_actionPerformed.
 */
class PFile_bUndo_actionAdapter implements java.awt.event.ActionListener {
  PFile adaptee;

  PFile_bUndo_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bUndo_actionPerformed(e);
  }
}
