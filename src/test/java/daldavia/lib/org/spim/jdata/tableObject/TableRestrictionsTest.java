/*
 * Inserts one patient whose ST3 and PT3 years are both the current year, then reads it back by PI1
 * alone, expecting exactly one row whose PT3 still equals that year.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Vector;

import org.junit.Test;

import daldavia.TestSupport;

/**
 * The visit and birth years (ST3, PT3) accept the current year.
 */
public class TableRestrictionsTest {

	@Test
	public void aFileDatedThisYearIsSaved() throws Exception {
		TestSupport.start();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Current milliseconds make a new id each run, so the select below should find only the
		// row inserted here.
		String pid = "Y" + System.currentTimeMillis();
		TablePatient p = new TablePatient(null, null, null, null, null);
		p.setAttribute(TablePatient.indexST1, new Integer(1));
		p.setAttribute(TablePatient.indexST2, new Integer(1));
		p.setAttribute(TablePatient.indexST3, new Integer(year));
		p.setAttribute(TablePatient.indexPI1, pid);
		p.setAttribute(TablePatient.indexPI2, "Annee");
		p.setAttribute(TablePatient.indexPI3, "Test");
		p.setAttribute(TablePatient.indexPI4, "F");
		p.setAttribute(TablePatient.indexPT1, new Integer(1));
		p.setAttribute(TablePatient.indexPT2, new Integer(1));
		p.setAttribute(TablePatient.indexPT3, new Integer(year));
		p.setAttribute(TablePatient.indexPI6, "nc");
		assertTrue(new TablePatientManager().insert(p));
		// Only PI1 is set on this query object; the test expects that to be enough to match the
		// inserted row.
		TablePatient q = new TablePatient(null, null, null, null, null);
		q.setAttribute(TablePatient.indexPI1, pid);
		Vector v = new TablePatientManager().select(q);
		assertEquals(1, v.size());
		// Compared as strings because getAttribute returns an Object.
		assertEquals("" + year, ((TablePatient) v.firstElement()).getAttribute(TablePatient.indexPT3).toString());
	}
}
