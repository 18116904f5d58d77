package daldavia;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Ctrl+C on the table copies the selected cells to the system clipboard, as a spreadsheet takes
 * them: cells separated by tabs, rows by new lines.
 */
public class ExcelAdapter implements ActionListener {
  JTable table;

  public ExcelAdapter(JTable t) {
    table = t;
    // The copy fires on key press. WHEN_FOCUSED means it works only while the table itself has
    // keyboard focus.
    KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false);
    table.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
  }

  /**
   * When only rows can be selected, a selected row is copied whole.
   */
  public void actionPerformed(ActionEvent e) {
    int[] rows = table.getSelectedRows();
    int[] cols = table.getSelectedColumns();
    if (!table.getColumnSelectionAllowed()) {
      cols = new int[table.getColumnCount()];
      for (int j = 0; j < cols.length; j++)
        cols[j] = j;
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < rows.length; i++) {
      for (int j = 0; j < cols.length; j++) {
        // Each value goes through append(Object), so a null cell is written as the text null. Tabs
        // or new lines inside a value are written as they are.
        sb.append(table.getValueAt(rows[i], cols[j]));
        if (j < cols.length - 1)
          sb.append("\t");
      }
      // Every row ends with a new line, including the last one.
      sb.append("\n");
    }
    StringSelection selection = new StringSelection(sb.toString());
    // The selection is also passed as its own clipboard owner.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
  }
}
