package daldavia;

import java.awt.event.ActionEvent;

/**
 * Forwards printb actions to PFile; a null adaptee throws when the button fires.
 */
class PFile_printb_actionAdapter implements java.awt.event.ActionListener {
    PFile adaptee;

    PFile_printb_actionAdapter(PFile adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.printb_actionPerformed(e);
    }
  }
