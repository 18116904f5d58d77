/*
 * Drives the data-entry dialogs directly on the event thread. Fields are filled with setText,
 * focus-lost handlers are called by hand in the order tabbing would fire them, and
 * brec_actionPerformed is invoked with a null event. Each outcome is checked twice: through the
 * message that TestSupport's listener captured from the option dialog, and through the rows read
 * back with the table managers. Patients and their measures are inserted straight into the
 * database through TestSupport, so each test starts from known rows. Each pid has a one-letter
 * prefix per test plus tag.
 */
package daldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.BeforeClass;
import org.junit.Test;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TablePatient;
import daldavia.lib.org.spim.jdata.tableObject.TablePatientManager;
import daldavia.lib.org.spim.jdata.tableObject.TableUser;
import daldavia.lib.org.spim.jdata.tableObject.TableUserManager;
import daldavia.lib.util.DBManager;

/**
 * Saves, edits and deletes through the windows (RecordManager, UpdateManager, DeleteManager):
 * Dossiers > Nouveau, Ajouter une mesure, Coordonnées, Editer la mesure, Supprimer la mesure.
 */
public class RecordUpdateDeleteTest {

	static MainFrame frame;
	/** Unique to this run, so the rows of other tests do not matter */
	static String tag = Long.toString(System.currentTimeMillis() % 1000000);

	@BeforeClass
	public static void setUp() throws Exception {
		frame = TestSupport.start();
		// Every confirmation in this class is accepted with option 0.
		TestSupport.answer = 0;
	}

	static void onEdt(Runnable r) throws Exception {
		// invokeAndWait blocks until the runnable has finished, so the assertions that follow see
		// the dialog's effects.
		SwingUtilities.invokeAndWait(r);
	}

	/** A boy born 1/6/2020 with a measure at each given visit, taken at the age of the visit */
	static String patient(String pid, int... visits) throws Exception {
		TestSupport.patient(pid, "Nom" + pid, "H");
		for (int v : visits)
			TestSupport.measure(pid, v, 2020 + v, 8 + 2 * v, 70 + 8 * v);
		return pid;
	}

	static Vector measures(String pid) throws Exception {
		TableAntro a = new TableAntro(null, null, null, null, null);
		a.setAttribute(TableAntro.indexPI1, pid);
		// Every row carrying the pid, in no order the caller relies on.
		return new TableAntroManager().select(a);
	}

	static TableAntro measure(String pid, int visit) throws Exception {
		TableAntro a = new TableAntro(null, null, null, null, null);
		a.setAttribute(TableAntro.indexPI1, pid);
		a.setAttribute(TableAntro.indexPI7, new Integer(visit));
		// The one row for this pid and visit number.
		return new TableAntroManager().selectUnique(a);
	}

	/** The file open in the main window, as the dashboard opens it */
	static PFile open(String pid) throws Exception {
		PFile[] file = new PFile[1];
		onEdt(() -> file[0] = new PFile(frame, pid));
		// Runs after invokeAndWait has returned, so file[0] is already set.
		DBManager.sendPanel(file[0]);
		return file[0];
	}

	/** A measure typed in "Ajouter une mesure" of an open file */
	static void addMeasure(String pid, String date, String weight, String height) throws Exception {
		PFile file = open(pid);
		onEdt(() -> {
			// The dialog gets the measures table of the window opened just before.
			NewMesure dlg = new NewMesure(frame, "Mesures anthropométriques", true, pid, file.mtable);
			dlg.tvdate.setText(date);
			dlg.tvweight.setText(weight);
			dlg.tvheight.setText(height);
			dlg.brec_actionPerformed(null);
		});
	}

	@Test
	public void newFileFromTheFormLandsInThePatientTable() throws Exception {
		String[] pid = new String[1];
		onEdt(() -> {
			PForm form = new PForm(frame);
			// The form proposes its own pid, and the saved row must carry exactly that value.
			pid[0] = form.tpid.getText();
			form.tvd.setText("3");
			form.tvm.setText("2");
			form.tvy.setText("2024");
			form.tname.setText("Nouveau" + tag);
			form.tfname.setText("Paul");
			form.rbh.setSelected(true);
			// Birth date 14/7/2021, separate from the first-visit date 3/2/2024 typed above.
			form.tbd.setText("14");
			form.tbm.setText("7");
			form.tby.setText("2021");
			form.brec_actionPerformed(null);
		});
		assertEquals("Paramètres enregistrées", TestSupport.lastDialog());
		TablePatient p = new TablePatient(null, null, null, null, null);
		p.setAttribute(TablePatient.indexPI2, "Nouveau" + tag);
		// Looked up by name alone, which is unique because of tag.
		p = new TablePatientManager().selectUnique(p);
		assertEquals(pid[0], p.getAttribute(TablePatient.indexPI1));
		assertEquals(new Integer(2021), p.getAttribute(TablePatient.indexPT3));
		assertEquals("nc", p.getAttribute(TablePatient.indexPI6));
	}

	@Test
	public void measureFromNewMesureLandsInTheMeasuresTable() throws Exception {
		String pid = patient("M" + tag, 1);
		addMeasure(pid, "01/12/2023", "15.5", "101");
		assertEquals("Paramètres enregistrées", TestSupport.lastDialog());
		assertEquals(2, measures(pid).size());
		// The new measure follows visit 1 and is stored as visit 2, dated in 2023.
		TableAntro a = measure(pid, 2);
		assertEquals(new Double(15.5), a.getAttribute(TableAntro.indexPI8));
		assertEquals(new Integer(2023), a.getAttribute(TableAntro.indexST3));
	}

	@Test
	public void dateTypedAfterAWholeAgeInNewMesureIsTheOneSaved() throws Exception {
		String pid = patient("Y" + tag, 1);
		PFile file = open(pid);
		onEdt(() -> {
			NewMesure dlg = new NewMesure(frame, "Mesures anthropométriques", true, pid, file.mtable);
			dlg.tfage.setText("5");
			// An age of 5 is typed first, but the date typed afterwards must be the one saved: day
			// 20, year 2023.
			dlg.tfage_focusLost(null);
			dlg.tvdate.setText("20/12/2023");
			dlg.tvdate_focusLost(null);
			// the focus passes through the age field, left as the date gave it (3.55 years)
			dlg.tfage_focusLost(null);
			dlg.tvweight.setText("15.5");
			dlg.tvheight.setText("101");
			dlg.brec_actionPerformed(null);
		});
		assertEquals("Paramètres enregistrées", TestSupport.lastDialog());
		assertEquals(new Integer(2023), measure(pid, 2).getAttribute(TableAntro.indexST3));
		assertEquals(new Integer(20), measure(pid, 2).getAttribute(TableAntro.indexST1));
	}

	@Test
	public void weightOverTheBoundIsRefusedWithTheLibraryMessage() throws Exception {
		String pid = patient("W" + tag, 1);
		int before = TestSupport.dialogs.size();
		addMeasure(pid, "01/12/2023", "300", "101");
		assertEquals(1, measures(pid).size());
		// Two messages: first the integrity refusal, then the general save error, so the refusal
		// sits at index before.
		assertEquals(before + 2, TestSupport.dialogs.size());
		String refusal = TestSupport.dialogs.get(before);
		// The bound is 220 kg, and the typed 300 is echoed back as 300.0.
		assertTrue(refusal, refusal.startsWith("Erreur d'intégrité : Cette valeur ne peut être supérieure à :220\n"));
		assertTrue(refusal, refusal.contains("Valeur saisie : 300.0"));
		assertEquals("Erreur durant la procédure d'enregistrement", TestSupport.lastDialog());
	}

	@Test
	public void detailsFromLUserLandOnceThePostcodeIsANumber() throws Exception {
		LUser[] dlg = new LUser[1];
		onEdt(() -> {
			dlg[0] = new LUser(frame);
			dlg[0].df1.setText("Martin" + tag);
			dlg[0].df2.setText("Anne");
			dlg[0].df3.setText("1 rue des Lilas");
			// A postcode that is not a number: nothing is saved and the general error is shown.
			dlg[0].df4.setText("abcde");
			dlg[0].df5.setText("Lyon");
			dlg[0].df6.setText("0400000000");
			dlg[0].brec_actionPerformed(null);
		});
		TableUser u = new TableUser(null, null, null, null, null);
		u.setAttribute(TableUser.indexNAME, "Martin" + tag);
		assertEquals(0, new TableUserManager().select(u).size());
		assertEquals("Erreur durant la procédure d'enregistrement", TestSupport.lastDialog());
		onEdt(() -> {
			// The same dialog is reused, so only the postcode changes for the second try.
			dlg[0].df4.setText("69003");
			dlg[0].brec_actionPerformed(null);
		});
		assertEquals("Données utilisateur enregistrées", TestSupport.lastDialog());
		u = (TableUser) new TableUserManager().selectUnique(u);
		assertEquals(new Integer(69003), u.getAttribute(TableUser.indexZIP));
		// No fax was typed, and the row holds the text "NULL" in that column.
		assertEquals("NULL", u.getAttribute(TableUser.indexFAX));
	}

	@Test
	public void editFromEditMesureChangesTheRow() throws Exception {
		String pid = patient("E" + tag, 1, 2);
		// Visit 2 was written at 12 kg and 86 cm.
		TableAntro before = measure(pid, 2);
		PFile file = open(pid);
		onEdt(() -> {
			EditMesure dlg = new EditMesure(frame, "Mesures anthropométriques", true, pid, 2, file.bdate);
			dlg.tvdate.setText("20/12/2023");
			dlg.tvdate_focusLost(null);
			// the focus passes through the age field, left as the date gave it (3.55 years)
			dlg.tage_focusLost(null);
			dlg.tvweight.setText("13.25");
			dlg.brec_actionPerformed(null);
		});
		assertEquals("Les données ont été enregistrées", TestSupport.lastDialog());
		assertEquals(2, measures(pid).size());
		// Read back by id, so the same row must have been updated in place rather than replaced.
		TableAntro after = new TableAntroManager().select(before.getId());
		assertEquals(new Double(13.25), after.getAttribute(TableAntro.indexPI8));
		assertEquals(new Integer(20), after.getAttribute(TableAntro.indexST1));
		// The height was not retyped and stays 86; the insertion date is kept across the edit.
		assertEquals(before.getAttribute(TableAntro.indexPI9), after.getAttribute(TableAntro.indexPI9));
		assertEquals(before.getSignature().getInsertionDateDB(), after.getSignature().getInsertionDateDB());
		// Visit 1 is untouched at its original 10 kg.
		assertEquals(new Double(10), measure(pid, 1).getAttribute(TableAntro.indexPI8));
	}

	@Test
	public void dateTypedInEditMesureOfTheBirthRowIsTheOneSaved() throws Exception {
		String pid = patient("A" + tag, 0, 1);
		PFile file = open(pid);
		onEdt(() -> {
			// Visit 0 is the birth row; only its day changes, from 1 to 20.
			EditMesure dlg = new EditMesure(frame, "Mesures anthropométriques", true, pid, 0, file.bdate);
			dlg.tvdate.setText("20/06/2020");
			dlg.tvdate_focusLost(null);
			dlg.brec_actionPerformed(null);
		});
		assertEquals("Les données ont été enregistrées", TestSupport.lastDialog());
		assertEquals(new Integer(20), measure(pid, 0).getAttribute(TableAntro.indexST1));
	}

	@Test
	public void deleteMeasureRemovesOnlyThatRow() throws Exception {
		String pid = patient("D" + tag, 1, 2, 3);
		PFile file = open(pid);
		onEdt(() -> {
			TableModel m = file.mtable.getModel();
			// The row whose first column reads "2" is searched for, since the display order is not
			// assumed.
			for (int r = 0; r < m.getRowCount(); r++)
				if ("2".equals(m.getValueAt(r, 0).toString()))
					file.mtable.setRowSelectionInterval(r, r);
			file.deleteb_actionPerformed(null);
		});
		assertEquals("Mesure supprimée", TestSupport.lastDialog());
		// visit 2 weighed 12 kg; visit 3 (14 kg) is renumbered 2
		Vector v = measures(pid);
		assertEquals(2, v.size());
		assertEquals(new Double(10), measure(pid, 1).getAttribute(TableAntro.indexPI8));
		assertEquals(new Double(14), measure(pid, 2).getAttribute(TableAntro.indexPI8));
	}
}
