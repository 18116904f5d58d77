package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler for the button that reloads the full patient list
 */

class UBoard_reloadb_actionAdapter implements ActionListener {
  /**
   * Passes reload button clicks on to the owning board.
   */
  UBoard adaptee;
  UBoard_reloadb_actionAdapter(UBoard adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.reloadb_actionPerformed(e);
  }
}
