package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards imcrb221 actions to PFile; it keeps no state apart from the adaptee reference.
 */
class PFile_imcrb221_actionAdapter implements ActionListener {
    PFile adaptee;

    PFile_imcrb221_actionAdapter(PFile adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.imcrb221_actionPerformed(e);
    }
  }
