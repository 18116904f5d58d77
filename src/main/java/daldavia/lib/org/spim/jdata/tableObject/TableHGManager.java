/*
 * Builds TableHG objects from HEIGHTG result rows, and passes TableHG objects to the query, insert
 * and update builders inherited from TableManager.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.DBObject;

import java.sql.ResultSet;
import java.sql.SQLException;

	/**
	 * Maps HEIGHTG rows to TableHG objects.
	 */
	public class TableHGManager extends TableManager {

		private static String tableName = "HEIGHTG";
	    /**
	     * Copied from TableHG.size() when this class is set up, so it is 8.
	     */
	    private static int size = TableHG.size();
			
		 /**
	     * Create and fill a TableHG from a SQL query ResultSet
	     * 
	     * @param rs
	     * @return	TableHG
	     * @throws SQLException
	     */
	    @Override
		protected DBObject createDBObject(ResultSet rs) throws SQLException {
            int aId = rs.getInt("ID");
            TableHG to = new TableHG(rs.getString("INSERTION_DATE"),
		    rs.getString("DELETE_DATE"),
		    rs.getString("UPDATE_DATE"),
		    rs.getString("RECORDED_BY"),
		    rs.getString("UPDATED_BY"));
	    	
            to.setId(aId);
	   
	    // JDBC columns start at 1, and the eight value columns come after the common ones counted
	    // by getNbOfDBAttributes(). So DI1 is read at that count plus 1 and HP3 at that count plus
	    // 8, and each text is turned into a value by its attribute's type.
	    for (int i = 0 ; i < size ; i++) {
			 to.setAttribute(i,to.getType(i).buildFromDB(rs.getString(1 + i + TableHG.getNbOfDBAttributes())));
	    }
	    
	    return to;
	    
	    }

	    @Override
		protected String prepareQuery(DBObject obj) {
		return prepareTableQuery((TableObject) obj);
	    }

	    @Override
		protected String prepareInsert(DBObject obj) {
		// An object that is not a TableHG fails this cast with a ClassCastException.
		return prepareTableInsert((TableHG) obj);
	    }
	    
	    @Override
		protected String prepareUpdate(DBObject obj) {
		return prepareTableUpdate((TableHG)obj);
	    }

	    @Override
		protected DBObject getDBObject(int id) {
		return null;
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
		if(o instanceof TableHG)
		    return true;
		return false;
	    }

}
