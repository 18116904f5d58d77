/*
 * Maps SESSION rows to TableSession objects for TableManager. createDBObject turns one ResultSet
 * row into a TableSession. The prepare methods and the typed select and insert methods build SQL
 * text from a TableSession, pass it to the inherited database methods, and cast the results back.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.DBObject;
import daldavia.lib.org.spim.jdata.GenObject;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TableSessionManager extends TableManager {

    private static String tableName = "SESSION";

    /**
     * Copied from TableSession at class initialization, so each row reads 2 attribute columns.
     */
    private static int size = TableSession.size();
    private static int doublePrec = 2;
    private static TableSessionManager tm = new TableSessionManager();

    protected DBObject createDBObject(ResultSet rs) throws SQLException{


        // The ID and metadata are read by column name, but the attributes are read by position.
        int aId = rs.getInt("ID");

        TableSession to = new TableSession(
                rs.getString("INSERTION_DATE"),
                rs.getString("DELETE_DATE"),
                rs.getString("UPDATE_DATE"),
                rs.getString("RECORDED_BY"),
                rs.getString("UPDATED_BY")
        );
        to.setId(aId);
        for(int i=0; i<size; i++) {
            // JDBC columns start at 1, so attribute i is column i+1+getNbOfDBAttributes(). For
            // example, if that method returned 6, US1 would be column 7 and US2 column 8. Each
            // text value is converted by buildFromDB on the column's type.
            to.setAttribute(i, to.getType(i).buildFromDB(rs.getString(i+1+TableSession.getNbOfDBAttributes())));
        }
        return to;

    }

    protected String prepareQuery(DBObject obj){
        return prepareTableQuery((TableObject)obj);
    }

    protected String prepareInsert(DBObject obj){
        return prepareTableInsert((TableSession)obj);
    }

    protected String prepareUpdate(DBObject obj){
        return prepareTableUpdate((TableSession)obj);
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

    /**
     * Retourne <code>true</code> si l'objet en argument est le type de UserObject
     * utilis&eacute; par ce UserObjectManager.
     *
     * @param o
     *          L'UserObject&agrave; v&eacute;rifier.
     * @return <code>true</code> si l'UserObject&agrave; v&eacute;rifier est du m&ecirc;me type
     *         (<strong>! pas juste la m&ecirc;me classe !</strong>) que les UserObject
     *         utilis&eacute;s par ce UserObjectManager.
     */
    public boolean legalValue(DBObject o) {
        // A null argument fails the instanceof test and yields false.
        if(o instanceof TableSession) return true;
        return false;
    }

    public TableSession selectUnique(TableSession o) throws
            Exception, ClassNotFoundException, SQLException {

        // The statement is "SELECT * " followed by the text from prepareTableQuery, so that text
        // must supply the rest of the query.
        return (TableSession)super.selectUnique("SELECT * "+prepareTableQuery(o));


    }

    public TableSession select(int id) throws
            Exception, ClassNotFoundException, SQLException {
        return (TableSession) selectById(id);
    }

    public TableSession select(String name) throws
          Exception, ClassNotFoundException, SQLException {
      // When stringForDB yields null, no query runs and null is returned.
      String st = GenObject.stringForDB(name);
      if(st != null) return (TableSession) super.selectUnique("SELECT * FROM " + tableName +
                                               " WHERE IDENTIFIANT = " + st);
      return null;
    }

    public DBObject insertAndGet(DBObject o) throws Exception, ClassNotFoundException, SQLException {
        // Any other type, null included, returns null here, before the cast on the next line.
        if(!legalValue(o)) return null;
        return insertAndGet((TableSession)o);
    }

    public TableSession insertAndGet(TableSession o) throws Exception, ClassNotFoundException, SQLException {
        String insert = prepareTableInsert(o);
        // A null insert statement returns null with no database call. Otherwise the row is
        // inserted and then read back with a query built from the same object.
        if(insert == null) return null;
        TableSession toReturn = (TableSession) super.insertAndGet(
                insert,
                "SELECT * " + prepareTableQuery(o));
        return toReturn;
    }
}
