package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.pragmatic.Restriction;
import daldavia.lib.org.spim.jdata.pragmatic.RestrictionManager;

/**
 * Row object for the LUSER table. Its nine attributes are addressed by the index constants below,
 * and their metadata is held in static arrays shared by all instances.
 */
public class TableUser extends TableObject {
//number of attributes of this object
	private static int size=0;
//index of each attributes
	public static 
	final int indexTITLE=size++;
	/**
	 * Each index takes the current value of size and then increments it, so the order of these
	 * declarations fixes each index. TITLE is 0 and MAIL is 8, which leaves size at 9 once all are
	 * declared.
	 */
	public static 
	final int indexNAME=size++;
	public static 
	final int indexFNAME=size++;
	public static 
	final int indexADRESS=size++;
	public static 
	final int indexZIP=size++;
	public static 
	final int indexTOWN=size++;
	public static 
	final int indexPHONE=size++;
	public static 
	final int indexFAX=size++;
	public static 
	final int indexMAIL=size++;
//this string is the prefix of all errorMessages of the Restrictions of this object
	private static final String prefixRestriction="";
//names and restrictions of the data base fields
	private static String[] attributesNames=null;
	/**
	 * These fields must stay declared above the init field. Static initializers run in textual
	 * order, so a null assignment placed after init would erase what init() filled in.
	 */
	private static Restriction[] restrictions=null;
	private static RestrictionManager rm=new RestrictionManager();
//list of ordered attributes (default is no)
	private static boolean[] ordered=null;
//list of error messages to use if there was an error during the convertion
//of a String into a type
	private static String[] convertError=null;
//default value for minimal value that can be stored in this field
	private static String MINvalue="";
//number of restrictions
	private static int nbOfRestriction =0;
//autoinit of resctrictions
	private static boolean init=init();
	/**
	 * This is assigned after init() runs, so init() must not read tableName.
	 */
	static private String tableName="LUSER";

	/**
	 * All attributes start as null. The check arrays are sized by getNbOfValues(), not by size, so
	 * both stay consistent with whatever the superclass counts.
	 */
	public TableUser(String insertDate,String delDate,String recBy)
	{
		super(insertDate,delDate,recBy);
		// The attribute slots must number exactly size, because every index constant is used
		// directly as an array position.
		this.attributes = new Object[size];
		for (int i = 0; i < size; i++)
			this.attributes[i] = null;
// initialise the restrictionsCheck
		this.restrictionsCheck
			= new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
		this.attributesStructureCheck
			= new boolean[getNbOfValues()];
	}

	public TableUser(String insertDate,
		 String delDate,String upDate,String recBy,String upBy)
	{
		super(insertDate,delDate,upDate,recBy,upBy);
		this.attributes = new Object[size];
		for (int i = 0; i < size; i++)
			this.attributes[i] = null;
// initialise the restrictionsCheck
		this.restrictionsCheck
			= new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
		this.attributesStructureCheck
			= new boolean[getNbOfValues()];
	}

	/**
	 * Returns an empty prototype of the same table type with all audit fields null.
	 */
	public TableObject newTableObject()
	{
		return new TableUser(null,null,null,null,null);
	}

	/**
	 * Runs once, through the static init field, after all indices are assigned, so size is final
	 * here. It always returns true, and an exception while reading the restrictions is only
	 * printed.
	 */
	private static boolean init()
	{
		attributesNames=new String[size];
		attributesNames[indexTITLE]="TITLE";
		attributesNames[indexNAME]="NAME";
		attributesNames[indexFNAME]="FNAME";
		attributesNames[indexADRESS]="ADRESS";
		attributesNames[indexZIP]="ZIP";
		attributesNames[indexTOWN]="TOWN";
		attributesNames[indexPHONE]="PHONE";
		// MAIL is set before FAX here, but each entry is placed by its index, so the order of
		// these statements does not matter.
		attributesNames[indexMAIL]="MAIL";
		attributesNames[indexFAX]="FAX";

		// If a TableRestrictions constant fails to load, the array keeps its remaining entries as
		// null, and callers then receive null from getRestriction.
		try {
			restrictions = new Restriction[size];
			restrictions[indexTITLE]=TableRestrictions.TITLE;
restrictions[indexNAME]=TableRestrictions.NAME;
restrictions[indexFNAME]=TableRestrictions.FNAME;
restrictions[indexADRESS]=TableRestrictions.ADRESS;
restrictions[indexZIP]=TableRestrictions.ZIP;
restrictions[indexTOWN]=TableRestrictions.TOWN;
restrictions[indexPHONE]=TableRestrictions.PHONE;
restrictions[indexMAIL]=TableRestrictions.MAIL;
restrictions[indexFAX]=TableRestrictions.FAX;
		} catch(Exception e) {
			e.printStackTrace();
		}

		// The error messages are allocated but left empty, so getErrorMessage returns null for
		// every valid index.
		convertError = new String[size];
		// No attribute is ordered.
		ordered = new boolean[size];
		return true;
	} 

	public Restriction getRestriction(int index)
	{
		if (restrictions == null)
			return null;
		return restrictions[index];
	}

	public String getAttributeName(int index)
	{
		if (attributesNames == null)
			return null;
		return attributesNames[index];
	}

	/**
	 * Performs a case-sensitive linear search and returns -1 when the name is unknown or null,
	 * because equals(null) is false.
	 */
	public int getAttributeIndex(String name)
	{
		if (attributesNames == null)
			return -1;

		for (int i = 0; i < size; i++)
			if (attributesNames[i].equals(name))
				return i;

		return -1;
	}

	public String getErrorMessage(int index)
	{
		if (convertError == null)
			return null;

		// An index past the end gives null instead of throwing. A negative index is not guarded.
		if (index >= convertError.length)
			return null;

		return convertError[index];
	}

	public boolean getOrdered(int index)
	{
		return ordered[index];
	}

	public static int size()
	{
		return size;
	}

	public String getTableName()
	{
		return tableName;
	}
}
