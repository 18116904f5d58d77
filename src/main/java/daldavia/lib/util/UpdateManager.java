package daldavia.lib.util;

import daldavia.lib.org.spim.jdata.DBObject;
import daldavia.lib.org.spim.jdata.Signature;
import daldavia.lib.org.spim.jdata.tableObject.TableManager;
import daldavia.lib.org.spim.jdata.tableObject.TableObject;

import java.util.Hashtable;

import javax.swing.JFrame;

/**
 * Updates the row of a given ID with the typed values, after the same checks as
 * <code>RecordManager</code>.
 */
public class UpdateManager {

	TableManager tm;
	TableObject to;
	JFrame frame;
	/**
	 * true: the refusals and the warnings to confirm are shown on the frame; false: the caller
	 * alone reports the result.
	 */
	boolean verbose = true;

	public UpdateManager(TableManager tm, TableObject to, JFrame frame) {
		this.tm = tm;
		this.to = to;
		this.frame = frame;
	}

	public UpdateManager(TableManager tm, TableObject to, JFrame frame, boolean verbose) {
		this(tm, to, frame);
		this.verbose = verbose;
	}

	/**
	 * Writes the values typed for each attribute (attribute name -> text) into the row whose ID
	 * is given under "ID"; the row keeps its insertion date and author.
	 * @return 0 when the row is updated, 1 when it is refused or fails
	 */
	public int update(Hashtable datas) {
		try {
			// A missing or non-numeric "ID" throws here and ends as 1.
			int id = Integer.parseInt(datas.get("ID").toString());
			DBObject row = tm.selectById(id);
			// An unknown ID returns 1 without a check or a dialog.
			if (row == null)
				return 1;
			to.setId(id);
			// The stored row's signature is cloned into to, so the update keeps its insertion date
			// and author.
			to.setSignature((Signature) row.getSignature().clone());
			RecordManager.fill(to, datas);
			if (RecordManager.check(tm, to, frame, verbose) && tm.update(to))
				return 0;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
}
