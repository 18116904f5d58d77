/*
 * Turns rows of the ZS table into TableZS objects and passes TableZS objects to the shared query,
 * insert and update builders of TableManager. createDBObject reads the ID and five signature
 * columns by name, then fills each attribute by column position.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.DBObject;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Maps TableZS objects to rows of the "ZS" table.
 */
public class TableZSManager extends TableManager {

    private static String tableName = "ZS";
    /**
     * Read once when the class loads; it bounds the attribute loop in createDBObject.
     */
    private static int size = TableZS.size();

    protected DBObject createDBObject(ResultSet rs) throws SQLException{


        int aId = rs.getInt("ID");

        TableZS to = new TableZS(
                rs.getString("INSERTION_DATE"),
                rs.getString("DELETE_DATE"),
                rs.getString("UPDATE_DATE"),
                rs.getString("RECORDED_BY"),
                rs.getString("UPDATED_BY")
        );
        to.setId(aId);
        // Each column text goes through the attribute type's buildFromDB, so the object holds
        // typed values and not raw strings; JDBC columns count from 1.
        for(int i=0; i<size; i++) {
            // Attribute i comes from column i+1+getNbOfDBAttributes(), after the common columns.
            to.setAttribute(i, to.getType(i).buildFromDB(rs.getString(i+1+TableZS.getNbOfDBAttributes())));
        }
        return to;

    }

    protected String prepareQuery(DBObject obj){
        return prepareTableQuery((TableObject)obj);
    }

    protected String prepareInsert(DBObject obj){
        // The cast throws ClassCastException for any object that is not a TableZS.
        return prepareTableInsert((TableZS)obj);
    }

    protected String prepareUpdate(DBObject obj){
        return prepareTableUpdate((TableZS)obj);
    }

    protected DBObject getDBObject(int id) {
        return null;
    }

    public String getTableName() {
        return tableName;
    }

    public int getSize() {
        return size;
    }

    /**
     * A null argument gives false, since instanceof is false for null.
     */
    public boolean legalValue(DBObject o) {
        if(o instanceof TableZS) return true;
        return false;
    }
}
