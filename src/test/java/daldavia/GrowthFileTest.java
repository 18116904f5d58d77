/*
 * Checks a girl's patient file from end to end, using the one main window that TestSupport.start
 * opens for the whole run. Each test inserts its own patient through girl, which writes a birth
 * row and two later visits. Windows are then driven on the event thread with invokeAndWait, and
 * the results are read back either from the database through TableAntroManager or from the chart
 * datasets. The print test changes TestSupport.answer and restores it in finally, because every
 * dialog that the shared listener answers reads that field.
 */
package daldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.BeforeClass;
import org.junit.Test;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;

/**
 * A girl's charts over the reference tables, the visit numbers after the birth row is deleted
 * and restored, the deletion of a whole file and its undo, and the chart refresh after a print.
 */
public class GrowthFileTest {

	static MainFrame frame;
	/**
	 * The millisecond clock modulo one million, so at most six digits; it is appended to every pid
	 * and name so that the rows written by this run are told apart from older ones.
	 */
	static String tag = Long.toString(System.currentTimeMillis() % 1000000);

	@BeforeClass
	public static void setUp() throws Exception {
		frame = TestSupport.start();
	}

	/** A girl born 1/6/2020 with her birth row and measures at 1 and 3 years */
	static String girl(String pid) throws Exception {
		TestSupport.patient(pid, "Fille" + tag, "F");
		// TestSupport.measure stores the age as year - 2020, so visits 0, 1 and 2 sit at ages 0, 1
		// and 3 years; visit 0 is the row the file table shows as "Naissance".
		TestSupport.measure(pid, 0, 2020, 3.3, 50.0);
		TestSupport.measure(pid, 1, 2021, 9.5, 74.0);
		TestSupport.measure(pid, 2, 2023, 14.0, 95.0);
		return pid;
	}

	/** Seven reference curves over 0..18 years, and the child's series */
	static void assertCurves(JFreeChart chart, int childPoints) {
		XYPlot plot = chart.getXYPlot();
		// Dataset 0 holds the reference curves, and each of the seven must start at x = 0 and end
		// at x = 18; dataset 1, series "Enfant", holds one point per measure.
		XYDataset ref = plot.getDataset(0);
		assertEquals(7, ref.getSeriesCount());
		for (int s = 0; s < 7; s++) {
			assertEquals(0.0, ref.getX(s, 0).doubleValue(), 0);
			assertEquals(18.0, ref.getX(s, ref.getItemCount(s) - 1).doubleValue(), 0);
		}
		assertEquals("Enfant", plot.getDataset(1).getSeriesName(0));
		assertEquals(childPoints, plot.getDataset(1).getItemCount(0));
	}

	@Test
	public void girlHeightAndBmiChartsHoldTheReferenceAndTheChild() throws Exception {
		String pid = girl("G1" + tag);
		Hashtable identity = new Hashtable();
		identity.put("NAME", "Fille" + tag);
		identity.put("FNAME", "Test");
		identity.put("BDATE", "01/06/2020");
		identity.put("AGE", "3");
		identity.put("WEIGHT", "14.0");
		identity.put("HEIGHT", "95.0");
		// 14.0 / 0.95² = 14.0 / 0.9025 ≈ 15.51, the BMI of the last visit.
		identity.put("IMC", "15.51");
		// Three child points, because girl writes the birth row as well as the two later visits.
		assertCurves(Height21GChart.createOverlaidChart(pid, identity), 3);
		assertCurves(IMC21GChart.createOverlaidChart(pid, identity), 3);
	}

	@Test
	public void deletingTheBirthRowAndItsUndoKeepTheVisitNumbers() throws Exception {
		final String pid = girl("G2" + tag);
		// A one-element array lets the lambda on the event thread hand the window back to the test
		// thread.
		final PFile[] file = new PFile[1];
		SwingUtilities.invokeAndWait(() -> {
			file[0] = new PFile(frame, pid);
			assertEquals("Naissance", file[0].mtable.getValueAt(0, 0));
			file[0].mtable.setRowSelectionInterval(0, 0);
			file[0].deleteb_actionPerformed(null);
		});
		TableAntro a = new TableAntro(null, null, null, null, null);
		a.setAttribute(TableAntro.indexPI1, pid);
		// Both rows that remain keep visit numbers 1 and 2; they are not shifted down to 0 and 1
		// by the deletion of visit 0.
		Vector v = new TableAntroManager().select(a, true, "PI10");
		assertEquals(2, v.size());
		assertEquals("1", ((TableAntro) v.elementAt(0)).getAttribute(TableAntro.indexPI7).toString());
		assertEquals("2", ((TableAntro) v.elementAt(1)).getAttribute(TableAntro.indexPI7).toString());
		// After the deletion, the window's first child is the PFile now shown, and undo is run on
		// that one.
		PFile shown = (PFile) file[0].getComponent(0);
		SwingUtilities.invokeAndWait(() -> shown.bUndo_actionPerformed(null));
		v = new TableAntroManager().select(a, true, "PI10");
		assertEquals(3, v.size());
		// Undo brings back all three rows with visit numbers 0, 1 and 2, in PI10 order.
		for (int i = 0; i < 3; i++)
			assertEquals("" + i, ((TableAntro) v.elementAt(i)).getAttribute(TableAntro.indexPI7).toString());
		PFile restored = (PFile) shown.getComponent(0);
		assertEquals("Naissance", restored.mtable.getValueAt(0, 0));
		assertEquals("2", restored.mtable.getValueAt(2, 0));
	}

	@Test
	public void deletingAFileDeletesAllItsMeasuresAndUndoBringsThemBack() throws Exception {
		// The other girl is created first so that the pool already holds one of her deleted rows
		// when this file is deleted.
		final String other = girl("G5" + tag);
		final String pid = girl("G4" + tag);
		// a measure deleted earlier and not restored stays in the undo pool
		SwingUtilities.invokeAndWait(() -> {
			PFile file = new PFile(frame, other);
			// Row 1 is visit 1, since row 0 is the birth row.
			file.mtable.setRowSelectionInterval(1, 1);
			file.deleteb_actionPerformed(null);
		});
		TableAntro a = new TableAntro(null, null, null, null, null);
		a.setAttribute(TableAntro.indexPI1, pid);
		SwingUtilities.invokeAndWait(() -> new PFile(frame, pid).deleteFileB_actionPerformed(null));
		assertEquals(0, new TableAntroManager().select(a).size());
		SwingUtilities.invokeAndWait(() -> frame.bUndo_actionPerformed(null));
		// The count is filtered by pid, so it checks that all three of this file's rows return
		// whatever else the pool holds.
		assertEquals(3, new TableAntroManager().select(a).size());
	}

	@Test
	public void printingTheGirlsFiveYearWeightChartTwiceKeepsNoFootnotes() throws Exception {
		final String pid = girl("G6" + tag);
		final PFile[] file = new PFile[1];
		SwingUtilities.invokeAndWait(() -> {
			file[0] = new PFile(frame, pid);
			file[0].rb25_actionPerformed(null);
			file[0].jtbp.setSelectedComponent(file[0].wgraph);
		});
		// The subtitle count before printing is the baseline; after two prints it must be the
		// same, so footnotes added for a print must not stay on the tab's chart or pile up.
		int subtitles = SortCopyChartsTest.chartIn(file[0].wgraph).getSubtitleCount();
		// "Non": system print, which adds the footnotes to the tab's chart and then rebuilds it
		TestSupport.answer = 1;
		try {
			SwingUtilities.invokeAndWait(() -> file[0].gen_printb_actionPerformed(null));
			SwingUtilities.invokeAndWait(() -> file[0].gen_printb_actionPerformed(null));
		} finally {
			// Reset so that later tests get their dialogs answered with 0 again.
			TestSupport.answer = 0;
		}
		assertEquals(subtitles, SortCopyChartsTest.chartIn(file[0].wgraph).getSubtitleCount());
	}

	@Test
	public void aNewFileRefreshesItsChartsAtEighteenYears() throws Exception {
		final String pid = girl("G7" + tag);
		final PFile[] file = new PFile[1];
		SwingUtilities.invokeAndWait(() -> {
			// The whrb5 action runs on a throwaway window; the second window, opened after it and
			// reloaded, must still title its whgraph chart for 0 to 18 years.
			new PFile(frame, pid).whrb5_actionPerformed(null);
			file[0] = new PFile(frame, pid);
			file[0].breload_actionPerformed(null);
		});
		assertEquals("Courbes de poids et taille selon l'age - Filles de 0 à 18 ans*",
				SortCopyChartsTest.chartIn(file[0].whgraph).getTitle().getText());
	}
}
