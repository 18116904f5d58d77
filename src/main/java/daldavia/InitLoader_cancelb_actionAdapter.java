/*
 * Passes each click on the cancel button to InitLoader.cancelb_actionPerformed, which exits the
 * program.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InitLoader_cancelb_actionAdapter implements java.awt.event.ActionListener{
  InitLoader adaptee;

  InitLoader_cancelb_actionAdapter(InitLoader adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelb_actionPerformed(e);
  }
}
