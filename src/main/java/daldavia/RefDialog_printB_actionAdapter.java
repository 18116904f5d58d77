/*
 * Passes action events from RefDialog's print button to printB_actionPerformed, which starts a
 * PrinterJob for the page.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefDialog_printB_actionAdapter implements ActionListener {
  RefDialog adaptee;

  RefDialog_printB_actionAdapter(RefDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.printB_actionPerformed(e);
  }
}
