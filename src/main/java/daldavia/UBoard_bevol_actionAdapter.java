package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler for events related to graphic evol of data from database
 */

class UBoard_bevol_actionAdapter implements ActionListener {
  /**
   * Passes chart button clicks on to the owning board.
   */
  UBoard adaptee;
  UBoard_bevol_actionAdapter(UBoard adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bevol_actionPerformed(e);
  }
}
