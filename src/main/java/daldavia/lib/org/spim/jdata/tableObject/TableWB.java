package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.pragmatic.Restriction;
import daldavia.lib.org.spim.jdata.pragmatic.RestrictionManager;

/**
 * Row object for the WEIGHTB table. Its eight attributes DI1 and E3 to E97 are all marked ordered.
 */
public class TableWB extends TableObject {
//number of attributes of this object
	private static int size=0;
//index of each attributes
	public static 
	final int indexDI1=size++;
	/**
	 * The declaration order fixes each index. DI1 is 0 and E97 is 7, which leaves size at 8.
	 */
	public static 
	final int indexE3=size++;
	public static 
	final int indexE10=size++;
	public static 
	final int indexE25=size++;
	public static 
	final int indexE50=size++;
	public static 
	final int indexE75=size++;
	public static 
	final int indexE90=size++;
	public static 
	final int indexE97=size++;
//this string is the prefix of all errorMessages of the Restrictions of this object
	private static final String prefixRestriction="";
//names and restrictions of the data base fields
	private static String[] attributesNames=null;
	/**
	 * These fields must stay declared above the init field, so that their initializers run before
	 * init() fills them.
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
	 * This is assigned after init() runs, so init() must not read it.
	 */
	static private String tableName="WEIGHTB";

	/**
	 * All attributes start as null, and the check arrays are sized from getNbOfValues().
	 */
	public TableWB(String insertDate,String delDate,String recBy)
	{
		super(insertDate,delDate,recBy);
		this.attributes = new Object[size];
		for (int i = 0; i < size; i++)
			this.attributes[i] = null;
// initialise the restrictionsCheck
		this.restrictionsCheck
			= new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
		this.attributesStructureCheck
			= new boolean[getNbOfValues()];
	}

	public TableWB(String insertDate,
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
	 * Returns an empty prototype of this table type with null audit fields.
	 */
	public TableObject newTableObject()
	{
		return new TableWB(null,null,null,null,null);
	}

	/**
	 * Runs once during static initialization. A failure while loading the restrictions is printed,
	 * and the method still returns true.
	 */
	private static boolean init()
	{
		attributesNames=new String[size];
		attributesNames[indexDI1]="DI1";
		attributesNames[indexE3]="E3";
		attributesNames[indexE10]="E10";
		attributesNames[indexE25]="E25";
		attributesNames[indexE50]="E50";
		attributesNames[indexE75]="E75";
		attributesNames[indexE90]="E90";
		attributesNames[indexE97]="E97";

		// On an exception, restrictions that are not yet assigned stay null.
		try {
			restrictions = new Restriction[size];
			restrictions[indexDI1]=TableRestrictions.DI1;
restrictions[indexE3]=TableRestrictions.E3;
restrictions[indexE10]=TableRestrictions.E10;
restrictions[indexE25]=TableRestrictions.E25;
restrictions[indexE50]=TableRestrictions.E50;
restrictions[indexE75]=TableRestrictions.E75;
restrictions[indexE90]=TableRestrictions.E90;
restrictions[indexE97]=TableRestrictions.E97;
		} catch(Exception e) {
			e.printStackTrace();
		}

//List of ordered attributes
ordered = new boolean[size];
ordered[indexDI1]=true;
ordered[indexE3]=true;
ordered[indexE10]=true;
ordered[indexE25]=true;
ordered[indexE50]=true;
ordered[indexE75]=true;
ordered[indexE90]=true;
ordered[indexE97]=true;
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
	 * Performs a case-sensitive linear search and returns -1 when no name matches.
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

		// Because convertError is never allocated, the null check above already returns null here.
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
