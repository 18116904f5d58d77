package daldavia;

import java.awt.event.ActionEvent;

/**
 * Calls whrb5_actionPerformed, the same handler PFile_whrb5_actionAdapter calls, not an rb26
 * handler.
 */
class PFile_rb26_actionAdapter implements java.awt.event.ActionListener {
    PFile adaptee;

    PFile_rb26_actionAdapter(PFile adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.whrb5_actionPerformed(e);
    }
  }
