package daldavia;

import java.awt.event.ActionEvent;

/**
 * Calls whrb18_actionPerformed, the same handler PFile_whrb18_actionAdapter calls, not an rb222
 * handler.
 */
class PFile_rb222_actionAdapter implements java.awt.event.ActionListener {
    PFile adaptee;

    PFile_rb222_actionAdapter(PFile adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.whrb18_actionPerformed(e);
    }
  }
