package daldavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handler for clicks on the rows of the patient table
 */

class UBoard_datasTable_mouseAdapter extends MouseAdapter {
  /**
   * Passes clicks on the patient table on to the owning board.
   */
  UBoard adaptee;
  UBoard_datasTable_mouseAdapter(UBoard adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.datasTable_mouseClicked(e);
  }
}
