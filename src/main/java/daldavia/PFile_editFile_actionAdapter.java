package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes editFile actions to the PFile handler; it holds no state beyond the adaptee.
 */
class PFile_editFile_actionAdapter implements ActionListener {
    PFile adaptee;

    PFile_editFile_actionAdapter(PFile adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.editFile_actionPerformed(e);
    }
  }
