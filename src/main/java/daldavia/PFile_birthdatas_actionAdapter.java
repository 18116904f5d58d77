package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends birthdatas actions on to PFile.birthdatas_actionPerformed unchanged.
 */
class PFile_birthdatas_actionAdapter implements java.awt.event.ActionListener {
  PFile adaptee;

  PFile_birthdatas_actionAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.birthdatas_actionPerformed(e);
  }
}
