/*
 * Passes action events from PrintGraph's save button to saveb_actionPerformed, which writes the
 * chart to an image file.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintGraph_saveb_actionAdapter implements ActionListener {
  PrintGraph adaptee;

  PrintGraph_saveb_actionAdapter(PrintGraph adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.saveb_actionPerformed(e);
  }
}
