/*
 * Forwards both finished and canceled Swing cell edits to one PFile handler, which receives the
 * same kind of event for either outcome.
 */
package daldavia;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class PFile_mtable_cellEditorAdapter implements CellEditorListener {
    PFile adaptee;
    
    PFile_mtable_cellEditorAdapter(PFile adaptee) {
      this.adaptee = adaptee;
    }

	public void editingStopped(ChangeEvent e) {
		adaptee.cellEditor_actionPerformed(e);
		
	}

	/**
	 * A canceled edit takes the same path as a finished one.
	 */
	public void editingCanceled(ChangeEvent e) {
		adaptee.cellEditor_actionPerformed(e);
	}
}
