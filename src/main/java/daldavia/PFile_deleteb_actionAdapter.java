package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards deleteb button actions to PFile; the event is passed through unchanged.
 */
class PFile_deleteb_actionAdapter implements ActionListener {
    PFile adaptee;

    PFile_deleteb_actionAdapter(PFile adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.deleteb_actionPerformed(e);
    }
  }
