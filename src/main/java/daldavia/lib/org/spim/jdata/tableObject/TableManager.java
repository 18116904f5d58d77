/*
 * Builds SQL text for a table-backed record type and runs it over JDBC, as the abstract base that
 * concrete managers extend by naming their table, their attribute count and a legality test. Query
 * builders turn a TableObject's non-null attributes into WHERE conditions, either exact matches or
 * min/max ranges, and the select, count, aggregate and delete methods put SELECT, COUNT, AVG, MIN,
 * MAX or DELETE in front of them. Inserts and updates first pass through checkIntegrity, which
 * records flags on the object, and the message builders later read those same flags to report
 * problems. The count, date, aggregate and lookup methods each open their own connection from
 * Manager's driver, url and credentials and close it on the normal path.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.DBObject;
import daldavia.lib.org.spim.jdata.Manager;
import daldavia.lib.org.spim.jdata.PragmaDate;
import daldavia.lib.org.spim.jdata.Signature;
import daldavia.lib.org.spim.jdata.pragmatic.RESTRICTION_TYPE;
import daldavia.lib.org.spim.jdata.pragmatic.Restriction;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Subclasses supply getTableName, getSize and legalValue; attribute indices 0 to getSize()-1 are
 * expected to line up with the TableObject's getAttribute, getAttributeName and getRestriction
 * indices.
 */
abstract public class TableManager extends Manager
{

	/**
	 * Passed as the second argument of objectToStringForDB for every value written into SQL text;
	 * being static and protected, it is shared by all subclasses.
	 */
	protected static int doublePrec = 2 ; 
	
	/**
	 * Holds the two check indices, Restriction.indexMin and Restriction.indexMax, that
	 * attributesErrorMessageForDialog treats as hard errors. It is declared before init so its
	 * null initializer runs first and init() then fills it; declared below init, it would be reset
	 * to null.
	 */
	private static int [] minMaxIndex = null ; 
	
	/**
	 * Exists so that init() runs during class initialization.
	 */
	private static boolean init = init()  ; 
	
	/**
	 * Header placed in element 0 of dialog entries for null attributes and Min/Max hits; the next
	 * field is the header for warnings that need confirmation.
	 */
	private static String fatalErrorMessage = "Erreur d'intégrité" ; 
	private static String confirmErrorMessage = "Confirmation pour" ; 
	
	/**
	 * Public and static, so it can be called again; each call replaces minMaxIndex with a fresh
	 * two-element array.
	 */
	public static boolean init()
	{
		TableManager.minMaxIndex = new int[2] ; 
		TableManager.minMaxIndex[0] = Restriction.indexMin ; 
		TableManager.minMaxIndex[1] = Restriction.indexMax ; 
		return true ; 
	}
	
	public TableManager()
	{}

	/**
	 * Returns null when either the value or its type is null; callers concatenate the result, so a
	 * null appears as the text null in the query.
	 */
	public static String objectToString(Object o,RESTRICTION_TYPE type)
	{
		if (o == null) 
		   return null ; 
		if (type == null) 
			return null ; 
		
		return type.objectToStringForDB(o,TableManager.doublePrec) ; 
	}
	
	public String prepareTableQuery(TableObject o)
	{		
		String query = Manager.prepareCommonQuery(o) ; 
		
		Object attribute = null ;
		String value  = null ;
		int size = this.getSize() ;
		
		// Only non-null attributes add a condition, so a TableObject with a single attribute set
		// filters on that column alone.
		for (int i=0;i<size;i++)
		{
		    attribute = o.getAttribute(i) ;
			if (attribute != null)
			{
			     value = TableManager.objectToString(attribute,
			    		                             o.getRestriction(i).getType()) ; 
			     
			    // The joining word is WHERE only while query is still that same empty-string
			    // object, AND otherwise; with attributes A and B set, the tail reads ' WHERE A = a
			    // AND B = b'.
			    query = query+" "+((query == "")?"WHERE":"AND")+" "+
			    		       o.getAttributeName(i)+" = "+value;  	
			}
		}
		query = "FROM "+this.getTableName()+query ;
		return query ; 
	}
	
	/**
	 * Builds a range filter from two TableObjects with the same attribute layout: at each index,
	 * min's value gives a lower bound and max's value gives an upper bound.
	 */
	public String prepareTableQuery(TableObject min,TableObject max)
	    {
		
		String query = Manager.prepareCommonQuery(min,max) ; 
		
		Object minObject = null ; 
		Object maxObject = null ; 
		String value  = null ;
		int size = this.getSize() ;
		
		for (int i=0;i<size;i++)
		{
		    minObject = min.getAttribute(i) ;
		    if (minObject != null)
		     {
		    // Ordered attributes take an inclusive bound (>=); unordered ones fall back to
		    // equality, so a name set in min is matched exactly.
		    if (min.getOrdered(i))
		     {
			     value = TableManager.objectToString(minObject,
	                     min.getRestriction(i).getType()) ; 
			     query = query+" "+((query == "")?"WHERE":"AND")+
			     		" "+min.getAttributeName(i)+" >= "+value ;  	
		    }	
		    else
		     {
		    	    value = TableManager.objectToString(minObject,
                                                        min.getRestriction(i).getType()) ; 
		    	    query = query+" "+((query == "")?"WHERE":"AND")+
		    	    " "+min.getAttributeName(i)+" = "+value ;  	
		     }
		     }
			
		     // The max side is handled apart from the min side: an ordered column C set to 10 in
		     // min and 20 in max gives 'C >= 10 AND C <= 20', and set only in max it gives just 'C
		     // <= 20'. An unordered attribute set in both adds two equality clauses.
		     maxObject = max.getAttribute(i) ;
			if (maxObject != null)
			 {
			     if (max.getOrdered(i))
			         {
				  value = TableManager.objectToString(maxObject,
	                     max.getRestriction(i).getType()) ; 
			      query = query+" "+((query == "")?"WHERE":"AND")+
                          " "+max.getAttributeName(i)+" <= "+value ;  	
			         }	
			    else
			         {
			    	  value = TableManager.objectToString(maxObject,
                              max.getRestriction(i).getType()) ; 
			    	  query = query+" "+((query == "")?"WHERE":"AND")+
                              " "+max.getAttributeName(i)+" = "+value ;  	
			         } 
			 }
		}
		
	        query = "FROM "+this.getTableName()+query ; 
		
		return query ; 
	}
	
	/**
	 * Returns one more than the largest ID, used as the next insertion ID; MAX(ID) of 41 gives 42.
	 * An empty table gives 1, since getInt reads SQL NULL as 0. Any exception sets n to -1, so
	 * failure comes back as 0, which prepareTableInsert checks for.
	 */
	public int getTableIndex()
	{ 
		String query = "SELECT MAX(ID) AS MAXID FROM "
			     +this.getTableName() ;
		int n = 0 ;
		Connection con = null ;
		Statement stmt = null ;
		
		try 
		{
		    // Loads the JDBC driver class named by driver before the connection is requested.
		    Class.forName(driver); 
     	    con = DriverManager.getConnection(url, 
                    Manager.userSys, Manager.password);
     	    
     	     stmt = con.createStatement();
     	     
     	     if (Manager.debug)
     	    	 System.out.println(query);
             
     	     ResultSet rs = stmt.executeQuery(query);   
     	     
     	     // One row is expected; the loop keeps the value from the last row read.
     	     while (rs.next()) 
     	     {
     	    	n = rs.getInt("MAXID") ; 
     	     }
     	          
     	    rs.close();
           }
		
		  catch (SQLException sqlexception)
           {
            sqlexception.printStackTrace();
            n = -1 ;
           }	
           catch (Exception exception) 
           {
        	exception.printStackTrace();
            n = -1 ;
           }
           finally
           {
            // Closing is attempted in finally whatever happened above; the ResultSet is closed
            // only on the success path.
            try
            {
             if (stmt != null)
              stmt.close();
             if (con != null)
              con.close();
            }
            catch (SQLException sqlexception)
            {
             sqlexception.printStackTrace();
            }
           }
		
           return (n+1) ; 
	}
	
	/**
	 * Returns null when checkIntegrity fails or no ID could be obtained; otherwise an INSERT whose
	 * first four columns are ID and the three signature columns, followed by one column per
	 * non-null attribute.
	 */
	public String prepareTableInsert(TableObject o)
    {
		
		if (this.checkIntegrity(o) == false)
		{
			return null ; 
		}
		
		Signature sign = new Signature(new PragmaDate(false),
		                               new PragmaDate(false),
		                               new PragmaDate(false),
		                               null,Manager.userDB) ;
		
		String query = "INSERT INTO "+this.getTableName()+
		               " (ID,INSERTION_DATE, DELETE_DATE, RECORDED_BY" ; 
		
		Object attribute = null ;
		String value  = null ; 
		int size = this.getSize() ; 
		
		for (int i=0;i<size;i++)
		{
			if (o.getAttribute(i) != null)
			    query = query+", "+o.getAttributeName(i) ;  
		}
		
		query = query+") VALUES (" ; 
		// The ID query runs only after the integrity check, so a rejected object never opens a
		// connection.
		int index = this.getTableIndex() ;
		// 0 is the failure value from getTableIndex.
		if (index == 0)
			return null ; 
		query = query+index ;
		query = query+", "+sign.getInsertionDateDB() ;
		
	    query = query+", "+sign.getDeleteDateDB() ; 
  	    query = query+", "+sign.getRecordedByDB() ;
		
		for (int i=0;i<size;i++)
			{
			    attribute = o.getAttribute(i) ; 
				if (attribute != null)
				  {
				    value = TableManager.objectToString(attribute,
		                                                o.getRestriction(i).getType()) ;
				    
				    query = query+", "+value ;  
				  }
			}
		
		query = query+")" ; 
		
		return query ; 
   }
	
		
		/**
		 * Same shape as prepareTableUpdate, but the WHERE matches the patient ID from
		 * o.getPatientId(o) instead of the row ID, so every row with that PATIENTID is updated.
		 */
		public String preparePatientUpdate(TableObject o)
	    {
	    	if (checkIntegrity(o) == false)
	    	{
	    		return null ; 
	    	}
	    	
	    	// sign comes from o; its insertion and delete dates are set back from o's own
	    	// signature and recorded-by is replaced with Manager.userDB before the three signature
	    	// columns are written.
	    	Signature sign = o.getSignature() ; 
	    	
	    	sign.setInsertionDate(o.getSignature().getInsertionDate());
	    	sign.setRecordedBy(Manager.userDB);
	    	sign.setDeleteDate(o.getSignature().getDeleteDate());
	    	
			String query = "UPDATE "+this.getTableName()+" SET " ; 
			int size = this.getSize() ; 
			
			Object attribute = null ; 
			
			query = query+"INSERTION_DATE = "+sign.getInsertionDateDB() ;
		    query = query+", DELETE_DATE = "+sign.getDeleteDateDB() ;
		    query = query+", RECORDED_BY = "+sign.getRecordedByDB() ;
		    
			// Unlike the insert, every attribute is written; checkIntegrity has already rejected
			// any null attribute, so none is written as the text null.
			for (int i=0;i<size;i++)
				{
				    attribute = o.getAttribute(i) ; 
                    query = query+", "+o.getAttributeName(i)+" = "+
                    TableManager.objectToString(attribute,
                                                o.getRestriction(i).getType()) ;
				 }
			query = query+" WHERE PATIENTID = "+o.getPatientId(o) ; 
			return query; 
	    }
		
		/**
		 * Returns false without touching the database when legalValue fails or the update cannot
		 * be built; preparePatientUpdate runs legalValue again through checkIntegrity.
		 */
		public boolean updatePatient(TableObject o) throws ClassNotFoundException,SQLException,Exception
	    {
			if (this.legalValue(o))
		    {
		        String update = this.preparePatientUpdate(o) ;
		        if (update == null)
		        	return false ; 
			    Manager.execute(update) ;	
			    return true ;
		    }
		    else
		    {
		     return false ; 
            }		
	    }
		
		/**
		 * Runs the UPDATE built by preparePatientDelete, which writes a delete date on the row
		 * with o's ID; the row stays in the table.
		 */
		public boolean deletePatient(TableObject o) throws ClassNotFoundException,SQLException,Exception
	    {
			if (this.legalValue(o))
		    {
		        String delete = this.preparePatientDelete(o) ;
		        if (delete == null)
		        	return false ; 
			    Manager.execute(delete) ;	
			    return true ;
		    }
		    else
		    {
		     return false ; 
            }		
	    }
		
		public String preparePatientDelete(TableObject o)
	    {
	    	if (checkIntegrity(o) == false)
	    	{
	    		return null ; 
	    	}
	    	
	    	Signature sign = o.getSignature() ; 
	    	
	    	sign.setInsertionDate(o.getSignature().getInsertionDate());
	    	sign.setRecordedBy(Manager.userDB);
	    	sign.setDeleteDate(new PragmaDate());
	    	
			String query = "UPDATE "+this.getTableName()+" SET " ; 
			int size = this.getSize() ; 
			
			Object attribute = null ; 
			
			query = query+"INSERTION_DATE = "+sign.getInsertionDateDB() ;
		    query = query+", DELETE_DATE = "+sign.getDeleteDateDB() ;
		    query = query+", RECORDED_BY = "+sign.getRecordedByDB() ;
		    
			for (int i=0;i<size;i++)
				{
				    attribute = o.getAttribute(i) ; 
                    query = query+", "+o.getAttributeName(i)+" = "+
                    TableManager.objectToString(attribute,
                                                o.getRestriction(i).getType()) ;
				 }
			// Matches by row ID, unlike preparePatientUpdate, which matches PATIENTID.
			query = query+" WHERE ID = "+o.getId() ; 
			return query; 
	    }


	/**
	 * Builds an UPDATE of the row whose ID is o.getId(), rewriting the three signature columns and
	 * every attribute; returns null when checkIntegrity fails.
	 */
	public String prepareTableUpdate(TableObject o)
	{
		if (checkIntegrity(o) == false)
		{
			return null ; 
		}
		
		Signature sign = o.getSignature() ; 
		
		sign.setInsertionDate(o.getSignature().getInsertionDate());
		sign.setRecordedBy(Manager.userDB);
		sign.setDeleteDate(o.getSignature().getDeleteDate());
		
		String query = "UPDATE "+this.getTableName()+" SET " ; 
		int size = this.getSize() ; 
		
		Object attribute = null ; 
		
		query = query+"INSERTION_DATE = "+sign.getInsertionDateDB() ;
	    query = query+", DELETE_DATE = "+sign.getDeleteDateDB() ;
	    query = query+", RECORDED_BY = "+sign.getRecordedByDB() ;
	    
		for (int i=0;i<size;i++)
		{
		    attribute = o.getAttribute(i) ; 
           query = query+", "+o.getAttributeName(i)+" = "+
           TableManager.objectToString(attribute,
                                            o.getRestriction(i).getType()) ;
		 }
		query = query+" WHERE ID = "+o.getId() ; 
		return query; 
	}	
		
       /**
        * Table name used in every FROM, INSERT and UPDATE this class builds.
        */
       abstract public String getTableName() ; 
 
       /**
        * Number of attribute indices walked by every builder and check; it must not exceed the
        * lengths of the arrays held by the TableObject, such as attributesStructureCheck.
        */
       abstract public int getSize() ; 
       
       /**
        * Called by checkIntegrity, and directly by updatePatient and deletePatient before any SQL
        * is built.
        */
       abstract public boolean legalValue(DBObject o)  ; 
       
       /**
        * prepareQuery supplies the FROM clause and conditions, and the full text is passed to
        * selectVector.
        */
       public Vector select(TableObject o) throws ClassNotFoundException,SQLException,Exception
       {
    	   return this.selectVector("SELECT * "+this.prepareQuery(o)) ; 
       }
       
       /**
        * With ordered true the rows come back sorted by ID; otherwise in whatever order the
        * database returns.
        */
       public Vector select(TableObject o,boolean ordered) throws 
	                                         ClassNotFoundException,SQLException,Exception
       {
    	   if (ordered)
    	     return this.selectVector("SELECT * "+this.prepareQuery(o)+" ORDER BY ID") ; 
    	   else
    	     return this.selectVector("SELECT * "+this.prepareQuery(o)) ;
    	   
       }
       
       /**
        * The attribute text is placed after ORDER BY exactly as given, so it must be a column
        * expression valid for this table.
        */
       public Vector select(TableObject o,boolean ordered,String attribute) throws 
	   ClassNotFoundException,SQLException,Exception
       {
    	   if (ordered)
    	     return this.selectVector("SELECT * "+this.prepareQuery(o)+" ORDER BY "+attribute) ; 
    	   else
    	     return this.selectVector("SELECT * "+this.prepareQuery(o)) ;
       }
       
	/**
	 * Uses the min/max builder, so ordered attributes set in low and high act as inclusive bounds.
	 */
	public Vector select(TableObject low,TableObject high) throws ClassNotFoundException, SQLException,
			Exception {
		return this.selectVector("SELECT * " + this.prepareTableQuery(low, high));
	}
       
       public Vector select(TableObject low,TableObject high,boolean ordered,String attribute) throws 
	   ClassNotFoundException,SQLException,Exception
       {
    	   if (ordered)
    	     return this.selectVector("SELECT * "+this.prepareTableQuery(low,high)+" ORDER BY "+attribute) ; 
    	   else
    	     return this.selectVector("SELECT * "+this.prepareTableQuery(low,high)) ;
       }
       
/**
 * Returns rows whose INSERTION_DATE lies between dayFrom and dayTo inclusive and whose RECORDED_BY
 * equals user; all three values are bound as strings, and each row becomes an object through
 * createDBObject.
 */
public Vector selectVectorByDate(String user, String dayFrom, String dayTo)
		throws ClassNotFoundException, SQLException, Exception {

	Vector v = new Vector();
	Class.forName(driver);

	Connection con = DriverManager
			.getConnection(url, Manager.userSys, Manager.password);
	
	ResultSet rs = null;
	PreparedStatement stmt = null;

	try {
		String query 	 	= "SELECT * FROM " + this.getTableName()
							  + " WHERE (INSERTION_DATE >= ?"
							  + " AND INSERTION_DATE <= ?"
							  + " AND RECORDED_BY = ?)";
		stmt = con.prepareStatement(query);
		stmt.setString(1, dayFrom);
		stmt.setString(2, dayTo);
		stmt.setString(3, user);
		if (Manager.debug)
			System.out.println(query);

		rs = stmt.executeQuery();
		// Printed on every call, unlike the debug-only print above.
		System.out.println("Export Query :" + query);

		while (rs.next()) {
			v.addElement(createDBObject(rs));
		}
	} finally {
		// rs and stmt may still be null if preparing or executing failed; the connection is closed
		// in all cases.
		if (rs != null)
			rs.close();

		if (stmt != null)
			stmt.close();

		con.close();
	}

	return v;
}

/**
 * Same date window as the overload above, without the user filter; here the resources are closed
 * only after the loop completes normally.
 */
public Vector selectVectorByDate(String dayFrom, String dayTo)
		throws ClassNotFoundException, SQLException, Exception {

	Vector v = new Vector();
	Class.forName(driver);

	Connection con = DriverManager
			.getConnection(url, Manager.userSys, Manager.password);

	ResultSet rs = null;

	String query = "SELECT * FROM " + this.getTableName()
					+ " WHERE (INSERTION_DATE >= ?"
					+ " AND INSERTION_DATE <= ?"
					+ ")";
	PreparedStatement stmt = con.prepareStatement(query);
	stmt.setString(1, dayFrom);
	stmt.setString(2, dayTo);

	if (Manager.debug)
		System.out.println(query);
	System.out.println("Export Query :" + query);
	rs = stmt.executeQuery();

	while (rs.next()) {
		v.addElement(createDBObject(rs));
	}

	rs.close();
	stmt.close();
	con.close();

	return v;
}


/**
 * Counts the rows recorded by user and returns the count as a double; 0 if the query yields no
 * row.
 */
public double statQueryByUser(String user) throws ClassNotFoundException,SQLException,Exception
{
	double d = 0;
	Class.forName(driver);

	Connection con = DriverManager
			.getConnection(url, Manager.userSys, Manager.password);
	
	ResultSet rs = null;

	String query 	 	= "SELECT COUNT(*) AS TOTAL FROM " + this.getTableName()
						  + " WHERE (RECORDED_BY = ?)";
	PreparedStatement stmt = con.prepareStatement(query);
	stmt.setString(1, user);

	rs = stmt.executeQuery();

	while (rs.next()) {
		d = rs.getDouble("TOTAL");
	}

	rs.close();
	stmt.close();
	con.close();

	return d;
}

/**
 * Runs a caller-built query and reads its GLOBAL column, the alias globalStatQuery gives COUNT(*);
 * the last row read wins.
 */
public double globalStatQueryRes(String query) throws ClassNotFoundException, SQLException, Exception
	{
		double d = 0;

		Class.forName(driver);

		Connection con = DriverManager
				.getConnection(url, Manager.userSys, Manager.password);
		
		ResultSet rs = null;

		Statement stmt = con.createStatement();
		
		if (Manager.debug)
			  System.out.println(query);
		
		rs = stmt.executeQuery(query);

		while (rs.next()) {
			d = rs.getDouble("GLOBAL");
		}

		rs.close();
		stmt.close();
		con.close();

		return d;
	}

	/**
	 * Reads the STD alias produced by globalStdQuery; an empty range returns 0, since getDouble
	 * maps SQL NULL to 0.
	 */
	public double globalStdQueryRes(String query) throws ClassNotFoundException, SQLException, Exception {
		double d = 0;

		Class.forName(driver);

		Connection con = DriverManager
				.getConnection(url, Manager.userSys, Manager.password);
		
		ResultSet rs = null;

		Statement stmt = con.createStatement();
		if (Manager.debug)
			  System.out.println(query);
		
		rs = stmt.executeQuery(query);

		while (rs.next()) {
			d = rs.getDouble("STD");
		}

		rs.close();
		stmt.close();
		con.close();

		return d;
	}

	/**
	 * Reads the AVERAGE alias produced by globalAvgQuery.
	 */
	public double globalAvgQueryRes(String query) throws ClassNotFoundException, SQLException, Exception {
		double d = 0;

		Class.forName(driver);

		Connection con = DriverManager
				.getConnection(url, Manager.userSys, Manager.password);
		
		ResultSet rs = null;

		Statement stmt = con.createStatement();
		
		if (Manager.debug)
			  System.out.println(query);
		
		rs = stmt.executeQuery(query);

		while (rs.next()) {
			d = rs.getDouble("AVERAGE");
		}

		rs.close();
		stmt.close();
		con.close();

		return d;
	}

		/**
		 * Same reading as globalAvgQueryRes; averageQuery and averageQueryByYear use this one.
		 */
		public double averageQueryRes(String query) throws ClassNotFoundException,SQLException,Exception
		{
			double d = 0;

			Class.forName(driver);

			Connection con = DriverManager
					.getConnection(url, Manager.userSys, Manager.password);
			
			ResultSet rs = null;

			Statement stmt = con.createStatement();
			
			if (Manager.debug)
				  System.out.println(query);
			
			rs = stmt.executeQuery(query);

			while (rs.next()) {
				d = rs.getDouble("AVERAGE");
			}

			rs.close();
			stmt.close();
			con.close();

			return d;
		}

	/**
	 * Reads the STD alias produced by stdDev and stdDevByYear.
	 */
	public double stdDevRes(String query) throws ClassNotFoundException, SQLException, Exception {
		double d = 0;

		Class.forName(driver);

		Connection con = DriverManager
				.getConnection(url, Manager.userSys, Manager.password);
		
		ResultSet rs = null;

		Statement stmt = con.createStatement();
		
		if (Manager.debug)
			  System.out.println(query);
		
		rs = stmt.executeQuery(query);

		while (rs.next()) {
			d = rs.getDouble("STD");
		}

		rs.close();
		stmt.close();
		con.close();

		return d;
	}

	/**
	 * Reads the MIN alias from getMin and getMinByYear; a result of 0 also covers the case where
	 * no row matches.
	 */
	public double getMinAttribute(String query) throws ClassNotFoundException,SQLException,Exception
	{
		
		double d = 0;

		Class.forName(driver);

		Connection con = DriverManager.getConnection(url, Manager.userSys, Manager.password);

		ResultSet rs = null;

		Statement stmt = con.createStatement();
		
		if (Manager.debug)
			  System.out.println(query);
		
		rs = stmt.executeQuery(query);
		
		while (rs.next()) 
		{
		d = rs.getDouble("MIN");
		}

		rs.close();
		stmt.close();
		con.close();

		return d;
	}

	/**
	 * Reads the MAX alias from both getMax overloads.
	 */
	public double getMaxAttribute(String query) throws ClassNotFoundException, SQLException, Exception 
	{
	
		double d = 0;

		Class.forName(driver);

		Connection con = DriverManager.getConnection(url, Manager.userSys, Manager.password);

		ResultSet rs = null;
		
		Statement stmt = con.createStatement();
		
		if (Manager.debug)
			  System.out.println(query);
		
		rs = stmt.executeQuery(query);

		while (rs.next()) {
			d = rs.getDouble("MAX");
		}

		rs.close();
		stmt.close();
		con.close();

		return d;
	}
       
public Vector selectByDate(TableObject o, String dayFrom, String dayTo)
		throws ClassNotFoundException, SQLException, Exception {

	// The dates bound INSERTION_DATE, as in selectVectorByDate, on top of the object's values.
	String query = this.prepareQuery(o);
	// The date bounds start with WHERE when prepareQuery returned only 'FROM table' with no
	// condition, and with AND when it already has one.
	query = "SELECT * " + query + (query.equals("FROM " + this.getTableName()) ? " WHERE" : " AND")
			+ " INSERTION_DATE >= ? AND INSERTION_DATE <= ?";
	Vector v = new Vector();
	Class.forName(driver);
	// try-with-resources closes the statement and connection even on failure, and closing the
	// statement also closes rs.
	try (Connection con = DriverManager.getConnection(url, Manager.userSys, Manager.password);
			PreparedStatement stmt = con.prepareStatement(query)) {
		stmt.setString(1, dayFrom);
		stmt.setString(2, dayTo);
		if (Manager.debug)
			System.out.println(query);
		ResultSet rs = stmt.executeQuery();
		while (rs.next())
			v.addElement(createDBObject(rs));
	}
	return v;
}

	/**
	 * Counts rows matching o's attributes; the GLOBAL alias must match the column read in
	 * globalStatQueryRes.
	 */
	public double globalStatQuery(TableObject o) throws ClassNotFoundException, SQLException, Exception
	{
		return this.globalStatQueryRes("SELECT COUNT(*) AS GLOBAL "+this.prepareQuery(o)) ; 
	}
	/**
	 * Counts rows inside the min/max range built by prepareTableQuery.
	 */
	public double globalStatQuery(TableObject min,TableObject max) throws ClassNotFoundException, SQLException, Exception
	{
		return this.globalStatQueryRes("SELECT COUNT(*) AS GLOBAL "+this.prepareTableQuery(min,max));	
	}
	
	/**
	 * attributeName is placed inside AVG exactly as given.
	 */
	public double averageQuery(TableObject o,String attributeName) throws 
				ClassNotFoundException,SQLException,Exception
		{
			return this.averageQueryRes("SELECT AVG("+attributeName+") AS AVERAGE "
					                   +this.prepareQuery(o)) ; 
		}
	public double globalAvgQuery(TableObject min,TableObject max,String attributeName) 
	    throws ClassNotFoundException,SQLException,Exception
	        {
		       return this.globalAvgQueryRes("SELECT AVG("+attributeName+") AS AVERAGE "
			                                  +this.prepareTableQuery(min,max)) ; 
	        }
	
	public double globalStdQuery(TableObject min,TableObject max,String attributeName) 
	    throws ClassNotFoundException,SQLException,Exception
	        {
		// StDev is sent to the database as written, so the SQL dialect must accept that function
		// name.
		return this.globalStdQueryRes("SELECT StDev("+attributeName+") AS STD "
			                                  +this.prepareTableQuery(min,max)) ; 
	        }
	                   
	public double averageQueryByYear(TableObject o,String attributeName,int year) 
	                          throws ClassNotFoundException,
	                                 SQLException,Exception
		{
			// For year Y the filter is INSERTION_DATE > 'Y/01/01' and < '(Y+1)/01/01', both
			// strict; the bounds start with AND, so they extend the condition list that
			// prepareQuery produced.
			return this.averageQueryRes("SELECT AVG("+attributeName+") AS AVERAGE "
					                   +this.prepareQuery(o)+
					                    " AND INSERTION_DATE>'"+year+
					                    "/01/01' AND INSERTION_DATE<'"+(year+1)+
					                    "/01/01'" ) ; 
		}
	
	public double getMin(TableObject o,String attributeName) throws 
	ClassNotFoundException,SQLException,Exception
	{
		return this.getMinAttribute("SELECT MIN("+attributeName+") AS MIN "
				                          +this.prepareQuery(o)) ;
	}
	
	/**
	 * Same yearly window as averageQueryByYear, applied to MIN.
	 */
	public double getMinByYear(TableObject o,String attributeName,int year) 
				  throws ClassNotFoundException,SQLException,Exception
			{
				return this.getMinAttribute("SELECT MIN("+attributeName+") AS MIN "
						                   +this.prepareQuery(o)+
						                    " AND INSERTION_DATE>'"+year+
						                    "/01/01' AND INSERTION_DATE<'"+(year+1)+
						                    "/01/01'" ) ; 
			}
	
	public double getMax(TableObject o,String attributeName) throws 
	ClassNotFoundException,SQLException,Exception
	{
		return this.getMaxAttribute("SELECT MAX("+attributeName+") AS MAX "
				                          +this.prepareQuery(o)) ;
	}
	
	/**
	 * Year-limited overload of getMax, with the same window as averageQueryByYear.
	 */
	public double getMax(TableObject o,String attributeName,int year) throws 
	     ClassNotFoundException,SQLException,Exception
	{
		return this.getMaxAttribute("SELECT MAX("+attributeName+") AS MAX "
				                          +this.prepareQuery(o)+
				                          " AND INSERTION_DATE>'"+year+
				                          "/01/01' AND INSERTION_DATE<'"+(year+1)+
				                          "/01/01'") ; 
	}
        
    /**
     * Casts the single object returned by Manager.selectUnique to TableObject.
     */
    public TableObject selectUnique(TableObject o) throws 
                            ClassNotFoundException,SQLException,Exception
              {
              	return (TableObject)super.selectUnique("SELECT * "+this.prepareQuery(o));
              }
    
    public double stdDev(TableObject o,String attributeName) throws 
    ClassNotFoundException,SQLException,Exception
{
	return this.stdDevRes("SELECT StDev("+attributeName+") AS STD "
			                  +this.prepareQuery(o)) ; 
}

/**
 * Standard deviation restricted to the same yearly INSERTION_DATE window.
 */
public double stdDevByYear(TableObject o,String attributeName,int year) 
throws ClassNotFoundException,
SQLException,Exception
{
	return this.stdDevRes("SELECT StDev("+attributeName+") AS STD "
			                   +this.prepareQuery(o)+
			                    " AND INSERTION_DATE>'"+year+
			                    "/01/01' AND INSERTION_DATE<'"+(year+1)+
			                    "/01/01'" ) ;  
}

 /**
  * Returns true as soon as one row has the given PATIENTID; a null id returns false without
  * connecting.
  */
 public boolean matchId(String patientId) throws ClassNotFoundException,SQLException,Exception
 {
	 boolean matching = false ; 
	 
	 if (patientId == null)
		 return matching ; 
	 
	 String query = 
		 
		 "SELECT PATIENTID FROM "+this.getTableName()+" WHERE PATIENTID = ?" ;   
	 
	 Connection con = null ; 
	 
	     if (Manager.debug)
		      Class.forName(driver);
 	     
	         con = DriverManager.getConnection(url,Manager.userSys, Manager.password);
	       
           // The id is bound as a parameter rather than concatenated into the text.
           PreparedStatement st = con.prepareStatement(query) ; 
           st.setString(1, patientId) ;
           
           if (Manager.debug)
		      System.out.println(query);
            
            ResultSet rs = st.executeQuery() ;
           
           if (rs.next())
                  matching = true ; 
                 
           rs.close() ;
           st.close() ;
           con.close();
            
	 return matching ; 
 }
    
    /**
     * Returns false when prepareTableInsert rejects the object or gets no ID; true once
     * Manager.execute has run the INSERT.
     */
    public boolean insert(TableObject o) throws ClassNotFoundException,
                       SQLException,Exception
        {
    	
    	  String insert = this.prepareTableInsert(o) ; 
          
    	  if (insert == null)
    		  return false ; 
    	  
 		  Manager.execute(insert) ;
 		  
 		  return true;
		  
        }
    
    /**
     * Deletes every row equal to o on all its non-null attributes, using the same builder as the
     * equality select.
     */
    public void delete(TableObject o) throws ClassNotFoundException,SQLException,Exception
    {
    	Manager.execute("DELETE "+this.prepareTableQuery(o)) ; 
    }
    
    /**
     * Returns false when legalValue fails, getNbOfConsult() is negative, any attribute is null, or
     * any value check recorded a hit. Each failure also sets a flag on o that commonErrorMessage
     * and the attributesErrorMessage methods read back.
     */
    public boolean checkIntegrity(TableObject o)
    {
  	  boolean result = true ; 
  	    
   	  if (this.legalValue(o) == false)
   	  {
   		result = false ; 
   		// commonIntegrityCheck entries are set here but never cleared by this method, whereas
   		// attributesStructureCheck is rewritten for every index below.
   		o.commonIntegrityCheck[TableObject.indexLegalValue] = true ;  
   	  }
   	  
   	  if (o.getNbOfConsult() < 0)
   	  {
   		  result = false ; 
   		  o.commonIntegrityCheck[TableObject.indexNbOfConsult] = true ; 
   	  }
    	 
   	  int size = getSize() ; 
   	  
   	  // Each slot of attributesStructureCheck becomes true for a null attribute and false
   	  // otherwise, so it reflects this call only.
   	  for (int i=0;i<size;i++)
   	  	{
   		   if (o.getAttribute(i) == null)
   		    {
   		    	result = false ; 
   		    	o.attributesStructureCheck[i] = true ; 
   		    }
   		   else 
   			    o.attributesStructureCheck[i] = false ; 
   		    
 	    }
   	  
   	  try
   	  {
   	    // Value checks run only when o is not yet marked checked; resetting first clears stale
   	    // results, and setChecked stops them from rerunning on later calls.
   	    if ((o != null) && (o.getChecked() == false))
   	    {
   		      o.resetCheckResult() ; 
   		      o.checkValues() ; 	    	
   		      o.setChecked() ;  	    	
   	    }
    
   	    int nbOfValues = o.getNbOfValues() ; 
   	    int nbOfChecks = Restriction.getNbOfSingleChecks() ; 
   	    
   	    // Any true cell in the value-by-check result grid fails the object, warnings included.
   	    for (int i=0;i<nbOfValues;i++)
   	    	{
   	    	 for (int j=0;j<nbOfChecks;j++)
   		      {
   		    	 if (o.getCheckResult(i,j) == true) 
   		    	 {   		    		 
   		    		 result = false ; 
   		    	 }
   		      }
   	    	}
   	     
   	    return result ; 
   	  }
 	         
   	  catch (Exception e)
   	   { 
   		// An exception from the checks is printed; result becomes false only in debug mode,
   		// otherwise the value computed before the failure is returned.
   		e.printStackTrace() ; 
   		
   		if (Manager.debug)
   		   result = false ;
   	   }
   	 
   	  return result ; 
    }
    
    /**
     * Lists each set common flag with its index and TableObject.commonMessage text, one per line;
     * returns OK when none is set.
     */
    public String commonErrorMessage(TableObject o)
    {
    	String message = "" ; 
    	boolean error = false ; 
    	
    	for (int i=0;i<o.commonIntegrityCheck.length;i++)
    		{
    	       if (o.commonIntegrityCheck[i] == true)
    	       {
    	    	   message = message+"Common Error Index :"+i+" = "+
    	    	             TableObject.commonMessage[i]+"\n" ; 
    	    	   error = true ; 
    	       }
    		}
    	
    	if (error == true)
    	    return message ; 
    	else 
    		return "OK" ; 
    }
    
    /**
     * Builds a text report in two passes, first null attributes, then every check hit with its
     * limit from the Restriction; returns OK when nothing was found.
     */
    public static String attributesErrorMessage(TableObject o)
    {
    	Restriction res = null ; 
    	
    	String aMessage = "" ; 
    	boolean error = false ; 
    	
    	for (int i=0;i<o.attributesStructureCheck.length;i++)
    	    {
    		   if (o.attributesStructureCheck[i] == true)
    		   {
    			   // Printed to standard output on every hit, not only in debug mode.
    			   System.out.println("Test Restriction 1 :"+o.attributesStructureCheck[i]) ;
    			   System.out.println("Test Restriction 2") ;
    			   aMessage = aMessage+"Attributes Error Index :"+i+" = "+
    			   "Fatal Error on attribute :"+o.getAttributeName(i)+"\n" ; 
    			   error = true ;  
    		   }
    	    }
    	
    	for (int i=0;i<o.attributesStructureCheck.length;i++)
    		{
    		 // Check names are compared as strings to pick the matching limit; a hit on any other
    		 // check adds only the warning line.
    		 for (int j=0;j<Restriction.getNbOfSingleChecks();j++)
    		 {
    			 if (o.getCheckResult(i,j) == true)
    			 {
    				 System.out.println("Test Restriction 3 :"+o.attributesStructureCheck[i]) ;

    				 res = o.getRestriction(i) ; 
    				
    				aMessage = aMessage+"Attributes warning on :"+
	               o.getAttributeName(i)+" = "+
	               Restriction.getCheckName(j)+" actual value = "+
	               o.getAttribute(i)+"\n" ;
    				
    				if (Restriction.getCheckName(j).equals("Min"))
    					aMessage = aMessage+"The attribute can't be less than :"+
    					           res.getMin()+"\n" ; 
    				else if (Restriction.getCheckName(j).equals("MinWarning"))
    					aMessage = aMessage+"The attribute is under :"+
			                       res.getMinWarning()+"\n" ; 
    				else if (Restriction.getCheckName(j).equals("MaxWarning"))
    					aMessage = aMessage+"The attribute is over :"+
                                   res.getMaxWarning()+"\n" ; 
    				else if (Restriction.getCheckName(j).equals("Max"))
    					aMessage = aMessage+"The attribute can't be over :"+
                                   res.getMax()+"\n" ; 
    				
	                error = true ; 
    			 }
    		 }
    		}
    	
    	if (error == true)
    	    return aMessage ; 
    	else 
    		return "OK" ; 
    } ; 
    
    /**
     * Returns dialog entries of four strings: header, o.getErrorMessage(i), description, and the
     * attribute value as text. error is set only by the range loops, so a vector holding only
     * null-attribute entries is returned as null.
     */
    public static Vector attributesErrorMessageForDialog(TableObject o)
    {
    	Vector v = new Vector() ;
    	
    	String [] errorMessage = null ; 
    	
    	boolean error = false ; 
    	
    	Restriction res = null ; 
    	
    	for (int i=0;i<o.attributesStructureCheck.length;i++)
	    {
		   if (o.attributesStructureCheck[i] == true)
		   {
			   // Error Message :  
		       errorMessage = new String[4] ; 
			   
			   errorMessage[0] = TableManager.fatalErrorMessage ; 
			   errorMessage[1] = o.getErrorMessage(i) ; 
			   errorMessage[2] = "Valeur invalide" ;
			   errorMessage[3] = ""+o.getAttribute(i) ; 
			   
			   v.addElement(errorMessage) ; 
			   errorMessage = null ; 
		   }
	    }
	
    // Is there a fatal error
    boolean minMaxError = false ; 

    // Stops at the first attribute with a Min or Max hit; one such hit anywhere switches the whole
    // report to hard errors only.
    for (int i=0;(!minMaxError) && (i<o.attributesStructureCheck.length);i++)
           {
        	  res = o.getRestriction(i) ; 
        	  
        		 if (o.getCheckResult(i,Restriction.indexMin) ||
        			 o.getCheckResult(i,Restriction.indexMax))
            	       minMaxError = true ; 
           }
    
	for (int i=0;i<o.attributesStructureCheck.length;i++)
		{
    	   res = o.getRestriction(i) ;
    	 
	   	    // With a hard error present, only Min and Max hits are listed under the fatal header;
	   	    // otherwise each warning hit is listed under the confirmation header, so warnings
	   	    // never appear alongside hard errors.
	   	    if (minMaxError)
	   	    {
	   	     for (int j=0;j<minMaxIndex.length;j++)
		      {
	   	    	if (minMaxError)
			    if (o.getCheckResult(i,minMaxIndex[j]) == true)
			    {
			    
			     // Error Message :  
		             errorMessage = new String[4] ; 
		       
			     errorMessage[0] = TableManager.fatalErrorMessage ; 
			     errorMessage[1] = o.getErrorMessage(i) ; 
			     errorMessage[2] = TableManager.getErrorType(minMaxIndex[j],res) ;
			     errorMessage[3] = ""+o.getAttribute(i) ; 
			   
			     v.addElement(errorMessage) ; 
			     errorMessage = null ; 
			     error = true ; 
			     }
		       } 
	   	    }
	   	    else
	   	    for (int j=0;j<Restriction.nbOfWarnings;j++)
		      {
			    // getWarning(j) gives the check index that is passed both to getCheckResult and to
			    // getErrorType.
			    if (o.getCheckResult(i,Restriction.getWarning(j)))
			    {
			     
			     // Error Message :  
		             errorMessage = new String[4] ; 
		       
			     errorMessage[0] = TableManager.confirmErrorMessage ; 
			     errorMessage[1] = o.getErrorMessage(i) ; 
			     errorMessage[2] = TableManager.getErrorType(
	        		                     Restriction.getWarning(j),res) ;
			     errorMessage[3] = ""+o.getAttribute(i) ; 
			   
			     v.addElement(errorMessage) ; 
			     errorMessage = null ; 
			     error = true ; 		    	
	   	   
			    }
		      } 
    		}
    	
    	if (error == true)
    	    return v ; 
    	else 
    		return null ; 
    }
    
    /**
     * Maps a check index to a French description followed by the matching limit from res; any
     * other index yields Aucune.
     */
    public static String getErrorType(int j,Restriction res)
    {
    	String message = "Aucune" ; 
    	
	  if (j == Restriction.indexMin)
	    {
		    message = "Cette valeur ne peut être inférieure à :" ; 
	        message = message+res.getMinStr() ; 
	    }
	  else if (j == Restriction.indexMinWarning)
	    {
	    	message = "confirmation pour valeurs au dessous de :" ; 
	    	message = message+res.getMinWarningStr() ;
	    }
	  else if (j == Restriction.indexMaxWarning)
	    {
		  message = "confirmation pour valeurs au dessus de :" ; 
		  message = message+res.getMaxWarningStr() ; 
	    }
	  else if (j == Restriction.indexMax)
	    {
		  message = "Cette valeur ne peut être supérieure à :" ; 
		  message = message+res.getMaxStr() ; 
	    }
	  
	  return message ; 
			    
    }
    
    public static void main (String [] args)
    {
    }
}
