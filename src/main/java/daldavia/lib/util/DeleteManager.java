package daldavia.lib.util;

import daldavia.lib.org.spim.jdata.tableObject.TableManager;
import daldavia.lib.org.spim.jdata.tableObject.TableObject;

/**
 * Deletes the rows a table object designates: its ID and every attribute it holds.
 */
public class DeleteManager {

	TableManager tm;
	TableObject to;

	public DeleteManager(TableManager tm, TableObject to) {
		this.tm = tm;
		this.to = to;
	}

	/**
	 * @return 0 when the delete has run, 1 when it fails
	 */
	public int delete() {
		// Any exception from the table manager is printed and turned into 1.
		try {
			tm.delete(to);
			return 0;
		}
		catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}
}
