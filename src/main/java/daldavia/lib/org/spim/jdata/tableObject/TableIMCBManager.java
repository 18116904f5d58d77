/*
 * Builds TableIMCB objects from IMCB result rows, reading the id and five common columns by name
 * and the eight percentiles by position. It passes TableIMCB objects to the statement builders of
 * TableManager.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.DBObject;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Maps IMCB rows to TableIMCB objects.
 */
public class TableIMCBManager extends TableManager {
	static private String tableName="IMCB";
	/**
	 * Taken from TableIMCB.size() at class setup, so it is 8.
	 */
	static private int size=TableIMCB.size();

	protected DBObject createDBObject(ResultSet rs)
		throws SQLException
	{
		int aId=rs.getInt("ID");
		TableIMCB to = new TableIMCB(
			rs.getString("INSERTION_DATE"),
			rs.getString("DELETE_DATE"),
			rs.getString("UPDATE_DATE"),
			rs.getString("RECORDED_BY"),
			rs.getString("UPDATED_BY"));
		to.setId(aId);
		// The percentile columns follow the common ones in index order.
		for (int i=0;i<size;++i)
			to.setAttribute(i,to.getType(i).buildFromDB(rs.getString(i+1+TableIMCB.getNbOfDBAttributes())));
		return to;
	}

	protected String prepareQuery(DBObject ao)
	{
		return prepareTableQuery((TableObject)ao);
	}

	protected String prepareInsert(DBObject ao)
	{
		return prepareTableInsert((TableIMCB)ao);
	}

	protected String prepareUpdate(DBObject ao)
	{
		return prepareTableUpdate((TableIMCB)ao);
	}

	protected DBObject getDBObject(int id)
	{
		return null;
	}

	public String getTableName()
	{
		return tableName;
	}

	public int getSize()
	{
		return size;
	}

	public boolean legalValue(DBObject o)
	{
		// Only TableIMCB instances pass; null is rejected as well, since instanceof is false for
		// null.
		if (o instanceof TableIMCB)
			return true;
		else return false;
	}

}
