package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards reload button actions to PFile; a null adaptee throws on the first event.
 */
class PFile_breload_actionAdapter implements ActionListener {
    PFile adaptee;

    PFile_breload_actionAdapter(PFile adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.breload_actionPerformed(e);
    }
  }
