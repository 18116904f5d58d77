/*
 * Runs the patient-file jobs against one MainFrame, started once in setUp. Each test creates its
 * own files, whose numbers carry tag, and runs the handlers on the event thread through onEdt. It
 * then reads the database back with measure or TablePatientManager, and reads the screen through
 * shown, which follows the PFile a handler has reloaded. The quit test swaps the security manager
 * and the default time zone, and restores both in finally.
 */
package daldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.ZipFile;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TablePatient;
import daldavia.lib.org.spim.jdata.tableObject.TablePatientManager;
import daldavia.lib.util.DBManager;
import daldavia.lib.util.XMLManager;

/**
 * The dashboard from the go button, the birth measure, the undo of a deleted measure, the
 * patient file editor, previous / next file and Quitter.
 */
public class FileJobsTest {

	/**
	 * Shared by every test; handlers that reload a file nest the new PFile inside the old one.
	 */
	static MainFrame frame;
	/** Unique to this run, so the rows of other tests do not matter */
	static String tag = Long.toString(System.currentTimeMillis() % 1000000);

	@BeforeClass
	public static void setUp() throws Exception {
		frame = TestSupport.start();
		// 0 is the response that RecordManager.check takes as a yes.
		TestSupport.answer = 0;
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Returns the single measure row of one file and visit number; visit 0 is the birth row.
	 */
	static TableAntro measure(String pid, int visit) throws Exception {
		TableAntro a = new TableAntro(null, null, null, null, null);
		a.setAttribute(TableAntro.indexPI1, pid);
		a.setAttribute(TableAntro.indexPI7, new Integer(visit));
		return new TableAntroManager().selectUnique(a);
	}

	/** The file shown inside a PFile once one of its handlers has reloaded it */
	static PFile shown(PFile file) {
		// After each reload the new PFile is component 0 of the previous one, so two reloads need
		// shown(shown(file)).
		return (PFile) file.getComponent(0);
	}

	/** conf/session.xml as "day/month/year-hour:minute:seconde" */
	static String sessionFile() throws Exception {
		// Only the first session element is read; each of its six children is read as text.
		Element s = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("conf/session.xml")).getElementsByTagName("session").item(0);
		String[] v = new String[6];
		String[] names = {"day", "month", "year", "hour", "minute", "seconde"};
		for (int i = 0; i < 6; i++)
			v[i] = s.getElementsByTagName(names[i]).item(0).getTextContent();
		// No zero padding is added, e.g. day 1, month 1, year 2026, 9:0:0 gives "1/1/2026-9:0:0".
		return v[0] + "/" + v[1] + "/" + v[2] + "-" + v[3] + ":" + v[4] + ":" + v[5];
	}

	@Test
	public void goButtonWithDetailsSavedShowsTheDashboard() throws Exception {
		String pid = TestSupport.patient("B" + tag, "Board" + tag, "H");
		// Details are typed only when none are saved yet; otherwise the go button would stop at
		// its request for details.
		if (DBManager.getUser() == null)
			onEdt(() -> {
				LUser dlg = new LUser(frame);
				String[] details = {"Dupont", "Marie", "2 rue Haute", "75001", "Paris", "0100000000"};
				JTextField[] fields = {dlg.df1, dlg.df2, dlg.df3, dlg.df4, dlg.df5, dlg.df6};
				for (int i = 0; i < fields.length; i++)
					fields[i].setText(details[i]);
				dlg.brec_actionPerformed(null);
				dlg.dispose();
			});
		onEdt(() -> frame.gotoB_actionPerformed(null));
		assertTrue(frame.jToolBar.isVisible());
		// The dashboard is the first component of mainjp once the go button has shown it.
		UBoard board = (UBoard) frame.mainjp.getComponent(0);
		assertEquals("Dernière utilisation :", board.ul1.getText());
		assertEquals(sessionFile(), board.ludate.getText());
		assertEquals("Enfants suivis  :", board.ul2.getText());
		JTable t = board.datasTable;
		// The count label must equal the number of table rows.
		assertEquals(String.valueOf(t.getRowCount()), board.lunbf.getText());
		int row = SortCopyChartsTest.rowOf(t, pid);
		assertEquals("Board" + tag, t.getValueAt(row, 1));
		// The dashboard shows the first visit date unpadded, unlike the "01/06/2020" of the file's
		// measure table.
		assertEquals("1/6/2020", t.getValueAt(row, 4));
	}

	@Test
	public void birthMeasureSavesVisitZeroShownAtTheBirthDate() throws Exception {
		String pid = TestSupport.patient("N" + tag, "NomN" + tag, "F");
		PFile[] file = new PFile[1];
		onEdt(() -> file[0] = new PFile(frame, pid));
		// TestSupport.opened runs the action and returns the dialog of the given class that it
		// opened.
		BirthMeasure dlg = TestSupport.opened(() -> file[0].birthdatas_actionPerformed(null), BirthMeasure.class);
		onEdt(() -> {
			dlg.tvweight.setText("3.4");
			dlg.tvheight.setText("50");
			dlg.brec_actionPerformed(null);
		});
		assertEquals("Paramètres enregistrées", TestSupport.lastDialog());
		// Recording also closes the dialog.
		assertTrue(!dlg.isDisplayable());
		TableAntro a = measure(pid, 0);
		assertEquals(new Double(3.4), a.getAttribute(TableAntro.indexPI8));
		assertEquals(new Double(50), a.getAttribute(TableAntro.indexPI9));
		// The birth row's age is 0.
		assertEquals(0.0, ((Number) a.getAttribute(TableAntro.indexPI10)).doubleValue(), 0);
		JTable t = shown(file[0]).mtable;
		// Row 0 is the birth row, labelled "Naissance" and dated at the birth; column 3 holds the
		// weight.
		assertEquals("Naissance", t.getValueAt(0, 0));
		assertEquals("01/06/2020", t.getValueAt(0, 1));
		assertEquals("3.4", t.getValueAt(0, 3));
	}

	@Test
	public void undoBringsBackTheDeletedMeasure() throws Exception {
		String pid = TestSupport.patient("U" + tag, "Undo" + tag, "H");
		// Visit v is in year 2020+v, with weight 8+2v and height 70+8v: v=1 gives 10 kg and 78 cm,
		// v=2 gives 12 kg and 86 cm, v=3 gives 14 kg and 94 cm.
		for (int v = 1; v <= 3; v++)
			TestSupport.measure(pid, v, 2020 + v, 8 + 2 * v, 70 + 8 * v);
		// another file with a visit at the age of the visit after the deleted one
		String other = TestSupport.patient("UO" + tag, "Autre" + tag, "F");
		// Visit 1 in 2023, the same year as visit 3 of the first file, with a weight of its own
		// (14.5) so any mix-up shows.
		TestSupport.measure(other, 1, 2023, 14.5, 96.0);
		PFile[] file = new PFile[1];
		onEdt(() -> {
			file[0] = new PFile(frame, pid);
			// Row 1 is visit 2, since this file has no birth row.
			file[0].mtable.setRowSelectionInterval(1, 1);
			file[0].deleteb_actionPerformed(null);
		});
		assertEquals("Mesure supprimée", TestSupport.lastDialog());
		// After the delete, visit 2 holds 14.0, the weight of the former visit 3 (8+2*3), so the
		// later visits move down one number.
		assertEquals(14.0, ((Number) measure(pid, 2).getAttribute(TableAntro.indexPI8)).doubleValue(), 0);
		// Undo runs on the reloaded file, not on the original PFile.
		onEdt(() -> shown(file[0]).bUndo_actionPerformed(null));
		assertEquals("Restauration réussie.", TestSupport.lastDialog());
		for (int v = 1; v <= 3; v++)
			assertEquals(8.0 + 2 * v, ((Number) measure(pid, v).getAttribute(TableAntro.indexPI8)).doubleValue(), 0);
		// The undo reloads the file once more, so its table is two levels down.
		assertEquals(3, shown(shown(file[0])).mtable.getRowCount());
		// The other file's visit is untouched by the delete and the undo.
		assertEquals(14.5, ((Number) measure(other, 1).getAttribute(TableAntro.indexPI8)).doubleValue(), 0);
	}

	@Test
	public void editPFileChangesTheFile() throws Exception {
		String pid = TestSupport.patient("F" + tag, "NomF" + tag, "F");
		PFile[] file = new PFile[1];
		onEdt(() -> file[0] = new PFile(frame, pid));
		EditPFile dlg = TestSupport.opened(() -> file[0].editFile_actionPerformed(null), EditPFile.class);
		// Passes only if TestSupport.patient returned "F"+tag as the number, so "Nom"+pid equals
		// the name given.
		assertEquals("Nom" + pid, dlg.tname.getText());
		onEdt(() -> {
			dlg.tname.setText("Renomme" + tag);
			// Only the birth day changes, to 15; month and year keep June 2020.
			dlg.tbd.setText("15");
			dlg.brec_actionPerformed(null);
		});
		assertEquals("Paramètres enregistrées", TestSupport.lastDialog());
		TablePatient p = new TablePatient(null, null, null, null, null);
		p.setAttribute(TablePatient.indexPI1, pid);
		p = new TablePatientManager().selectUnique(p);
		assertEquals("Renomme" + tag, p.getAttribute(TablePatient.indexPI2));
		assertEquals(new Integer(15), p.getAttribute(TablePatient.indexPT1));
		assertEquals("Renomme" + tag, shown(file[0]).lname.getText());
		// The label has two spaces before the colon.
		assertEquals("Né(e) le  : 15/06/2020", shown(file[0]).lbd.getText());
	}

	@Test
	public void nextAndPreviousLoadTheNeighbouringFiles() throws Exception {
		String[] pids = new String[3];
		for (int i = 0; i < 3; i++)
			pids[i] = TestSupport.patient("P" + i + tag, "Voisin" + i + tag, "F");
		PFile[] file = new PFile[1];
		onEdt(() -> {
			// Opening the middle file, then next, then previous twice must walk through the three
			// files in creation order.
			file[0] = new PFile(frame, pids[1]);
			file[0].nextb_actionPerformed(null);
		});
		assertEquals("Voisin2" + tag, shown(file[0]).lname.getText());
		onEdt(() -> shown(file[0]).precb_actionPerformed(null));
		assertEquals("Voisin1" + tag, shown(shown(file[0])).lname.getText());
		onEdt(() -> shown(shown(file[0])).precb_actionPerformed(null));
		assertEquals("Voisin0" + tag, shown(shown(shown(file[0]))).lname.getText());
	}

	@Test
	public void sessionSaveReplacesEverySessionOfTheFile() throws Exception {
		String old = "<session><day>1</day><month>1</month><year>2026</year>"
				+ "<hour>9</hour><minute>0</minute><seconde>0</seconde></session>";
		// Two identical old sessions, so the check below sees that the rewrite removes every one,
		// not just the first.
		Files.write(Paths.get("conf/session.xml"), ("<sessions>" + old + old + "</sessions>").getBytes("UTF-8"));
		XMLManager.setSessionXML();
		Calendar now = Calendar.getInstance();
		// sessionFile() is passed as the message, so a failure shows the date actually written.
		assertTrue(sessionFile(), sessionFile().startsWith(now.get(Calendar.DATE) + "/"
				+ (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR) + "-"));
		assertEquals(1, DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("conf/session.xml")).getElementsByTagName("session").getLength());
	}

	@Test
	public void quitWritesTheSessionTheCounterAndABackup() throws Exception {
		File backup = new File("backup");
		// Backup file names before quitting; the one new name is compared against these after.
		List<String> before = new ArrayList<String>(Arrays.asList(backup.exists() ? backup.list() : new String[0]));
		int session = DBManager.getSession();
		SecurityManager previous = System.getSecurityManager();
		boolean[] exited = new boolean[1];
		// The manager permits everything but turns System.exit into a SecurityException, so the
		// quit handler returns to the test instead of ending the JVM; exited records the call.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {}

			@Override
			public void checkExit(int status) {
				exited[0] = true;
				throw new SecurityException("exit blocked by the test");
			}
		});
		// a default time zone where it is 15:30 now, so the hour of the day is past 11
		TimeZone zone = TimeZone.getDefault();
		// Minutes since midnight UTC, 0 to 1439.
		int minute = (int) (System.currentTimeMillis() / 60000 % 1440);
		// Offset that makes local time 930 minutes (15:30), kept in -720..719. E.g. minute 600
		// gives (930-600+2160)%1440-720 = 330, i.e. UTC+5:30, and 600+330 = 930.
		int offset = (930 - minute + 2160) % 1440 - 720;
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)));
		Calendar now;
		try {
			onEdt(() -> frame.jMenuFileExit_actionPerformed(null));
			// now is read while the shifted zone is still set, so its date matches the session the
			// quit wrote.
			now = Calendar.getInstance();
		} finally {
			// Restored in finally so later tests get the real manager and zone even when the
			// handler throws.
			System.setSecurityManager(previous);
			TimeZone.setDefault(zone);
		}
		assertEquals("Voulez-vous vraiment quitter le logiciel", TestSupport.lastDialog());
		assertTrue(exited[0]);
		// The session hour must be 15, taken from the shifted zone.
		assertTrue(sessionFile(), sessionFile().startsWith(now.get(Calendar.DATE) + "/"
				+ (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR) + "-15:"));
		assertTrue(new File("conf/out.xml").length() > 0);
		// Each quit raises the session counter by one.
		assertEquals(session + 1, DBManager.getSession());
		List<String> added = new ArrayList<String>(Arrays.asList(backup.list()));
		added.removeAll(before);
		// The quit must add exactly one backup zip.
		assertEquals(1, added.size());
		try (ZipFile zip = new ZipFile(new File(backup, added.get(0)))) {
			assertTrue(zip.getEntry("db.conf") != null);
			// Folders named in db.conf are zipped under their own names; at least one entry must
			// lie under data/.
			assertTrue(zip.stream().anyMatch(e -> e.getName().startsWith("data/")));
		}
	}
}
