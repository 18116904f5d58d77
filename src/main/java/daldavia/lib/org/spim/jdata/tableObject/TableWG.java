package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.pragmatic.Restriction;
import daldavia.lib.org.spim.jdata.pragmatic.RestrictionManager;

/**
 * Row object for the WEIGHTG table. It has the same eight ordered attributes as TableWB.
 */
public class TableWG extends TableObject {
//number of attributes of this object
	private static int size=0;
//index of each attributes
	public static 
	final int indexDI1=size++;
	/**
	 * The declaration order fixes the indices. DI1 is 0 and E97 is 7, so size ends at 8.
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
	 * These fields must stay declared above the init field. Otherwise a later initializer would
	 * overwrite what init() set.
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
	 * This is assigned after init() has run, so init() must not use it.
	 */
	static private String tableName="WEIGHTG";

	/**
	 * All attributes start as null, and the check arrays follow getNbOfValues().
	 */
	public TableWG(String insertDate,String delDate,String recBy)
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

	public TableWG(String insertDate,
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
	 * Returns an empty prototype with null audit fields.
	 */
	public TableObject newTableObject()
	{
		return new TableWG(null,null,null,null,null);
	}

	/**
	 * Runs once during static initialization. Exceptions while loading the restrictions are only
	 * printed.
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

		// On failure, the remaining restriction slots stay null.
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
	 * Returns -1 for an unknown or null name. The comparison is case-sensitive.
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

		// An index beyond the array returns null instead of throwing.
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
