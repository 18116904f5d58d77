package daldavia.lib.util;

import daldavia.Output_Dialog;
import daldavia.lib.org.spim.jdata.pragmatic.Restriction;
import daldavia.lib.org.spim.jdata.tableObject.TableManager;
import daldavia.lib.org.spim.jdata.tableObject.TableObject;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Records a new row: fills the table object from the typed values, checks it against the
 * restrictions of its attributes and inserts it with the table manager (which numbers it
 * MAX(ID)+1).
 */
public class RecordManager {

	TableManager tm;
	TableObject to;
	Frame frame;
	/**
	 * true: the refusals and the warnings to confirm are shown on the frame; false: the caller
	 * alone reports the result.
	 */
	boolean verbose = true;

	public RecordManager(TableManager tm, TableObject to, Frame frame) {
		this.tm = tm;
		this.to = to;
		this.frame = frame;
	}

	public RecordManager(TableManager tm, TableObject to, Frame frame, boolean verbose) {
		this(tm, to, frame);
		this.verbose = verbose;
	}

	/**
	 * Records the values typed for each attribute (attribute name -> text).
	 * @return 0 when the row is inserted, 1 when it is refused or fails
	 */
	public int record(Hashtable datas) {
		try {
			fill(to, datas);
			// The insert runs only when check() accepts the object.
			if (check(tm, to, frame, verbose) && tm.insert(to))
				return 0;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Builds each attribute given in datas from its text; a text its type cannot read leaves the
	 * attribute empty, so the integrity check refuses it.
	 */
	static void fill(TableObject to, Hashtable datas) {
		// Attributes absent from datas keep their current values in the object.
		for (int i = 0; i < to.getNbOfAttributes(); i++) {
			Object value = datas.get(to.getAttributeName(i));
			if (value != null)
				try {
					to.setAttribute(i, to.getType(i).build(value.toString()));
				}
				catch (NumberFormatException e) {
					// Only NumberFormatException is caught here. Other exceptions from build reach
					// record() or update(), which return 1.
					to.setAttribute(i, null);
				}
		}
	}

	/**
	 * Checks the integrity of the object. Values out of bounds are refused and the library's
	 * message shown; values that only raise a warning are kept if the user confirms them.
	 * @return true when the object can be written
	 */
	static boolean check(TableManager tm, TableObject to, Frame frame, boolean verbose) {
		if (tm.checkIntegrity(to))
			return true;
		boolean fatal = false;
		// Structure, min and max results refuse the value. Any other failed check is a warning the
		// user may confirm.
		for (int i = 0; i < to.getNbOfAttributes(); i++)
			if (to.attributesStructureCheck[i] || to.getCheckResult(i, Restriction.indexMin)
					|| to.getCheckResult(i, Restriction.indexMax))
				fatal = true;
		Vector v = TableManager.attributesErrorMessageForDialog(to);
		// Without dialogs, warnings are never confirmed, so the object is refused.
		if (!verbose || v == null)
			return false;
		String message = "";
		for (int i = 0; i < v.size(); i++) {
			String[] m = (String[]) v.elementAt(i);
			// Each entry gives m[0], then m[1] when present, then m[2], then the typed value m[3].
			message = message + m[0] + (m[1] == null ? "" : " " + m[1]) + " : " + m[2]
					+ "\nValeur saisie : " + m[3] + "\n";
		}
		if (fatal) {
			Output_Dialog odialog = new Output_Dialog(frame, "Valeur refusée", "ERROR", message);
			odialog.getResponse();
			return false;
		}
		Output_Dialog odialog = new Output_Dialog(frame, "Confirmation", "CONFIRM",
				message + "Voulez-vous enregistrer ces valeurs ?");
		// Only the answer 0 accepts. Any other answer refuses the object.
		if (odialog.getResponse() != 0)
			return false;
		// Warnings are confirmed only after the user agreed to them.
		for (int i = 0; i < to.getNbOfAttributes(); i++)
			to.confirmWarnings(i);
		return true;
	}
}
