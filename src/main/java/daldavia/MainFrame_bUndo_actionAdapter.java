package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends undo button actions on to MainFrame.bUndo_actionPerformed.
 */
class MainFrame_bUndo_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_bUndo_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bUndo_actionPerformed(e);
  }
}
