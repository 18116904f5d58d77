package daldavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Table model shown over another one: it gives the rows of the given model in the order of the
 * last column header clicked. Row numbers and values read from it are in that shown order.
 */
public class SortFilterModel extends AbstractTableModel {
  TableModel model;
  /**
   * rows[i] is the row of model shown at position i; in the model's own order until a header is
   * clicked.
   */
  Integer[] rows;
  int sortColumn = -1;
  boolean ascending = true;

  public SortFilterModel(TableModel m) {
    model = m;
    rows = new Integer[model.getRowCount()];
    for (int i = 0; i < rows.length; i++)
      rows[i] = new Integer(i);
  }

  /**
   * Sorts the rows on column c. A second click on the same column reverses the order.
   */
  void sort(final int c) {
    if (c == sortColumn)
      ascending = !ascending;
    else
      ascending = true;
    sortColumn = c;
    // Arrays.sort on objects is stable, so rows with equal values keep the order of the previous
    // sort.
    Arrays.sort(rows, new Comparator() {
      public int compare(Object o1, Object o2) {
        int r = compareValues(model.getValueAt(((Integer) o1).intValue(), c),
                              model.getValueAt(((Integer) o2).intValue(), c));
        return ascending ? r : -r;
      }
    });
    // Any row may have moved, so the table reads and repaints all of them.
    fireTableDataChanged();
  }

  /**
   * Two numbers compare as numbers and two texts as text; a text comes before a number, so the
   * visits "Naissance", 1, 2, 10 keep that order.
   */
  static int compareValues(Object a, Object b) {
    Double da = toNumber(a);
    Double db = toNumber(b);
    if (da != null && db != null)
      return da.compareTo(db);
    if (da != null)
      return 1;
    if (db != null)
      return -1;
    // Also reached for null, which compares as the text "null".
    return String.valueOf(a).compareTo(String.valueOf(b));
  }

  /**
   * The value as a number, or null when its text is not one.
   */
  static Double toNumber(Object o) {
    try {
      // Surrounding spaces are allowed, and "10" and "10.0" give equal numbers.
      return new Double(String.valueOf(o));
    }
    catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * A click on a header of table sorts the rows on that column.
   */
  public void addMouseListener(final JTable table) {
    table.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // This is -1 when the click is past the last column.
        int tableColumn = table.getTableHeader().columnAtPoint(e.getPoint());
        if (tableColumn < 0)
          return;
        // The user may have moved columns, so the view index is turned into the model's.
        sort(table.convertColumnIndexToModel(tableColumn));
      }
    });
  }

  public Object getValueAt(int r, int c) {
    return model.getValueAt(rows[r].intValue(), c);
  }

  public int getRowCount() {
    return model.getRowCount();
  }

  public int getColumnCount() {
    return model.getColumnCount();
  }

  public String getColumnName(int c) {
    return model.getColumnName(c);
  }
}
