/*
 * Passes action events from PrintGraph's exit button to exitb_actionPerformed, which hides and
 * disposes the dialog.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintGraph_exitb_actionAdapter implements ActionListener {
  PrintGraph adaptee;

  PrintGraph_exitb_actionAdapter(PrintGraph adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.exitb_actionPerformed(e);
  }
}
