/*
 * Passes action events from PrintGraph's print button to printb_actionPerformed, which exports the
 * chart and opens a browser.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintGraph_printb_actionAdapter implements ActionListener {
  PrintGraph adaptee;

  PrintGraph_printb_actionAdapter(PrintGraph adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.printb_actionPerformed(e);
  }
}
