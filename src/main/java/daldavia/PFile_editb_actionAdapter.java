package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards editb button actions to PFile's editb handler with the original event.
 */
class PFile_editb_actionAdapter implements ActionListener {
    PFile adaptee;

    PFile_editb_actionAdapter(PFile adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.editb_actionPerformed(e);
    }
  }
