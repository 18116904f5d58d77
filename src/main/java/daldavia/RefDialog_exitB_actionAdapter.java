/*
 * Passes action events from RefDialog's exit button to exitB_actionPerformed, which hides and
 * disposes the dialog.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefDialog_exitB_actionAdapter implements ActionListener {
  RefDialog adaptee;

  RefDialog_exitB_actionAdapter(RefDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.exitB_actionPerformed(e);
  }
}
