/*
 * Maps TDS rows to TableTDS objects for TableManager. createDBObject builds an object from one
 * ResultSet row. The prepare methods and the typed select and insert methods build SQL text from a
 * TableTDS, hand it to the inherited database methods, and cast the results back to TableTDS.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.DBObject;
import daldavia.lib.org.spim.jdata.GenObject;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TableTDSManager extends TableManager {

    private static String tableName = "TDS";

    /**
     * Taken from TableTDS when this class initializes, so each row reads 7 attribute columns.
     */
    private static int size = TableTDS.size();
    private static int doublePrec = 2;
    private static TableTDSManager tm = new TableTDSManager();

    protected DBObject createDBObject(ResultSet rs) throws SQLException{


        int aId = rs.getInt("ID");

        TableTDS to = new TableTDS(
                rs.getString("INSERTION_DATE"),
                rs.getString("DELETE_DATE"),
                rs.getString("UPDATE_DATE"),
                rs.getString("RECORDED_BY"),
                rs.getString("UPDATED_BY")
        );
        to.setId(aId);
        for(int i=0; i<size; i++) {
            // Attributes are read by position after the metadata columns. Attribute i is column
            // i+1+getNbOfDBAttributes(), so if that returned 6, DI1 would be column 7 and MF
            // column 13. Each string goes through buildFromDB on the column's type.
            to.setAttribute(i, to.getType(i).buildFromDB(rs.getString(i+1+TableTDS.getNbOfDBAttributes())));
        }
        return to;

    }

    protected String prepareQuery(DBObject obj){
        return prepareTableQuery((TableObject)obj);
    }

    protected String prepareInsert(DBObject obj){
        return prepareTableInsert((TableTDS)obj);
    }

    protected String prepareUpdate(DBObject obj){
        return prepareTableUpdate((TableTDS)obj);
    }

    protected DBObject getDBObject(int id) {
        return null;
    }

    protected void deleteDBObject(DBObject obj) {

    }

    protected void getFreeCacheMemory() {
        // Adaptation possible pour la memoire
    }

    public String getTableName() {
        return tableName;
    }

    public int getSize() {
        return size;
    }

    public boolean legalValue(DBObject o) {
        if(o instanceof TableTDS) return true;
        return false;
    }

    public TableTDS selectUnique(TableTDS o) throws
            Exception, ClassNotFoundException, SQLException {

        // "SELECT * " is prefixed to the text from prepareTableQuery, which therefore carries the
        // rest of the statement.
        return (TableTDS)super.selectUnique("SELECT * "+prepareTableQuery(o));


    }

    public TableTDS select(int id) throws
            Exception, ClassNotFoundException, SQLException {
        return (TableTDS) selectById(id);
    }

    public TableTDS select(String name) throws
          Exception, ClassNotFoundException, SQLException {
      String st = GenObject.stringForDB(name);
      // The query runs only when stringForDB returns non-null; otherwise null is returned.
      if(st != null) return (TableTDS) super.selectUnique("SELECT * FROM " + tableName +
                                               " WHERE IDENTIFIANT = " + st);
      return null;
    }

    public DBObject insertAndGet(DBObject o) throws Exception, ClassNotFoundException, SQLException {
        // Non-TableTDS arguments, null included, return null before the cast.
        if(!legalValue(o)) return null;
        return insertAndGet((TableTDS)o);
    }

    public TableTDS insertAndGet(TableTDS o) throws Exception, ClassNotFoundException, SQLException {
        String insert = prepareTableInsert(o);
        // No database call happens when prepareTableInsert yields null. Otherwise the row is
        // inserted and fetched back with a query built from the same object.
        if(insert == null) return null;
        TableTDS toReturn = (TableTDS) super.insertAndGet(
                insert,
                "SELECT * " + prepareTableQuery(o));
        return toReturn;
    }
}
