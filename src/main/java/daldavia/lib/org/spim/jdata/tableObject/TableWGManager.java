/*
 * Maps rows of the WEIGHTG table to TableWG objects and builds the SQL text used to read and write
 * them. createDBObject turns one result row into a TableWG, the prepare methods hand objects to
 * the inherited table helpers, and the public select and insert methods wrap that text and cast
 * the inherited results back to TableWG.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.DBObject;
import daldavia.lib.org.spim.jdata.GenObject;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TableWGManager extends TableManager {
	static private String tableName="WEIGHTG";
	/**
	 * Read once at class load; TableWG counts eight indexes with size++, so this is 8.
	 */
	static private int size=TableWG.size();
	static private int doublePrec=2;
//instance of TableManager
	static private TableWGManager tm=new TableWGManager();

	protected DBObject createDBObject(ResultSet rs)
		throws SQLException
	{
		int aId=rs.getInt("ID");
		TableWG to = new TableWG(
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
			to.setAttribute(i,to.getType(i).buildFromDB(rs.getString(i+1+TableWG.getNbOfDBAttributes())));
		return to;
	}

	protected String prepareQuery(DBObject ao)
	{
		return prepareTableQuery((TableObject)ao);
	}

	protected String prepareInsert(DBObject ao)
	{
		return prepareTableInsert((TableWG)ao);
	}

	protected String prepareUpdate(DBObject ao)
	{
		return prepareTableUpdate((TableWG)ao);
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
		if (o instanceof TableWG)
			return true;
		else return false;
	}

	public TableWG selectUnique(TableWG o)
		throws Exception,
		ClassNotFoundException,
		SQLException
	{
		// The prepared query supplies everything after "SELECT * ".
		return (TableWG)super.selectUnique(new StringBuffer()
			.append("SELECT * ")
			.append(prepareTableQuery(o))
			.toString());
	}

	public TableWG select(int i)
		throws Exception,
		ClassNotFoundException,
		SQLException
	{
		return (TableWG)selectById(i);
	}

	public TableWG select(String name)
		throws Exception,
		ClassNotFoundException,
		SQLException
	{
		String st=GenObject.stringForDB(name);
		// A null from stringForDB returns null without running a query; otherwise its result is
		// appended unchanged as the IDENTIFIANT value.
		if (st!=null)
			return (TableWG)super.selectUnique(new StringBuffer()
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
		else return insertAndGet((TableWG)o);
	}

	public TableWG insertAndGet(TableWG o)
		throws Exception,
		ClassNotFoundException,
		SQLException
	{
		String insert=prepareTableInsert(o);
		// If no insert statement can be built, nothing is sent.
		if (insert==null)
			return null;
		// The insert and a select built from the same object go together to the inherited method.
		TableWG toReturn=(TableWG)insertAndGet(insert,new StringBuffer()
		.append("SELECT * ")
		.append(prepareTableQuery(o))
		.toString());
		return toReturn;
	}

}
