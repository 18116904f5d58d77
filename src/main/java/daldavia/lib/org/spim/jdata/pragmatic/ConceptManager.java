/*
 * Translates Concept objects into SQL text for the CONCEPT table and its CONCEPT_LINK table,
 * relying on inherited Manager helpers to run statements and turn rows back into concepts.
 * prepareQuery builds a FROM/WHERE fragment that select, selectUnique and delete prefix with their
 * own verb, while prepareInsert and prepareUpdate first reject concepts lacking a name or type.
 * Table names live in static fields set by the constructor, so an instance must exist before the
 * static helpers build SQL.
 */
package daldavia.lib.org.spim.jdata.pragmatic;

import daldavia.lib.org.spim.jdata.DBObject;
import daldavia.lib.org.spim.jdata.GenObject;
import daldavia.lib.org.spim.jdata.LinksManager;
import daldavia.lib.org.spim.jdata.Manager;
import daldavia.lib.org.spim.jdata.PragmaDate;
import daldavia.lib.org.spim.jdata.PragmaLinks;
import daldavia.lib.org.spim.jdata.Signature;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * <p>PRAGMATIC CONCEPT Manager</p>
 * <p>SQL access to the CONCEPT table</p>
 */

public class ConceptManager extends Manager {
  private static  String tableName, tableLink;

  /**
   * Assigns the static table names; until an instance is built they are null and generated SQL
   * would name a null table.
   */
  public ConceptManager() {
    tableName = "CONCEPT";
    tableLink = "CONCEPT_LINK";
  }

	private Concept createObject(ResultSet rs) throws SQLException {
		return (Concept) createDBObject(rs);
	}
	protected DBObject createDBObject(ResultSet rs) throws SQLException {
    int anId = rs.getInt("ID");
    Concept concept = new Concept(
      PragmaDate.parseFromDB(rs.getString("INSERTION_DATE")),
      PragmaDate.parseFromDB(rs.getString("DELETE_DATE")),
      rs.getString("RECORDED_BY"),
      rs.getString("NAME"), rs.getString("LONG_NAME"),
      rs.getString("COMMENT"), rs.getString("TYPE"),
      rs.getString("SOURCE")
    );
    concept.setId(anId);
    return concept;
	}
	protected String prepareQuery(DBObject obj) {
		return prepareQuery((Concept) obj);
	}
	protected String prepareInsert(DBObject obj) {
		return prepareInsert((Concept) obj);
	}
	protected String prepareUpdate(DBObject obj) {
		return prepareUpdate((Concept) obj);
	}
	protected DBObject getDBObject(int id){
		try{
			return selectById(id);
		}catch(Exception e){ return null;}
	}
  // builds the FROM/WHERE part matching every non-null field of o
  private static String prepareQuery(Concept o) {
    String st, query;
    query = prepareCommonQuery(o);
    // Each non-null DB-formatted field adds one condition: the first uses WHERE while the query is
    // still the empty literal, later ones use AND. With no common conditions, a name and a type
    // give FROM CONCEPT WHERE NAME = name AND TYPE = type.
    if ((st = o.getNameDB()) != null)
      query +=(((query == "") ? " WHERE": " AND")+
	       " NAME = "+st);
    if ((st = o.getLongNameDB()) != null)
      query +=(((query == "")? " WHERE": " AND")+
	       " LONG_NAME = "+st);
    if ((st = o.getCommentDB()) != null)
      query +=(((query == "")? " WHERE": " AND")+
	       " COMMENT = "+st);
    if ((st = o.getTypeDB()) != null)
      query +=(((query == "")? " WHERE": " AND")+
	       " TYPE = "+st);
    if ((st = o.getSourceDB()) != null)
      query +=(((query == "")? " WHERE": " AND")+
	       " SOURCE = "+st);
    // Links, when present, add conditions on the link table as built by LinksManager.
    PragmaLinks l = o.getLinks();
    if (l != null)
      query += (((query == "")? " WHERE": " AND") +
		LinksManager.prepareQuery(tableLink, l));
    // FROM is put in front last so callers can prefix SELECT * or DELETE.
    query = "FROM "+tableName+query;
    return query;
  }
  private static String prepareInsert(Concept o) {
    String query;
    Signature sign;
    if (!checkIntegrity(o)) return null;

    // The signature is built fresh at insert time from the current user.name with a null delete
    // date; any signature already on the concept is ignored.
    sign = new Signature(new PragmaDate(false),null,
				System.getProperty("user.name"));
    query = "INSERT INTO "+tableName+
      " (INSERTION_DATE, DELETE_DATE, RECORDED_BY, NAME, LONG_NAME,"+
      " COMMENT, TYPE, SOURCE) VALUES (";
    query += sign.getInsertionDateDB();
    query += ", "+sign.getDeleteDateDB();
    query += ", "+sign.getRecordedByDB();
    query += ", "+o.getNameDB();
    query += ", "+o.getLongNameDB();
    query += ", "+o.getCommentDB();
    query += ", "+o.getTypeDB();
    query += ", "+o.getSourceDB();
    query += ")";
    return query;
  }
  private static String prepareUpdate(Concept o) {
    String query;

    if (!checkIntegrity(o)) return null;

    // Only the five descriptive columns change; the signature columns keep their stored values,
    // and the row is chosen by ID.
    query = "UPDATE "+tableName+" SET ";
    query += "  NAME = "+o.getNameDB();
    query += ", LONG_NAME = "+o.getLongNameDB();
    query += ", COMMENT = "+o.getCommentDB();
    query += ", TYPE = "+o.getTypeDB();
    query += ", SOURCE = "+o.getSourceDB();

    query += " WHERE ID = "+o.getIdDB();
    return query;
  }

  public String getTableName() { return tableName; }

  /**
   * Null counts as legal; only a non-Concept object is rejected.
   */
  public boolean legalValue(DBObject o) {
    if (o != null && ! (o instanceof Concept) ) {
      return false;
    } else {
      return true;
    }
  }
  public static boolean checkIntegrity(Concept c) {
    if (c == null || c.getName() == null || c.getType() == null) return false;
    return true;
  }

  public Vector select(Concept o)
      throws ClassNotFoundException, SQLException, Exception {
    return selectVector("SELECT * "+prepareQuery(o));
  }
	public Concept selectUnique(Concept o)
			throws ClassNotFoundException, SQLException, Exception {
		return (Concept) super.selectUnique("SELECT * "+prepareQuery(o));
	}
  public Concept select(int id)
      throws ClassNotFoundException, SQLException, Exception {
		return (Concept) selectById(id);
	}
  /**
   * A name that stringForDB turns into null returns null without querying.
   */
  public Concept select(String name)
	  throws ClassNotFoundException, SQLException, Exception {
    String st = GenObject.stringForDB(name);
    if (st != null)
		return (Concept) super.selectUnique("SELECT * FROM "+tableName+
				      " WHERE NAME = "+st);
    else
      return null;
  }
  /**
   * Replaces the concept's links with those read from the link table for it, finalizing any links
   * it held.
   */
  public static void setReflexiveLinks(Concept o)
      throws ClassNotFoundException, SQLException, Exception {
    o.setLinks(LinksManager.select(tableLink, o));
  }

  public static boolean insert(Concept o)
      throws ClassNotFoundException, SQLException, Exception {
    String insert = prepareInsert(o);
    if (insert == null) return false;
    Manager.execute(insert);
    return true;
  }
	public DBObject insertAndGet(DBObject o)
			throws ClassNotFoundException, SQLException, Exception {
		// A null object passes legalValue but then fails checkIntegrity inside prepareInsert, so
		// the result is null.
		if (!legalValue(o)) return null;

		return insertAndGet((Concept) o);
	}

  // return the object if inserted in the DB
  public Concept insertAndGet(Concept o)
      throws ClassNotFoundException, SQLException, Exception {
    String insert = prepareInsert(o);
    Concept toReturn = null;
    if (insert == null) return null;
    // save the links
    PragmaLinks l = o.getLinks();
    // Links are detached before the read-back query is built, so prepareQuery matches the new row
    // on its own fields alone; the saved links are then written against the id of the row read
    // back.
    o.setLinks(null);
    // insert it in DB
	toReturn = (Concept) insertAndGet(insert, "SELECT * "+prepareQuery(o));
    // add links
    if (l != null) {
      LinksManager.insert(tableLink, toReturn.getId(), l);
    }
    return toReturn;
  }
  public void insertLinks(Concept o)
      throws ClassNotFoundException, SQLException, Exception {
    PragmaLinks l = o.getLinks();
    if (l != null) {
      LinksManager.insert(tableLink, o.getId(), l);
    }
  }

  public static boolean update(Concept o)
      throws ClassNotFoundException, SQLException, Exception {
    String update = prepareUpdate(o);
    if (update == null) return false;
    Manager.execute(update);
    return true;
  }

  /**
   * Deletes every row matching the concept's non-null fields; if neither a field nor a common
   * condition applies, the statement has no WHERE clause and matches all rows.
   */
  public static void delete(Concept o)
      throws ClassNotFoundException, SQLException, Exception {
    Manager.execute("DELETE "+prepareQuery(o));
  }

  public static void main(String[] args) {
    Concept c = null;
    // Loads concept 132 with its links, then overwrites its name, id, type and recorder so the
    // same object serves as a wider probe for select, printing each match.
    debug = true;
    try {
      c = MANAGERS.CM.select(132);
      setReflexiveLinks(c);
    } catch (Exception e) { System.out.println(e.toString()); }

    try {
      System.out.println("*");
      c.setName(null);
      c.setId(0);
      c.setType("");
      c.getSignature().setRecordedBy("");
      Vector v = MANAGERS.CM.select(c);
      for (int i = 0; i< v.size(); i++)
	      if (v.elementAt(i) == null)
						System.out.println("select null");
				else {
	        System.out.println("selectUnique "+((Concept)v.elementAt(i)).toString());
		}
    } catch (Exception e) {
      System.out.println(e.toString());
    }

  }
}
