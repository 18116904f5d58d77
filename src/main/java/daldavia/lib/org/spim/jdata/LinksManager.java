package daldavia.lib.org.spim.jdata;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This Class contains the methods to manage PragmaLinks DBObjects.
 * PragmaLinks DBObjects are a list of LinkObjects stored in records
 * of a table. Each LinkObject is formed of a PRAGMA_LINK_TYPE and 
 * a DBObject, not included as a Java object, but by an ID in the database.
 * Each method work on one record of the database table and sequential
 * LinkObjects
 *
 *
 */

public class LinksManager {

  static LinkManager lm = new LinkManager();

  //----------------------------------------------------------------
  /**
   * Prepares the SQL condition selecting the IDs linked through
   * all the LinkObjects in the inner list
   */
  public static String prepareQuery(String tableName, PragmaLinks links){
    String query = null;
    if(links == null)
      return query;
    // Null entries are skipped, and " AND" is placed only between emitted conditions. With no
    // non-null link the result stays null. Two links give " ID IN (...) AND ID IN (...)", with no
    // WHERE, so the caller supplies it.
    for(int i = 0; i < links.getSize(); i++){
      PragmaLink aLink = links.getLink(i);
      if(aLink == null) continue;
      if(query == null)
        query = "";
      else
        query += " AND";
      query += " ID IN ( SELECT ID1 FROM " + tableName + " WHERE TYPE = " + aLink.getLinkTypeDB();
      query += " AND ID2 = " + aLink.getLinkDB() + " )";
    }
    return query;
  }
  //----------------------------------------------------------------
  /**
   * Prepares the SQL query selecting all the records with ID1 = id,
   * getting all the directed types
   */
  public static String prepareQuery(String tableName, int id){
    return "SELECT * FROM " + tableName + " WHERE ID1 = " + id;
  }
  //----------------------------------------------------------------
  /**
   * Prepares the SQL query selecting all the records with ID2 = id,
   * getting all the virtual types
   */
  public static String prepareVirtualQuery(String tableName, int id){
    return "SELECT * FROM " + tableName + " WHERE ID2 = " + id;
  }
  //----------------------------------------------------------------
  /**
   * Select a PragmaLinks
   * @o is the DBObject having the ID in DB, hence it gets all the records in the
   * table having ID1 = o.getId or ID2 = o.getId
   * @return the PragmaLinks corrisponding to that ID in the database
   * or null if no link exists.
   */
  public static PragmaLinks select(String tableName, DBObject o) throws ClassNotFoundException,
                                                                       SQLException,
                                                                       Exception{
    // This stays null when neither query returns a row, so callers get null rather than an empty
    // list.
    PragmaLinks links = null;
    // First the direct query
    String query = prepareQuery(tableName, o.getId());
    // Second the virtual query
    String virtualQuery = prepareVirtualQuery(tableName, o.getId());
    // The driver class is loaded before the connection is opened.
    Class.forName(Manager.driver);
    Connection conn =
    DriverManager.getConnection(Manager.url,Manager.userSys,Manager.password);
    Statement stmt = conn.createStatement();
    if(Manager.debug)
      System.out.println(query);
    // Direct rows are added first and virtual rows after, so the list keeps that order.
    ResultSet rs = stmt.executeQuery(query);
    while(rs.next()){
      if(links == null)
        links = new PragmaLinks();
      // Rows rejected by createLink arrive as null and are passed to addLink unchanged.
      links.addLink(LinkManager.createLink( o, rs) );
    }
    rs.close();
    stmt.close();
    stmt = conn.createStatement();
    if(Manager.debug)
      System.out.println(virtualQuery);
    rs = stmt.executeQuery(virtualQuery);
    while(rs.next()){
      if(links == null)
        links = new PragmaLinks();
      links.addLink(LinkManager.createVirtualLink( o, rs) );
    }
    rs.close();
    stmt.close();
    conn.close();
    return links;
  }
  //----------------------------------------------------------------
  /**
   * Insert a PragmaLinks
   * @return 0 if o is null
   * @return the number of PragmaLink inserted in case of success
   */
  public static int insert(String tableName, int id, PragmaLinks o) throws ClassNotFoundException,
                                                                      SQLException,
                                                                      Exception {
    if(!checkIntegrity(o))
      return 0;
    int count = 0;
    // A single signature is shared by all rows written in this call, so they carry the same dates
    // and user.
    Signature sign = new Signature(new PragmaDate(false), null, System.getProperty("user.name"));
    // The VALUES list is left open after ID1. LinkManager.insert appends TYPE and ID2 and closes
    // it.
    String query = "INSERT INTO " + tableName + " (INSERTION_DATE, DELETE_DATE, UPDATE_DATE, RECORDED_BY, UPDATED_BY, ID1, TYPE, ID2) VALUES (";
    query += sign.getInsertionDateDB();
    query += ", " + sign.getDeleteDateDB();
    query += ", " + sign.getUpdateDateDB();
    query += ", " + sign.getRecordedByDB();
    query += ", " + sign.getUpdatedByDB();
    query += ", " + String.valueOf(id);
    for(int i = 0; i < o.getSize(); i++){
      lm.insert(query, o.getLink(i));
      // Every position is counted, so without an exception the result equals o.getSize().
      count++;
    }
    return count;
  }
  //----------------------------------------------------------------
  /**
   * Method checkIntegrity checks the integrity of a PragmaLinks o.
   * @return false if o is null
   * @return true if Object PragmaLinks o is consistent.
   */
  public static boolean checkIntegrity(PragmaLinks o){
    if(o == null)
      return false;
    return true;
  }

}
