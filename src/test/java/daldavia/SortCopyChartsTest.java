/*
 * Covers the dashboard list, a file window's charts and copying from the measures table. A header
 * click is simulated by dispatching a MOUSE_CLICKED event two pixels inside the column's header
 * rectangle. A chart is found by taking the first ChartPanel among a tab's direct children. The
 * connection test counts the rows of the database's SHOW CONNECTIONS before and after a search.
 * patientWithMeasures writes no birth row, so each child series holds exactly two points.
 */
package daldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.BeforeClass;
import org.junit.Test;

import daldavia.lib.org.spim.jdata.Manager;

/**
 * The dashboard list (sort, search), the boy's BMI chart, the 0-5 height charts and Ctrl+C on
 * the measures table.
 */
public class SortCopyChartsTest {

	static MainFrame frame;
	/** Unique to this run, so the rows of other tests do not matter */
	static String tag = Long.toString(System.currentTimeMillis() % 1000000);

	@BeforeClass
	public static void setUp() throws Exception {
		frame = TestSupport.start();
	}

	/** A patient born 1/6/2020 with measures at 1 and 3 years */
	static String patientWithMeasures(String pid, String name, String sex) throws Exception {
		TestSupport.patient(pid, name, sex);
		TestSupport.measure(pid, 1, 2021, 10.2, 76.0);
		TestSupport.measure(pid, 2, 2023, 14.1, 95.5);
		return pid;
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static void clickHeader(JTable table, int column) {
		JTableHeader header = table.getTableHeader();
		Rectangle r = header.getHeaderRect(column);
		// One click of button 1 with no modifiers, stamped with the current time.
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
				0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Looks only at direct children and returns null when none is a ChartPanel.
	 */
	static JFreeChart chartIn(Container c) {
		for (Component child : c.getComponents())
			if (child instanceof ChartPanel)
				return ((ChartPanel) child).getChart();
		return null;
	}

	/** Seven reference curves with points, and the child's points in the window */
	static void assertCurves(JFreeChart chart, String title, int childPoints) {
		assertEquals(title, chart.getTitle().getText());
		XYPlot plot = chart.getXYPlot();
		XYDataset ref = plot.getDataset(0);
		assertEquals(7, ref.getSeriesCount());
		for (int s = 0; s < 7; s++)
			assertTrue(ref.getItemCount(s) > 1);
		assertEquals("Enfant", plot.getDataset(1).getSeriesName(0));
		assertEquals(childPoints, plot.getDataset(1).getItemCount(0));
	}

	@Test
	public void headerClickSortsDashboardNumbersAsNumbers() throws Exception {
		// as text "100..." would come before "9..."
		patientWithMeasures("9" + tag, "Nine" + tag, "H");
		// With a tag of 123456, the pid 9123456 sorts before 100123456 as a number, though "100…"
		// comes first as text.
		patientWithMeasures("100" + tag, "Hundred" + tag, "F");
		final UBoard[] board = new UBoard[1];
		onEdt(() -> {
			board[0] = new UBoard(frame);
			clickHeader(board[0].datasTable, 0);
		});
		JTable t = board[0].datasTable;
		int nine = -1, hundred = -1;
		for (int i = 0; i < t.getRowCount(); i++) {
			if (t.getValueAt(i, 0).equals("9" + tag)) {
				nine = i;
				assertEquals("Nine" + tag, t.getValueAt(i, 1));
			}
			if (t.getValueAt(i, 0).equals("100" + tag))
				hundred = i;
			// Each pair of neighbouring rows must be in ascending order by SortFilterModel's own
			// comparison.
			if (i > 0)
				assertTrue(SortFilterModel.compareValues(t.getValueAt(i - 1, 0), t.getValueAt(i, 0)) <= 0);
		}
		assertTrue(nine >= 0 && nine < hundred);
		// a second click reverses the order
		onEdt(() -> clickHeader(board[0].datasTable, 0));
		// Reversing mirrors each row, so a row at index i moves to rowCount - 1 - i.
		assertEquals(t.getRowCount() - 1 - nine, rowOf(t, "9" + tag));
	}

	static int rowOf(JTable t, String pid) {
		for (int i = 0; i < t.getRowCount(); i++)
			if (t.getValueAt(i, 0).equals(pid))
				return i;
		return -1;
	}

	@Test
	public void searchByNamePrefixNarrowsTheList() throws Exception {
		patientWithMeasures("7" + tag, "Qzs" + tag + "a", "H");
		patientWithMeasures("8" + tag, "Qzs" + tag + "b", "F");
		final UBoard[] board = new UBoard[1];
		onEdt(() -> {
			board[0] = new UBoard(frame);
			// Setting the text alone must filter the list; no button is pressed.
			board[0].tsearch.setText("Qzs" + tag);
		});
		JTable t = board[0].datasTable;
		// Only the two names created above start with "Qzs" plus this run's tag.
		assertEquals(2, t.getRowCount());
		assertTrue(t.getValueAt(0, 1).toString().startsWith("Qzs" + tag));
		assertTrue(t.getValueAt(1, 1).toString().startsWith("Qzs" + tag));
	}

	/** The connections open on the database, the one that counts them left out */
	static int connections() throws Exception {
		try (Connection c = DriverManager.getConnection(Manager.url, Manager.userDB, Manager.password);
				ResultSet rs = c.createStatement().executeQuery("SHOW CONNECTIONS")) {
			// Starts at -1 so that the counting connection's own row is left out.
			int n = -1;
			while (rs.next())
				n++;
			return n;
		}
	}

	@Test
	public void searchLeavesNoConnectionOpen() throws Exception {
		final UBoard[] board = new UBoard[1];
		onEdt(() -> board[0] = new UBoard(frame));
		int before = connections();
		// A search that matches nothing created here; the open connection count must be unchanged
		// afterwards.
		onEdt(() -> board[0].tsearch.setText("Qzc" + tag));
		assertEquals(before, connections());
	}

	@Test
	public void boyFileShowsBmiChartAndFiveYearHeightChart() throws Exception {
		final String pid = patientWithMeasures("5" + tag, "Boy" + tag, "H");
		final PFile[] file = new PFile[1];
		onEdt(() -> file[0] = new PFile(frame, pid));
		assertCurves(chartIn(file[0].imcg), "Courbes de Corpulence chez les Garçons de 0 à 18 ans*", 2);
		onEdt(() -> file[0].hrb25_actionPerformed(null));
		assertCurves(chartIn(file[0].hgraph), "Courbes de Taille selon l'age - Garçons de 0 à 5 ans*", 2);
		// Item 1 of the child series is visit 2, whose height is 95.5 cm.
		assertEquals(95.5, chartIn(file[0].hgraph).getXYPlot().getDataset(1).getY(0, 1).doubleValue(), 0.001);
	}

	@Test
	public void girlFileShowsFiveYearHeightChart() throws Exception {
		final String pid = patientWithMeasures("6" + tag, "Girl" + tag, "F");
		final PFile[] file = new PFile[1];
		onEdt(() -> {
			file[0] = new PFile(frame, pid);
			file[0].hrb25_actionPerformed(null);
		});
		assertCurves(chartIn(file[0].hgraph), "Courbes de Taille selon l'age - Filles de 0 à 5 ans*", 2);
	}

	@Test
	public void ctrlCCopiesTheSelectedMeasureRow() throws Exception {
		final String pid = patientWithMeasures("4" + tag, "Copy" + tag, "F");
		final PFile[] file = new PFile[1];
		onEdt(() -> {
			file[0] = new PFile(frame, pid);
			JTable t = file[0].mtable;
			// Row 1 is visit 2, since these patients have no birth row.
			t.setRowSelectionInterval(1, 1);
			// the action the table's key bindings give Ctrl+C
			t.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK))
					.actionPerformed(new ActionEvent(t, ActionEvent.ACTION_PERFORMED, "Copy"));
		});
		JTable t = file[0].mtable;
		StringBuffer row = new StringBuffer();
		for (int c = 0; c < t.getColumnCount(); c++)
			row.append(c == 0 ? "" : "\t").append(t.getValueAt(1, c));
		assertEquals("2", t.getValueAt(1, 0));
		assertEquals(row + "\n",
				Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}
}
