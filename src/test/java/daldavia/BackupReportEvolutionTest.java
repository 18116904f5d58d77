/*
 * Three end-to-end checks. A backup zip is unpacked into a temporary folder, and a child JVM runs
 * this class's main there to list the patient numbers. The report page written under repports/ is
 * matched for the child's name and one row per measure. The evolution chart's count for the
 * current month rises by one after a new file, and closing the chart leaves the main frame open.
 * newPatient and pids serve the backup test; evolution and openEvolution serve the chart test.
 */
package daldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.SwingUtilities;

import org.jfree.data.category.CategoryDataset;
import org.junit.Test;

import daldavia.lib.org.spim.jdata.Manager;
import daldavia.lib.org.spim.jdata.tableObject.TablePatient;
import daldavia.lib.org.spim.jdata.tableObject.TablePatientManager;
import daldavia.lib.util.CopyManager;

/**
 * Outils > Sauvegarde (CopyManager), the consultation report (CRPatient / CRGenerator) and the
 * "Evolution des suivis" chart (LineChartEvolution).
 */
public class BackupReportEvolutionTest {

	/**
	 * Read once when the class loads; its Calendar.MONTH (0 to 11) picks the dataset column in the
	 * chart test.
	 */
	static final Calendar today = Calendar.getInstance();

	/** Inserts a patient file whose first visit is today, as PForm's record does. */
	static String newPatient(String name) throws Exception {
		// The nanoTime prefix gives each call its own file number, so repeated runs on the same
		// database do not collide.
		return TestSupport.patient("hcr" + System.nanoTime(), name, "F");
	}

	static List<String> pids() throws Exception {
		List<String> pids = new ArrayList<String>();
		Vector v = new TablePatientManager().select(new TablePatient(null, null, null, null, null));
		for (int i = 0; i < v.size(); i++) {
			TablePatient p = (TablePatient) v.elementAt(i);
			pids.add(p.getAttribute(TablePatient.indexPI1).toString());
		}
		// Sorting makes the before and after lists comparable whatever order the select returns
		// rows in.
		Collections.sort(pids);
		return pids;
	}

	/** Run in a fresh JVM from the folder of a restored backup: prints the patient numbers. */
	public static void main(String[] args) throws Exception {
		// as MainFrame's start
		ResourceBundle b = ResourceBundle.getBundle("daldavia");
		// The test starts this JVM with the restored folder as working directory, so the patients
		// listed are those of the restored copy.
		Manager.setParameters(b.getString("driver"), b.getString("url"), b.getString("user"),
				b.getString("user"), b.getString("password"));
		// The "PID " prefix lets the test keep these lines and skip any other output.
		for (String pid : pids())
			System.out.println("PID " + pid);
	}

	@Test
	public void backupZipRestoresTheSamePatients() throws Exception {
		TestSupport.start();
		newPatient("Sauvegarde");
		List<String> before = pids();
		// createTempFile makes an empty file; copy() overwrites it through a FileOutputStream.
		File zip = File.createTempFile("hcr", ".zip");
		// as MainFrame.menuSaveDB_actionPerformed
		assertTrue(new CopyManager(zip.getPath()).copy());

		Path restored = Files.createTempDirectory("hcr");
		// Entry names are relative paths such as db.conf or a folder/file pair; each is resolved
		// under the restored directory, and nested folders are created first.
		try (ZipFile zf = new ZipFile(zip)) {
			Enumeration<? extends ZipEntry> en = zf.entries();
			while (en.hasMoreElements()) {
				ZipEntry e = en.nextElement();
				Path t = restored.resolve(e.getName());
				Files.createDirectories(t.getParent());
				Files.copy(zf.getInputStream(e), t);
			}
		}
		// db.conf is the first entry CopyManager writes, at the zip root.
		assertTrue(Files.exists(restored.resolve("db.conf")));
		// Uses the same java and class path as this JVM; stderr is inherited so a failure in the
		// child shows in the test output.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), BackupReportEvolutionTest.class.getName())
				.directory(restored.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		List<String> after = new ArrayList<String>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
			// All output is read before waitFor, so the child cannot block on a full pipe.
			for (String line; (line = r.readLine()) != null;)
				if (line.startsWith("PID "))
					after.add(line.substring(4));
		}
		// Exit code 0 means main finished without an exception.
		assertEquals(0, p.waitFor());
		assertEquals(before, after);
	}

	@Test
	public void reportHoldsTheChildAndBothMeasures() throws Exception {
		final MainFrame frame = TestSupport.start();
		final String pid = newPatient("Rapport");
		// Visits 1 and 2 in 2023 and 2024, with weight 12.4 and 14.7 kg and height 86.5 and 95.5
		// cm; the rows below expect them dated 01/06 of those years.
		TestSupport.measure(pid, 1, 2023, 12.4, 86.5);
		TestSupport.measure(pid, 2, 2024, 14.7, 95.5);
		// as PFile's "Compte rendu" button
		SwingUtilities.invokeAndWait(() -> new CRPatient(frame, "Compte rendu du date", true, pid).dispose());
		// US-ASCII is enough because CRGenerator.html writes every character above 127 as a
		// numeric reference, so é appears as &#233;.
		String page = new String(Files.readAllBytes(new File("repports", pid + ".html").toPath()), "US-ASCII");
		assertTrue(page.contains("Rapport Zo&#233;"));
		// one row per measure: visit, date, age, weight, height
		assertTrue(page.matches("(?s).*<tr><td[^>]*>1</td><td[^>]*>01/06/2023</td><td[^>]*>[^<]*</td><td[^>]*>12.4</td><td[^>]*>86.5</td>.*"));
		// Each pattern needs one row's first five cells in order: visit, date, any age text,
		// weight, height. (?s) lets .* span line breaks.
		assertTrue(page.matches("(?s).*<tr><td[^>]*>2</td><td[^>]*>01/06/2024</td><td[^>]*>[^<]*</td><td[^>]*>14.7</td><td[^>]*>95.5</td>.*"));
	}

	@Test
	public void evolutionCountsAFileCreatedThisMonthAndClosesAlone() throws Exception {
		final MainFrame frame = TestSupport.start();
		int month = today.get(Calendar.MONTH);
		// The baseline comes from a chart opened and disposed before the new file is inserted.
		double before = evolution(frame).getValue(0, month).doubleValue();
		newPatient("Evolution");
		final LineChartEvolution chart = openEvolution(frame);
		// The delta of 0 makes the count exact: the new file must add exactly one to the current
		// month.
		assertEquals(before + 1, chart.chart.getCategoryPlot().getDataset().getValue(0, month).doubleValue(), 0);
		// The closing event is dispatched on the event thread; afterwards only the chart may be
		// undisplayable.
		SwingUtilities.invokeAndWait(() -> chart.dispatchEvent(new WindowEvent(chart, WindowEvent.WINDOW_CLOSING)));
		assertFalse(chart.isDisplayable());
		assertTrue(frame.isDisplayable());
	}

	/** Shows the chart as UBoard's "Evolution des suivis" button does, and returns its data. */
	static CategoryDataset evolution(MainFrame frame) throws Exception {
		LineChartEvolution chart = openEvolution(frame);
		// The dataset is taken before dispose and stays readable after the window is gone.
		CategoryDataset d = chart.chart.getCategoryPlot().getDataset();
		SwingUtilities.invokeAndWait(() -> chart.dispose());
		return d;
	}

	static LineChartEvolution openEvolution(final MainFrame frame) throws Exception {
		// The button handler opens the window; the loop then finds it among all frames by type and
		// visibility.
		SwingUtilities.invokeAndWait(() -> new UBoard(frame).bevol_actionPerformed(null));
		for (Frame f : Frame.getFrames())
			if (f instanceof LineChartEvolution && f.isShowing())
				return (LineChartEvolution) f;
		throw new AssertionError("no chart window");
	}
}
