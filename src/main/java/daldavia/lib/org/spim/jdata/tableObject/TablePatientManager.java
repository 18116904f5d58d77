package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.DBObject;
import daldavia.lib.org.spim.jdata.GenObject;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
* Manager of the <code>TablePatient</code> class.
*/
public class TablePatientManager
       extends TableManager
{
    /****************************
     *   class definition    *
     ****************************/
    
    private static String tableName      = "PATIENT_DATAS";
    /**
     * Copied when this class loads, so it has TablePatient's final attribute count.
     */
    private static int  size           = TablePatient.size();
    private static int  doublePrec    = 2;
    
    private static TablePatientManager tm = new TablePatientManager();
    
    protected void getFreeCacheMemory() {}
    
    protected String prepareQuery(DBObject obj)
    {
        return prepareTableQuery((TableObject)obj);
    }
    
    protected DBObject createDBObject(ResultSet result) throws SQLException
    {
        int                                aId = result.getInt("ID");
        TablePatient obj;
        
        // Signature columns are read by name; a null date column gives a null date.
        obj = new TablePatient(
                    result.getString("INSERTION_DATE"),
                    result.getString("DELETE_DATE"),
                    result.getString("UPDATE_DATE"),
                    result.getString("RECORDED_BY"),
                    result.getString("UPDATED_BY"));
        // Attribute i is read from column i + 1 + getNbOfDBAttributes(), because JDBC columns
        // start at 1 and come after the signature columns; with 5 of those, attribute 0 is column
        // 6.
        obj.setId(aId);
        // attribute columns follow the signature columns
        for (int i = 0; i < size; i++)
            obj.setAttribute(i, obj.getType(i).buildFromDB(
                                    result.getString(i + 1 + TablePatient.getNbOfDBAttributes())
            ));
        
        return obj;
    }
    
    protected String prepareInsert(DBObject obj) { return prepareTableInsert((TablePatient)obj); }
    
    protected String prepareUpdate(DBObject obj) { return prepareTableUpdate((TablePatient)obj); }
    
    protected DBObject getDBObject(int id) { return null; }
    protected void deleteDBObject(DBObject obj) {}
    
    
    
    
    public String getTableName()                    { return tableName; }
    public int    getSize()                         { return size; }
    
    /**
     * Checks if the parametre object is of the type TablePatient.
     * @param  o
     * @return boolean true if it is of the type TablePatient
     */
    public boolean legalValue(DBObject o)
    {
        if (o instanceof TablePatient) return true;
        return false;
    }
    
    // ***********************************
    // * manipulations: select, insert
    // ***********************************
    
    /**
     * @param  o the object to match
     * @return a TablePatient that matches all the fields of the received object
     */
    public TablePatient selectUnique(TablePatient o)
    throws Exception, ClassNotFoundException, SQLException
    {
        return (TablePatient)super.selectUnique(new StringBuffer()
                .append("SELECT * ")
                .append(prepareTableQuery(o)).toString());
    }
    
    /**
     * Return the patient table row that matches the given id.
     *
     * @param  patientId the database id of the row
     * @return the matching TablePatient
     * @throws Exception
     * @throws ClassNotFoundException
     * @throws SQLException
     */
    public TablePatient select(int patientId)
    throws Exception, ClassNotFoundException, SQLException
    {
        return (TablePatient)selectById(patientId);
    }
    
    public TablePatient select(String patientIdentifer)
    throws Exception, ClassNotFoundException, SQLException
    {
        // A null result means the identifier could not be put into SQL form, and the lookup
        // returns null without querying.
        String st = GenObject.stringForDB(patientIdentifer);
        if (st != null)
            return (TablePatient)super.selectUnique(new StringBuffer()
                    .append("SELECT * FROM ").append(TablePatientManager.tableName)
                    .append(" WHERE IDENTIFIANT = ").append(st).toString());
        else return null;
    }
    
    /**
     *
     * @param  obj TablePatient to save in the database
     * @return the unique TablePatient representing the object in the database
     */
    public TablePatient insertAndGet(TablePatient obj)
    throws Exception, ClassNotFoundException, SQLException
    {
        String insert = prepareTableInsert(obj);
        // A null insert statement means nothing is written and null is returned.
        if (insert == null) return null;
        
        TablePatient toReturn = (TablePatient)insertAndGet(insert, new StringBuffer()
                .append("SELECT * ")
                .append(prepareTableQuery(obj)).toString());
        
        return toReturn;
    }
    
    public DBObject insertAndGet(DBObject obj) throws Exception, ClassNotFoundException, SQLException {
        // Anything but a TablePatient returns null and is never cast.
        if (!legalValue(obj)) return null;
        return insertAndGet((TablePatient)obj);
    }
}
