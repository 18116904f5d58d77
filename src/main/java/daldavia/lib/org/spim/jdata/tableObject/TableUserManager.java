/*
 * Maps rows of the LUSER table to TableUser objects and builds the SQL text used to read and write
 * them. createDBObject turns one result row into a TableUser, the prepare methods hand objects to
 * the inherited table helpers, and the public select and insert methods wrap that text and cast
 * the inherited results back to TableUser.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.DBObject;
import daldavia.lib.org.spim.jdata.GenObject;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TableUserManager extends TableManager {
	static private String tableName="LUSER";
	/**
	 * Read once at class load; TableUser counts nine indexes with size++, so this is 9.
	 */
	static private int size=TableUser.size();
	static private int doublePrec=2;
//instance of TableManager
	static private TableUserManager tm=new TableUserManager();

	protected DBObject createDBObject(ResultSet rs)
		throws SQLException
	{
		int aId=rs.getInt("ID");
		TableUser to = new TableUser(
			rs.getString("INSERTION_DATE"),
			rs.getString("DELETE_DATE"),
			rs.getString("UPDATE_DATE"),
			rs.getString("RECORDED_BY"),
			rs.getString("UPDATED_BY"));
		to.setId(aId);
		// Attribute i is read by position from column i+1+getNbOfDBAttributes(): +1 because JDBC
		// columns start at 1, and the leading columns it counts are skipped. Each attribute's own
		// type parses the string.
		for (int i=0;i<size;++i)
			to.setAttribute(i,to.getType(i).buildFromDB(rs.getString(i+1+TableUser.getNbOfDBAttributes())));
		return to;
	}

	protected String prepareQuery(DBObject ao)
	{
		return prepareTableQuery((TableObject)ao);
	}

	protected String prepareInsert(DBObject ao)
	{
		return prepareTableInsert((TableUser)ao);
	}

	protected String prepareUpdate(DBObject ao)
	{
		return prepareTableUpdate((TableUser)ao);
	}

	protected DBObject getDBObject(int id)
	{
		return null;
	}

	protected void deleteDBObject(DBObject o)
	{
	}

	protected void getFreeCacheMemory()
	{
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
		if (o instanceof TableUser)
			return true;
		else return false;
	}

	public TableUser selectUnique(TableUser o)
		throws Exception,
		ClassNotFoundException,
		SQLException
	{
		// The prepared query supplies everything after "SELECT * ".
		return (TableUser)super.selectUnique(new StringBuffer()
			.append("SELECT * ")
			.append(prepareTableQuery(o))
			.toString());
	}

	public TableUser select(int i)
		throws Exception,
		ClassNotFoundException,
		SQLException
	{
		return (TableUser)selectById(i);
	}

	public TableUser select(String name)
		throws Exception,
		ClassNotFoundException,
		SQLException
	{
		String st=GenObject.stringForDB(name);
		// A null from stringForDB returns null without running a query; otherwise its result is
		// appended unchanged as the IDENTIFIANT value.
		if (st!=null)
			return (TableUser)super.selectUnique(new StringBuffer()
				.append("SELECT * FROM ")
				.append(tableName)
				.append(" WHERE IDENTIFIANT = ")
				.append(st)
				.toString());
		else
			return null;
	}

	public DBObject insertAndGet(DBObject o)
		throws Exception,
		ClassNotFoundException,
		SQLException
	{
		if (!legalValue(o))
			return null;
		else return insertAndGet((TableUser)o);
	}

	public TableUser insertAndGet(TableUser o)
		throws Exception,
		ClassNotFoundException,
		SQLException
	{
		String insert=prepareTableInsert(o);
		// If no insert statement can be built, nothing is sent.
		if (insert==null)
			return null;
		// The insert and a select built from the same object go together to the inherited method.
		TableUser toReturn=(TableUser)insertAndGet(insert,new StringBuffer()
		.append("SELECT * ")
		.append(prepareTableQuery(o))
		.toString());
		return toReturn;
	}

}
