/*
 * Maps ANTRO_DATAS rows to TableAntro objects and back, relying on the TableManager base for the
 * shared query, insert and update builders. Reading a row builds a TableAntro from its bookkeeping
 * columns, then converts each attribute column by position. Lookups and inserts build SQL text
 * from the object's own query part and hand it to base methods, whose result is cast back to
 * TableAntro.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.DBObject;
import daldavia.lib.org.spim.jdata.GenObject;

import java.sql.ResultSet;
import java.sql.SQLException;

	public class TableAntroManager extends TableManager {

		private static String tableName = "ANTRO_DATAS";
	    /**
	     * Calling TableAntro.size() here forces TableAntro's static setup to run first, so size
	     * holds its attribute count, 8.
	     */
	    private static int size = TableAntro.size();
	    /** Precision for double values */
	    private static int doublePrec = 2;
	    private static TableAntroManager tm = new TableAntroManager();
	   
			
		 /**
	     * Create and fill a TableAntro from a SQL query ResultSet
	     * 
	     * @param rs
	     * @return	TableAntro
	     * @throws SQLException
	     */
	    @Override
		protected DBObject createDBObject(ResultSet rs) throws SQLException {
            int aId = rs.getInt("ID");
            TableAntro to = new TableAntro(rs.getString("INSERTION_DATE"),
		    rs.getString("DELETE_DATE"),
		    rs.getString("UPDATE_DATE"),
		    rs.getString("RECORDED_BY"),
		    rs.getString("UPDATED_BY"));
	    	
            to.setId(aId);
	   
	    // Attribute columns are read by 1-based position, after the leading columns counted by
	    // getNbOfDBAttributes(). With N such columns, ST1 (index 0) comes from column N + 1 and
	    // PI10 (index 7) from column N + 8. The table's column order must therefore match the
	    // index order.
	    for (int i = 0 ; i < size ; i++) {
			 // Each raw string is converted by the attribute's type before being stored at the
			 // same index.
			 to.setAttribute(i,to.getType(i).buildFromDB(rs.getString(1 + i + TableAntro.getNbOfDBAttributes())));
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
		// The cast throws ClassCastException for any DBObject that is not a TableAntro, so callers
		// must pass one.
		return prepareTableInsert((TableAntro) obj);
	    }
	    
	    @Override
		protected String prepareUpdate(DBObject obj) {
		return prepareTableUpdate((TableAntro)obj);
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
		if(o instanceof TableAntro)
		    return true;
		return false;
	    }
	    
	    
	    public TableAntro selectUnique(TableAntro o) 
	      throws Exception, ClassNotFoundException, SQLException {
		return (TableAntro) super.selectUnique("SELECT * " + prepareTableQuery(o));
	    }
	    
	    public TableAntro select(int id)
	    	throws Exception, ClassNotFoundException, SQLException {
	    	return (TableAntro) selectById(id);
	    }
	    
	    public TableAntro select(String name) 
	    	throws Exception, ClassNotFoundException, SQLException {
	    	String st = GenObject.stringForDB(name);
	    
	    	// When stringForDB gives null, no query is built and null is returned.
	    	if (st != null) {
	    	    return (TableAntro) super.selectUnique("SELECT * FROM " + tableName + " WHERE IDENTIFIANT = " + st);
	    	}
	    	return null;
	        }
	    

	    @Override
		public DBObject insertAndGet(DBObject o) 
	    	throws Exception, ClassNotFoundException, SQLException {
	    	if (!legalValue(o)) {
	    	    return null;
	    	}
	    	// The cast makes Java pick the TableAntro overload below instead of calling this
	    	// method again.
	    	return insertAndGet((TableAntro) o);
	        }

      public TableAntro insertAndGet(TableAntro o) 
        throws Exception, ClassNotFoundException, SQLException {
            String insert = prepareTableInsert(o);
		// A null insert text from the base builder ends the call with null before the two-string
		// insertAndGet is reached.
		if (insert == null) {
		    return null;	
		}
		// The base method receives the insert text plus a SELECT built from the same object's
		// query part, and its result is returned as a TableAntro.
		TableAntro toReturn = (TableAntro) insertAndGet(insert,"SELECT * " + prepareTableQuery(o));
		return toReturn;
      }

}
