package daldavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Only clicks reach PFile; presses, releases and moves fall through to MouseAdapter's empty
 * methods.
 */
class PFile_mtable_mouseAdapter extends MouseAdapter {
    PFile adaptee;

    PFile_mtable_mouseAdapter(PFile adaptee) {
      this.adaptee = adaptee;
    }

	public void mouseClicked(MouseEvent e) {
	  adaptee.mtable_mouseClicked(e);
	}
	
  }
