/*
 * Maps CENTER rows to TableCenter objects and back through the TableManager base, which builds the
 * query, insert and update text. A result-set row becomes a TableCenter: bookkeeping columns are
 * read by name, then each attribute column is read by position. The select and insert helpers cast
 * the DBObject that the base methods return back to TableCenter, and return null early when a
 * value cannot be turned into SQL.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.DBObject;
import daldavia.lib.org.spim.jdata.GenObject;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TableCenterManager extends TableManager {

	private static String tableName = "CENTER";
	    /**
	     * Reading TableCenter.size() triggers TableCenter's static setup, so size becomes 2.
	     */
	    private static int size = TableCenter.size();
	    /** Precision for double values */
	    private static int doublePrec = 2;
	    private static TableCenterManager tm = new TableCenterManager();
	   
			
		 /**
	     * Create and fill a TableCenter from a SQL query ResultSet
	     * 
	     * @param rs
	     * @return	TableCenter
	     * @throws SQLException
	     */
	    @Override
		protected DBObject createDBObject(ResultSet rs) throws SQLException {
            int aId = rs.getInt("ID");
            TableCenter to = new TableCenter(rs.getString("INSERTION_DATE"),
		    rs.getString("DELETE_DATE"),
		    rs.getString("UPDATE_DATE"),
		    rs.getString("RECORDED_BY"),
		    rs.getString("UPDATED_BY"));
	    	
            to.setId(aId);
	   
	    // Attributes are read by 1-based column position after the getNbOfDBAttributes() leading
	    // columns. With N of those, CENTER_NAME is column N + 1 and CENTER_ID is column N + 2, so
	    // the table's column order must match the index order.
	    for (int i = 0 ; i < size ; i++) {
			 to.setAttribute(i,to.getType(i).buildFromDB(rs.getString(1 + i + TableCenter.getNbOfDBAttributes())));
	    }
	    
	    return to;
	    
	    }

	    /**
	     * Build the part of the SQL query that follows the selected columns
	     * 
	     * @param obj
	     * @return	query part
	     */
	    @Override
		protected String prepareQuery(DBObject obj) {
		return prepareTableQuery((TableObject) obj);
	    }

	    /**
	     * Prepare the insert columns names and value query 
	     * 
	     * @param obj
	     */
	    @Override
		protected String prepareInsert(DBObject obj) {
		// Throws ClassCastException for a DBObject that is not a TableCenter.
		return prepareTableInsert((TableCenter) obj);
	    }
	    
	    @Override
		protected String prepareUpdate(DBObject obj) {
		return prepareTableUpdate((TableCenter)obj);
	    }

	    @Override
		protected DBObject getDBObject(int id) {
		return null;
	    }

		protected void deleteDBObject(DBObject obj) {
	    }

		protected void getFreeCacheMemory() {
	    }

	    @Override
		public String getTableName() {
		return tableName;
	    }
	    
	    @Override
		public int getSize() {
		return size;
	    }

	    @Override
		public boolean legalValue(DBObject o) {
		if(o instanceof TableCenter)
		    return true;
		return false;
	    }
	    
	    
	    public TableCenter selectUnique(TableCenter o) 
	      throws Exception, ClassNotFoundException, SQLException {
		return (TableCenter) super.selectUnique("SELECT * " + prepareTableQuery(o));
	    }
	    
	    public TableCenter select(int id)
	    	throws Exception, ClassNotFoundException, SQLException {
	    	return (TableCenter) selectById(id);
	    }
	    
	    public TableCenter select(String name) 
	    	throws Exception, ClassNotFoundException, SQLException {
	    	String st = GenObject.stringForDB(name);
	    
	    	// A null result from stringForDB returns null without building any query.
	    	if (st != null) {
	    	    return (TableCenter) super.selectUnique("SELECT * FROM " + tableName + " WHERE IDENTIFIANT = " + st);
	    	}
	    	return null;
	        }
	    

	    @Override
		public DBObject insertAndGet(DBObject o) 
	    	throws Exception, ClassNotFoundException, SQLException {
	    	if (!legalValue(o)) {
	    	    return null;
	    	}
	    	// The cast selects the TableCenter overload below, so this does not recurse.
	    	return insertAndGet((TableCenter) o);
	        }

      public TableCenter insertAndGet(TableCenter o) 
        throws Exception, ClassNotFoundException, SQLException {
            String insert = prepareTableInsert(o);
		// No SQL is attempted when the base builder returns null for the insert text.
		if (insert == null) {
		    return null;	
		}
		// The inherited two-string insertAndGet gets the insert text and a SELECT made from the
		// same object's query part. Its result is cast to TableCenter.
		TableCenter toReturn = (TableCenter) insertAndGet(insert,"SELECT * " + prepareTableQuery(o));
		return toReturn;
      }

}
