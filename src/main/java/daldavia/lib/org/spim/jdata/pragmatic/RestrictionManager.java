package daldavia.lib.org.spim.jdata.pragmatic;

import daldavia.lib.org.spim.jdata.DBObject;
import daldavia.lib.org.spim.jdata.GenObject;
import daldavia.lib.org.spim.jdata.Manager;
import daldavia.lib.org.spim.jdata.PragmaDate;
import daldavia.lib.org.spim.jdata.Signature;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.NoSuchElementException;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////
/**
 * RestrictionManager class. <br>
 *
 * @see Manager
 */
public class RestrictionManager extends Manager {
	
	/**
	 * Corresponding table name.
	 */
	private static String tableName = "RESTRICTION";
	
	/**
	 * RestrictionManager constructor.
	 */
	public RestrictionManager() {
		//
		// RESTRICTION table name is used
		tableName = "RESTRICTION";
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the object which is presently the current object of the result set
	 * given as argument.
	 *
	 * @param rs
	 *            The result set which contains the objects
	 *
	 * @return A Restriction object, or null if it could not be built
	 * @throws SQLException
	 *
	 * @see Restriction
	 */
	private Restriction createObject(ResultSet rs) throws SQLException {
		// The cast holds because createDBObject returns only a Restriction or null, so callers of
		// this method must also handle null.
		return (Restriction) createDBObject(rs);
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the object which is presently the current object of the result set
	 * given as argument.
	 *
	 * @param rs
	 *            The result set which contains the objects
	 *
	 * @return A Restriction object, or null if it could not be built
	 * @throws SQLException
	 *
	 * @see Restriction
	 */
	protected DBObject createDBObject(ResultSet rs) throws SQLException {
		
		// Declared outside the try so each catch block can report which row failed.
		int anId = 0;
		try {
			// An SQLException from any column read is not caught here and reaches the caller; only
			// the four exceptions below turn the row into a null result.
			anId = rs.getInt("ID");
			Restriction restriction = new Restriction(
							PragmaDate.parseFromDB(rs.getString("INSERTION_DATE")),
							PragmaDate.parseFromDB(rs.getString("DELETE_DATE")),
							rs.getString("RECORDED_BY"),
							rs.getString("NAME"),
							rs.getString("LONG_NAME"),
							rs.getString("COMMENT"),
							rs.getInt("CONCEPT_ID"),
							rs.getString("UNIT"),
							rs.getString("TYPE"));
			restriction.setId(anId);
			// A bound or ideal that fails to parse throws one of the exceptions caught below, so
			// the whole row is dropped rather than returned half built.
			restriction.setMinFromDB(rs.getString("MINIMUM"));
			restriction.setMinWarningFromDB(rs.getString("MIN_WARNING"));
			restriction.setMaxWarningFromDB(rs.getString("MAX_WARNING"));
			restriction.setMaxFromDB(rs.getString("MAXIMUM"));
			restriction.setIdealFromDB(rs.getString("IDEAL"));
			return restriction;
		} catch (ClassNotFoundException e) {
			// Each failure is printed only in debug mode, and the row yields null.
			if (debug) {
				System.out.println(
								"RestrictionManager getDBObject(ResultSet rs) id: "
												+ anId + "  " + e.toString());
			}
			return null;
		} catch (NoSuchElementException e) {
			if (debug) {
				System.out.println(
								"RestrictionManager getDBObject(ResultSet rs) id: "
												+ anId + "  " + e.toString());
			}
			return null;
		} catch (NumberFormatException e) {
			if (debug) {
				System.out.println(
								"RestrictionManager getDBObject(ResultSet rs) id: "
												+ anId + "  " + e.toString());
			}
			return null;
		} catch (NullPointerException e) {
			if (debug) {
				System.out.println(
								"RestrictionManager getDBObject(ResultSet rs) id: "
												+ anId + "  " + e.toString());
			}
			return null;
		}
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Prepares a query which will be used to select Restrictions.<br> The DBObject
	 * argument must be a Restriction.
	 *
	 * @param o
	 *            dbobject
	 */
	protected String prepareQuery(DBObject o) {
		// Any other DBObject type fails this cast with ClassCastException, and the same holds for
		// the insert and update overloads below.
		return prepareQuery((Restriction) o);
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Prepares a query which will be used to insert a Restriction into the database.<br>
	 * The DBObject argument must be a Restriction.
	 *
	 * @param o
	 *            dbobject
	 */
	protected String prepareInsert(DBObject o) {
		return prepareInsert((Restriction) o);
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Prepares a query which will be used to update a Restriction into the database.<br>
	 * The DBObject argument must be a Restriction.
	 *
	 * @param o
	 *            dbobject
	 */
	protected String prepareUpdate(DBObject o) {
		return prepareUpdate((Restriction) o);
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the object identified by the ID argument, or null on any error.
	 *
	 * @param id
	 *            The object ID
	 * @return The DBObject present in the database.
	 */
	protected DBObject getDBObject(int id) {
		try {
			// Every exception becomes null, so a caller cannot tell a lookup that found nothing
			// from a database error.
			return selectById(id);
		} catch (Exception e) {
			return null;
		}
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Prepares a query which will be used to select restrictions.<br> The Restriction
	 * given as argument will define the search criteria to be applied.<br> If all the
	 * criteria of the Restriction given as argument are null, all the restrictions will
	 * be selected.
	 *
	 * @param o
	 *            A Restriction containing the search criteria.
	 */
	private static String prepareQuery(Restriction o) {
		//
		// Common selection criteria
		String query = prepareCommonQuery(o);
		// st holds each value already formatted for SQL by the DB getters; a null getter result
		// means that criterion is left out.
		String st;
		
		if ((st = o.getNameDB()) != null) {
			//
			// Restriction name
			query += ((query == "") ? " WHERE" : " AND") + " NAME = " + st;
		}
		
		if ((st = o.getLongNameDB()) != null) {
			//
			// Restriction long name
			query += ((query == "") ? " WHERE" : " AND") + " LONG_NAME = " + st;
		}
		
		if ((st = o.getCommentDB()) != null) {
			//
			// Restriction comment
			query += ((query == "") ? " WHERE" : " AND") + " COMMENT = " + st;
		}
		
		if ((st = o.getConceptDB()) != null) {
			//
			// Restriction concept ID
			query += ((query == "") ? " WHERE" : " AND") + " CONCEPT_ID = " + st;
		}
		
		if ((st = o.getUnitDB()) != null) {
			//
			// Restriction unit
			query += ((query == "") ? " WHERE" : " AND") + " UNIT = " + st;
		}
		
		if ((st = o.getTypeDB()) != null) {
			//
			// Restriction type
			query += ((query == "") ? " WHERE" : " AND") + " TYPE = " + st;
		}
		
		if ((st = o.getMinDB()) != null) {
			//
			// Restriction min
			query += ((query == "") ? " WHERE" : " AND") + " MINIMUM = " + st;
		}
		
		if ((st = o.getMinWarningDB()) != null) {
			//
			// Restriction min warning
			query += ((query == "") ? " WHERE" : " AND") + " MIN_WARNING = " + st;
		}
		
		if ((st = o.getMaxWarningDB()) != null) {
			//
			// Restriction max warning
			query += ((query == "") ? " WHERE" : " AND") + " MAX_WARNING = " + st;
		}
		
		if ((st = o.getMaxDB()) != null) {
			//
			// Restriction max
			query += ((query == "") ? " WHERE" : " AND") + " MAXIMUM = " + st;
		}
		
		if ((st = o.getIdealDB()) != null) {
			//
			// Restriction ideal
			query += ((query == "") ? " WHERE" : " AND") + " IDEAL = " + st;
		}
		// No verb is added here, so the same clause serves SELECT *, DELETE and insertAndGet.
		return "FROM " + tableName + query;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Prepares a query to insert a Restriction into the database.<br> If the Restriction
	 * given as argument is not legal (see checkIntegrity), null is returned.<br>
	 *
	 * @param o
	 *            A Restriction.
	 */
	private static String prepareInsert(Restriction o) {
		// An invalid restriction yields null, which insert and insertAndGet treat as doing
		// nothing.
		if (!checkIntegrity(o)) {
			return null;
		}
		
		//
		// The signature is set
		Signature sign = new Signature(new PragmaDate(false), null,
						System.getProperty("user.name"));
		
		//
		// Query
		String query = "INSERT INTO " + tableName
						+ " (INSERTION_DATE, DELETE_DATE, RECORDED_BY, NAME, LONG_NAME, COMMENT, CONCEPT_ID, "
						+ "UNIT, TYPE, MINIMUM, MIN_WARNING, MAX_WARNING, MAXIMUM, IDEAL) VALUES (";
		
		//
		// Common fields
		query += sign.getInsertionDateDB();
		// The column list above and these values must stay in the same order; a new column goes at
		// the same position in both.
		query += ", " + sign.getDeleteDateDB();
		// RECORDED_BY is the account running the JVM (user.name), not a value taken from o.
		query += ", " + sign.getRecordedByDB();
		query += ", " + o.getNameDB();
		query += ", " + o.getLongNameDB();
		query += ", " + o.getCommentDB();
		query += ", " + o.getConceptDB();
		query += ", " + o.getUnitDB();
		query += ", " + o.getTypeDB();
		query += ", " + o.getMinDB();
		query += ", " + o.getMinWarningDB();
		query += ", " + o.getMaxWarningDB();
		query += ", " + o.getMaxDB();
		query += ", " + o.getIdealDB();
		
		query += ")";
		
		return query;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Prepares a query to update the Restriction given as argument.<br><br> If the
	 * Restriction given as argument is not legal (see checkIntegrity), null is
	 * returned.<br>
	 *
	 * @param o
	 *            The Restriction to update.
	 */
	private static String prepareUpdate(Restriction o) {
		if (!checkIntegrity(o)) {
			return null;
		}
		
		//
		// Query
		String query = "UPDATE " + tableName + " SET ";
		
		//
		// All fields are set, except the signature fields
		query += "  NAME = " + o.getNameDB();
		query += ", LONG_NAME = " + o.getLongNameDB();
		query += ", COMMENT = " + o.getCommentDB();
		query += ", CONCEPT_ID = " + o.getConceptDB();
		query += ", UNIT = " + o.getUnitDB();
		query += ", TYPE = " + o.getTypeDB();
		query += ", MINIMUM = " + o.getMinDB();
		query += ", MIN_WARNING = " + o.getMinWarningDB();
		query += ", MAX_WARNING = " + o.getMaxWarningDB();
		query += ", MAXIMUM = " + o.getMaxDB();
		query += ", IDEAL = " + o.getIdealDB();
		
		// Only the row with o's ID is changed, so the ID must already be set, as it is for rows
		// built by createDBObject.
		query += " WHERE ID = " + o.getIdDB();
		
		
		return query;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the table name of the objects managed by this class.
	 *
	 * @return The name of the table
	 */
	public String getTableName() {
		return tableName;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns false if o is not null and is not a Restriction.
	 *
	 * @param o
	 *            DBObject
	 *
	 * @return boolean true if o is a Restriction or is null. False else.
	 */
	public boolean legalValue(DBObject o) {
		if (o != null && !(o instanceof Restriction)) {
			return false;
		}
		return true;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Checks if the Restriction given as argument is correct. This method tests the
	 * boundaries of the Comparable object.
	 * <br>
	 * <br>
	 * A correct Restriction is a Restriction having a name, a concept and a type
	 * different from null, and fullfilling the following criteria :
	 * <br> <UL>
	 * <li> 'min' <= 'warning min' <= 'warning max' <= 'max'
	 * <li> 'ideal', if different from null, is fine between 'warning min' and
	 * 'warning max' if the last ones are different from null, or else between 'min' and 'max'
	 * <br>
	 * <br>
	 * <b>Note:</b> null values are accepted and are not compared.
	 * </UL>
	 */
	public static boolean checkIntegrity(Restriction o) {
		// Name, concept and type are mandatory; bounds and ideal may each be null.
		if (
						o == null ||
										o.getName() == null ||
										o.getConceptDB() == null ||
										o.getType() == null
						) {
			return false;
		}
		
		// Fixed positions: 0 min, 1 min warning, 2 max warning, 3 max. The ideal checks below rely
		// on these indexes.
		Comparable[] comp = new Comparable[4];
		comp[0] = o.getMin();
		comp[1] = o.getMinWarning();
		comp[2] = o.getMaxWarning();
		comp[3] = o.getMax();
		int i;
		
		//
		// Do the not null elements respect non-decreasing order ?
		for (i= 0; i<4; i++) {
			// Every non-null pair is compared, not only neighbours, so a null in between cannot
			// hide a violation. Example: min 5, both warnings null, max 3 fails.
			if (comp[i] == null)
				continue;
			for (int j=i+1; j<4; j++)
				if ((comp[j] != null) && (
								comp[i].compareTo(comp[j]) > 0
				)) {
					return false;
				}
		}
		
		boolean verifDone = false;
		Comparable[] other = new Comparable[1];
		other[0] = o.getIdeal();
		// On each side the ideal is checked against the warning bound when it is set, otherwise
		// against the hard bound. Example: min 0, min warning 10, ideal 5 fails; with min warning
		// null, the same ideal passes.
		for (i=0; i<1; i++) {
			if (other[i] == null) continue;//this attribute is optional
			System.out.println("Tester i :"+i);
			verifDone=false;
			if (comp[1] != null) {
				if (other[i].compareTo(comp[1]) < 0) return false;
				else verifDone = true;
			}
			if (!verifDone) {
				if ((comp[0]!=null) && (other[i].compareTo(comp[0])<0)) {
					return false;
				}
			}
			verifDone=false;
			if (comp[2] != null) {
				// The upper side mirrors the lower one: max warning first, max only when max
				// warning is null.
				if (other[i].compareTo(comp[2]) > 0) return false;
				else verifDone = true;
			}
			if (!verifDone) {
				if ((comp[3]!=null) && (other[i].compareTo(comp[3])>0)) {
					return false;
				}
			}
		}
		return true;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Selects restrictions corresponding to the Restriction given as argument.<br> If
	 * need is, all the restrictions can be chosen using null attributes.
	 *
	 * @param o
	 *            A Restriction containing the search criteria.
	 *
	 * @return A Vector containing Restrictions contained in the database.
	 *
	 * @throws ClassNotFoundException
	 * @throws Exception
	 * @throws SQLException
	 *             from ResultSet
	 */
	public Vector select(Restriction o)
					throws Exception, ClassNotFoundException, SQLException {
		// A Restriction whose criteria are all null selects every row.
		return selectVector("SELECT * " + prepareQuery(o));
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Selects the Restriction corresponding to the Restriction given as argument.
	 *
	 * @param o
	 *            A Restriction containing the search criteria.
	 *
	 * @throws ClassNotFoundException
	 * @throws Exception
	 * @throws SQLException
	 *             from ResultSet
	 * @return Restriction
	 */
	public Restriction selectUnique(Restriction o)
					throws Exception, ClassNotFoundException, SQLException {
		return (Restriction) super.selectUnique("SELECT * " + prepareQuery(o));
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Selects the Restriction corressponding to the ID given as argument.
	 *
	 * @param id
	 *            of a Restriction
	 *
	 * @throws ClassNotFoundException
	 * @throws Exception
	 * @throws SQLException
	 *             from ResultSet
	 * @return Restriction
	 */
	public Restriction select(int id)
					throws Exception, ClassNotFoundException, SQLException {
		return (Restriction) selectById(id);
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Selects the Restriction corressponding to the Name given as argument.
	 *
	 * @param name
	 *            of a Restriction
	 *
	 * @throws ClassNotFoundException
	 * @throws Exception
	 * @throws SQLException
	 *             from ResultSet
	 * @return Restriction, or null if the name is null
	 */
	public Restriction select(String name)
					throws Exception, ClassNotFoundException, SQLException {
		String st = GenObject.stringForDB(name);
		// When stringForDB gives null, no query is run and null is returned.
		if(st!=null) return (Restriction) super.selectUnique("SELECT * FROM "+tableName+" WHERE NAME = "+st);
		else return null;
	}
	
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Inserts a Restriction into the database.<br> If the Restriction given as argument
	 * violates its integrity, nothing is done.
	 *
	 * @param o
	 *            The Restriction to insert into the database.
	 *
	 * @return false if the integrity of the database has not been respected.
	 *
	 * @throws ClassNotFoundException
	 * @throws Exception
	 * @throws SQLException
	 *             from Statement
	 */
	public static boolean insert(Restriction o)
					throws Exception, ClassNotFoundException, SQLException {
		// False means only that the integrity check failed; database errors propagate as
		// exceptions.
		String insert = prepareInsert(o);
		if (insert == null) {
			return false;
		}
		execute(insert);
		
		return true;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Inserts a Restriction into the database and returns it as stored.<br> If the
	 * Restriction given as argument violates its integrity, nothing is done and null
	 * is returned.
	 *
	 * @param o
	 *            The Restriction to insert into the database.
	 *
	 * @return Restriction
	 *
	 * @throws ClassNotFoundException
	 * @throws Exception
	 * @throws SQLException
	 *             from Statement
	 */
	public Restriction insertAndGet(Restriction o)
					throws Exception, ClassNotFoundException, SQLException {
		String insert = prepareInsert(o);
		if (insert == null) {
			return null;
		}
		// The stored row is found again by querying with o's own fields as criteria.
		return (Restriction) insertAndGet(insert, "SELECT * "+prepareQuery(o));
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Updates a Restriction into the database.<br> If the Restriction given as argument
	 * violates its integrity, nothing is done.
	 *
	 * @param o
	 *            The Restriction to update in the database.
	 *
	 * @return false if the integrity of the database has not been respected.
	 *
	 * @throws ClassNotFoundException
	 * @throws Exception
	 * @throws SQLException
	 *             from Statement
	 */
	public static boolean update(Restriction o)
					throws Exception, ClassNotFoundException, SQLException {
		String update = prepareUpdate(o);
		if (update == null) {
			return false;
		}
		
		execute(update);
		
		return true;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Deletes the restrictions matching the Restriction given as argument from the
	 * database.
	 *
	 * @param o
	 *            The Restriction to delete
	 *
	 * @throws ClassNotFoundException
	 * @throws Exception
	 * @throws SQLException
	 *             from Statement
	 */
	public static void delete(Restriction o)
					throws Exception, ClassNotFoundException, SQLException {
		// The same criteria as select are used, so a Restriction with all criteria null matches,
		// and deletes, every row.
		execute("DELETE " + prepareQuery(o));
	}
}
