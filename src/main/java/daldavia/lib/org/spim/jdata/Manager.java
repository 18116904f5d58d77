/*
 * Provides the shared JDBC plumbing for table managers: subclasses supply the table name, the SQL
 * fragments for query, insert and update, a validity check and the mapping of a result row to a
 * DBObject, while this class runs the statements. Connection settings live in static fields, so a
 * change made through the setters affects every manager and every later call. Each database
 * operation loads the driver, opens its own connection, runs one statement (or an insert followed
 * by a select) and closes it before returning. The static prepare helpers turn the id and
 * signature fields of DBObjects into WHERE clauses that subclasses can append to their queries.
 */
package daldavia.lib.org.spim.jdata;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public abstract class Manager {
	/**
	 * When true, each SQL string is printed to standard output before it runs.
	 */
	public static boolean debug=false;
	/**
	 * Driver class and JDBC url are read at call time by every operation, so a new value takes
	 * effect on the next call.
	 */
	public static String driver="com.mckoi.JDBCDriver";
	public static String url="jdbc:mckoi:local://./db.conf";
	public static String userSys="admin_user";
	public static String userDB="admin_user";
	public static String version="1.0.1B-7";
	public static String upDB="";
	public static String password="PASSWORD_PLACEHOLDER";
				
	public static void setDebugMode(boolean aDebug){debug=aDebug;}
	
	/**
	 * Replaces the connection settings in one call; connections authenticate with userSys and
	 * password, while userDB is only stored.
	 */
	public static void setParameters(String dr, String dburl, String usSys, String usDB, String pass){
		driver=dr;
		url=dburl;
		userSys=usSys;
		userDB=usDB;
		password=pass;
	}
	
	public static void setDriver(String dr){
		 driver=dr;
	}
	
	public static void setUrl(String url){
	}
	
	public static void setUser(String us){
		userSys=us;		
	}

	public static void setPassword(String pass){
		password=pass;
	}

	/**
	 * Opens a connection only to read the product name and pass the matching date quote to
	 * GenObject: '#' when the product reports "ACCESS", the default otherwise. Any failure is
	 * printed and swallowed, leaving the quote as it was.
	 */
	public static void setMetaData(){
		try{
			Class.forName(driver).newInstance();
			Connection conn=DriverManager.getConnection(url,userSys,password);
			DatabaseMetaData d=conn.getMetaData();
			// Verifica o DBMS
			if (d.getDatabaseProductName().equals("ACCESS")) {
				GenObject.setDateQuote('#');
			}
			else {
				GenObject.setDateQuote();
			}
			conn.close();
		}
		catch(Exception e){e.printStackTrace();}		
	}
	
	public static String getUrl(){
		return url;
	}
	
	public abstract String getTableName();
	
	protected abstract String prepareQuery(DBObject o);

	protected abstract String prepareInsert(DBObject o);

	protected abstract String prepareUpdate(DBObject o);

	protected abstract DBObject getDBObject(int id);

	/**
	 * Builds a WHERE clause matching o exactly on ID and on each signature field that is set; an
	 * id of 0 and null signature values add nothing, so an empty object yields "". query still
	 * refers to the initial empty literal until the first append, which is how the first condition
	 * gets WHERE and each later one AND. Example: id set plus only an insertion date gives " WHERE
	 * ID = " + getIdDB() + " AND INSERTION_DATE = " + that date.
	 */
	protected static String prepareCommonQuery(DBObject o){
		Signature sign=o.getSignature();
		String query="";

		if(o.getId()!=0){
		    query=query+((query=="") ? " WHERE" : " AND")+" ID = "+o.getIdDB();
		}

		if(sign!=null){
		    String st;
	
			if((st=sign.getInsertionDateDB())!=null){
				query=query+((query=="") ? " WHERE" : " AND")+" INSERTION_DATE = "+st;
			}

			if((st=sign.getDeleteDateDB())!=null){
	 		    query=query+((query=="") ? " WHERE" : " AND")+" DELETE_DATE = "+st;
			}

			if((st=sign.getUpdateDateDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" UPDATE_DATE = "+st;
			}

			if((st=sign.getRecordedByDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" RECORDED_BY = "+st;
			}			  

			if((st=sign.getUpdatedByDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" UPDATED_BY = "+st;
			}
		}

		return query;
	}

	/**
	 * Same scheme as prepareCommonQuery, but only ID, INSERTION_DATE, DELETE_DATE and RECORDED_BY
	 * are matched; update date and updater are ignored even when set.
	 */
	protected static String prepareCommonQueryFromCDTlog(DBObject o){
		Signature sign=o.getSignature();
		String query="";

		if(o.getId()!=0){
		    query=query+((query=="") ? " WHERE" : " AND")+" ID = "+o.getIdDB();
		}

		if(sign!=null){
		    String st;
	
			if((st=sign.getInsertionDateDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" INSERTION_DATE = "+st;
			}

			if((st=sign.getDeleteDateDB())!=null){
 		    	query=query+((query=="") ? " WHERE" : " AND")+" DELETE_DATE = "+st;
			}

			if((st=sign.getRecordedByDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" RECORDED_BY = "+st;
			}			  
			
		}

		return query;
	}

	/**
	 * Same conditions as prepareCommonQuery, but each column is qualified with o's table name,
	 * e.g. " WHERE T.ID = ..." for table T, so the clause stays unambiguous when several tables
	 * appear in the query.
	 */
	protected static String prepareCommonJoinQuery(DBObject o){
		Signature sign=o.getSignature();
		String query="";

		if(o.getId()!=0){
		    query=query+((query=="") ? " WHERE" : " AND")+" "+o.getTableName()+".ID = "+o.getIdDB();
		}

		if(sign!=null){
		    String st;
	
			if((st=sign.getInsertionDateDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" "+o.getTableName()+".INSERTION_DATE = "+st;
			}

			if((st=sign.getDeleteDateDB())!=null){
 		    	query=query+((query=="") ? " WHERE" : " AND")+" "+o.getTableName()+".DELETE_DATE = "+st;
			}
			if((st=sign.getUpdateDateDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" "+o.getTableName()+".UPDATE_DATE = "+st;
			}


			if((st=sign.getRecordedByDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" "+o.getTableName()+".RECORDED_BY = "+st;
			}			  
			if((st=sign.getUpdatedByDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" "+o.getTableName()+".UPDATED_BY = "+st;
			}
			
		}

		return query;
	}


	/**
	 * Builds a range clause: low gives lower bounds (>=) and high upper bounds (<=) for ID and the
	 * three dates, while RECORDED_BY and UPDATED_BY are matched by equality from either signature.
	 * Either signature may be null, but low and high themselves must not be. Example: only ids set
	 * gives " WHERE ID >= " + low.getIdDB() + " AND ID <= " + high.getIdDB().
	 */
	protected static String prepareCommonQuery(DBObject low,DBObject high){
		Signature min=low.getSignature();
		Signature max=high.getSignature();
		String query="";
		String st;
		
		if (min != null)
			if((st=min.getRecordedByDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" RECORDED_BY = "+st;
			}	
		
		if (max != null)		  		
			if((st=max.getRecordedByDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" RECORDED_BY = "+st;
			}	

		if(min != null)
			if((st=min.getUpdatedByDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" UPDATED_BY = "+st;
			}
		
		if (max != null) 
			if((st=max.getUpdatedByDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" UPDATED_BY = "+st;
			}

		if(low.getId()!=0){
		    query=query+((query=="") ? " WHERE" : " AND")+" ID >= "+low.getIdDB();
		}
		if(high.getId()!=0){
		    query=query+((query=="") ? " WHERE" : " AND")+" ID <= "+high.getIdDB();
		}
		
		if (min != null)
			if((st=min.getInsertionDateDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" INSERTION_DATE >= "+st;
			}
		if (max != null)
			if((st=max.getInsertionDateDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" INSERTION_DATE <= "+st;
			}
		if (min != null)
			if((st=min.getDeleteDateDB())!=null){
 		    	query=query+((query=="") ? " WHERE" : " AND")+" DELETE_DATE >= "+st;
			}
		if (max != null)
			if((st=max.getDeleteDateDB())!=null){
 		    	query=query+((query=="") ? " WHERE" : " AND")+" DELETE_DATE <= "+st;
			}
		if (min != null)
			if((st=min.getUpdateDateDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" UPDATE_DATE >= "+st;
			}
		if (max != null)
			if((st=max.getUpdateDateDB())!=null){
			    query=query+((query=="") ? " WHERE" : " AND")+" UPDATE_DATE <= "+st;
			}
		return query;
	}

	public Vector select(DBObject o) throws Exception,ClassNotFoundException,SQLException{
		// An object rejected by legalValue yields null rather than an empty Vector.
		if(!legalValue(o)) return null;
		return selectVector("SELECT * "+prepareQuery(o));
	}

	/**
	 * Returns null when o is rejected or the subclass builds no insert; otherwise the select is
	 * built from o before the insert runs, and the first row it finds is returned.
	 */
	public DBObject insertAndGet(DBObject o)throws Exception,ClassNotFoundException,SQLException{
		String insert;
		if(!legalValue(o)) return null;
		if((insert=prepareInsert(o))==null) return null;
		return insertAndGet(insert,"SELECT * "+prepareQuery(o));
	}

	/**
	 * True only when o is legal and an update statement was built and run; the number of affected
	 * rows is not examined.
	 */
	public boolean update(DBObject o)throws Exception,ClassNotFoundException,SQLException{
	String update;
		if(legalValue(o)){
			if((update = prepareUpdate(o))==null) return false;
			execute(update);
			return true;
		}
		return false;
	}

	public void delete(DBObject o)throws Exception,ClassNotFoundException,SQLException{
		if(legalValue(o)){
			// Reuses the select fragment, so the rows deleted are those the same o would select.
			execute("DELETE  "+prepareQuery(o));
		}
	}
	public abstract boolean legalValue(DBObject o);

	protected abstract DBObject createDBObject(ResultSet rs) throws SQLException;
	
	/**
	 * Maps every row through createDBObject in result order; a query with no rows gives an empty
	 * Vector.
	 */
	protected Vector selectVector(String query)throws Exception,ClassNotFoundException,SQLException{
		Vector v = new Vector();
		// Loading the driver class registers it with DriverManager before the connection is
		// requested.
		Class.forName(driver).newInstance();
		Connection conn = DriverManager.getConnection(url,userSys,password);
		Statement stmt=conn.createStatement();
		if(debug) System.out.println(query);
		ResultSet rs=stmt.executeQuery(query);
		while(rs.next()){
			v.addElement(createDBObject(rs));
		}
	    rs.close();
	    stmt.close();
	    conn.close();
	    return v;
	}
	
	/**
	 * Static, so it runs any update-style statement without a manager instance, using the same
	 * shared settings.
	 */
	public static void execute(String query) throws Exception,ClassNotFoundException,SQLException{
		Class.forName(driver).newInstance();
		Connection conn = DriverManager.getConnection(url,userSys,password);
        Statement stmt =conn.createStatement();
        if(debug) System.out.println(query);
        stmt.executeUpdate(query);
		stmt.close();
		conn.close();
	}
	
	public DBObject selectById(int id)throws Exception,ClassNotFoundException,SQLException{
		// Ids of zero or below are never looked up and give null; a missing row also gives null.
		if(id<=0) return null;
		DBObject object = null;
		String query="SELECT * FROM "+getTableName()+" WHERE ID = "+id;
	    Class.forName(driver).newInstance();
		Connection conn =DriverManager.getConnection(url,userSys,password);
		Statement stmt=conn.createStatement();
		if (debug)
			System.out.println(query);
		ResultSet rs=stmt.executeQuery(query);
		if (rs.next()) {
			object=createDBObject(rs);
		}
		rs.close();
		stmt.close();
		conn.close();
		return object;
	}
	
    
	/**
	 * Expects exactly one row: a second row raises SQLException "Manager: selectUnique 1" and no
	 * row raises "Manager: selectUnique 2". Resources are closed before either throw.
	 */
	protected DBObject selectUnique(String query)throws Exception,ClassNotFoundException,SQLException{
		DBObject object = null;
	    Class.forName(driver).newInstance();
		Connection conn = DriverManager.getConnection(url,userSys,password);
		Statement stmt=conn.createStatement();
		if (debug)
			System.out.println(query);
		ResultSet rs=stmt.executeQuery(query);
		if (rs.next()) {
			object=createDBObject(rs);
		 	// The check for a second row must happen before the result set is closed.
		 	boolean more=rs.next();
			rs.close();
			stmt.close();
			conn.close();
			if (more) throw (new SQLException("Manager: selectUnique 1"));
			return object;
		}
		rs.close();
		stmt.close();
		conn.close();
		throw (new SQLException("Manager: selectUnique 2"));
   	}
	
	/**
	 * Runs the insert and then the select on the same statement and connection; the first matching
	 * row is returned and an empty result raises SQLException.
	 */
	protected DBObject insertAndGet(String insert, String query)throws Exception,ClassNotFoundException,SQLException{
		DBObject object = null;
	    Class.forName(driver).newInstance();
	    Connection conn = DriverManager.getConnection(url,userSys,password);
	    Statement stmt=conn.createStatement();
	    if (debug)
	    	System.out.println(insert);
	    stmt.executeUpdate(insert);
	    if (debug) 
	    	System.out.println(query);
	    ResultSet rs=stmt.executeQuery(query);
	    if (rs.next()) {
	    	object=createDBObject(rs);
	    	rs.close();
	    	stmt.close();
	    	conn.close();
	    	return object;
	    }
	    rs.close();
	    stmt.close();
	    conn.close();
   		throw (new SQLException("Manager: insertAndGet "));
	}

	public boolean equals(Object o) {
		if (o != null)
			return getClass().getName().equals(o.getClass().getName());
		else
			return false;
	}


	/**
	 * Combines the exact-match conditions of every DBObject in dbo into one clause joined by AND,
	 * without table prefixes; an empty Vector gives "".
	 */
	protected static String prepareJoinQuery(Vector dbo) {	  	
		String st;
		Signature sign;
		String query = "";
		if (dbo.size() > 0) {
			for (int i=0; i<dbo.size(); i++) {
				DBObject o = (DBObject) dbo.elementAt(i);
				sign=o.getSignature();
				if(o.getId()!=0){
					query=query+((query=="") ? " WHERE" : " AND")+" ID = "+o.getIdDB();
				}
				if(sign!=null){
					if((st=sign.getInsertionDateDB())!=null){
						query=query+((query=="") ? " WHERE" : " AND")+" INSERTION_DATE = "+st;
					}
					if((st=sign.getDeleteDateDB())!=null){
						query=query+((query=="") ? " WHERE" : " AND")+" DELETE_DATE = "+st;
					}
					if((st=sign.getUpdateDateDB())!=null){
						query=query+((query=="") ? " WHERE" : " AND")+" UPDATE_DATE = "+st;
					}
					if((st=sign.getRecordedByDB())!=null){
						query=query+((query=="") ? " WHERE" : " AND")+" RECORDED_BY = "+st;
					}			  
					if((st=sign.getUpdatedByDB())!=null){
						query=query+((query=="") ? " WHERE" : " AND")+" UPDATED_BY = "+st;
					}			  
				}
			}
			return query;
		}
		else return query;	  	
	}

	/**
	 * Counts rows of this manager's table matching all objects in dbo; the alias GLOBAL is the
	 * column countQueryRes reads.
	 */
	public double countQuery(Vector dbo) throws Exception,ClassNotFoundException,SQLException{
		return countQueryRes("SELECT COUNT(*) AS GLOBAL FROM "+getTableName()+prepareJoinQuery(dbo));
	}
	
	/**
	 * Returns the GLOBAL value of the last row read, or 0 when there are no rows; queryRes must
	 * expose a column named GLOBAL.
	 */
	public double countQueryRes(String queryRes) throws Exception,ClassNotFoundException,SQLException{
		double d=0;
		Class.forName(driver).newInstance();
		Connection conn = DriverManager.getConnection(url,userSys,password);
		Statement stmt=conn.createStatement();
		if (debug)
			System.out.println(queryRes);
		ResultSet rs=stmt.executeQuery(queryRes);
		while(rs.next()){
		  d = rs.getDouble("GLOBAL");
		}
		rs.close();
		stmt.close();
		conn.close();
		return d;
	}

	/**
	 * Returns 0 when the driver loads and a connection opens, 1 when only loading the driver
	 * fails, and 2 when connecting fails, which overrides 1 if both fail.
	 */
	public static int initJData(){
		int message=0;
		try{
			Class.forName(driver).newInstance();
		}
		catch(Exception e){
			message=1;
			e.printStackTrace();
		}
		try{
			DriverManager.getConnection(url,userSys,password);
		}
		catch(SQLException e){
			message=2;e.printStackTrace();
		}
		return message;
	}

}
