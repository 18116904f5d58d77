package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.pragmatic.Restriction;

/**
 * Row object for the IMCG table: the girls' BMI-for-age percentiles P3 to P97 at age DI1. All eight
 * attributes are marked ordered.
 */
public class TableIMCG extends TableObject {
//number of attributes of this object
	private static int size=0;
//index of each attributes
	public static 
	final int indexDI1=size++;
	/**
	 * DI1 took index 0 and each size++ gives the next, so P3..P97 are 1..7 and size ends at 8.
	 */
	public static 
	final int indexP3=size++;
	public static 
	final int indexP10=size++;
	public static 
	final int indexP25=size++;
	public static 
	final int indexP50=size++;
	public static 
	final int indexP75=size++;
	public static 
	final int indexP90=size++;
	public static 
	final int indexP97=size++;
//names and restrictions of the data base fields
	private static String[] attributesNames=null;
	/**
	 * Like attributesNames, these null initializers run before init(). Moved below it, they would
	 * erase what init() fills.
	 */
	private static Restriction[] restrictions=null;
//list of ordered attributes (default is no)
	private static boolean[] ordered=null;
//list of error messages to use if there was an error during the convertion
//of a String into a type
	private static String[] convertError=null;
//autoinit of resctrictions
	private static boolean init=init();
	static private String tableName="IMCG";

	public TableIMCG(String insertDate,
		 String delDate,String upDate,String recBy,String upBy)
	{
		super(insertDate,delDate,upDate,recBy,upBy);
		// All values start null.
		this.attributes = new Object[size];
		for (int i = 0; i < size; i++)
			this.attributes[i] = null;
// initialise the restrictionsCheck
		this.restrictionsCheck
			= new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
		this.attributesStructureCheck
			= new boolean[getNbOfValues()];
	}

	public TableObject newTableObject()
	{
		return new TableIMCG(null,null,null,null,null);
	}

	/**
	 * The percentiles reuse the 0..200 restrictions of the weight percentiles.
	 */
	private static boolean init()
	{
		attributesNames=new String[size];
		attributesNames[indexDI1]="DI1";
		attributesNames[indexP3]="P3";
		attributesNames[indexP10]="P10";
		attributesNames[indexP25]="P25";
		attributesNames[indexP50]="P50";
		attributesNames[indexP75]="P75";
		attributesNames[indexP90]="P90";
		attributesNames[indexP97]="P97";

		try {
			// An exception while filling this leaves the array created with some entries null;
			// names and ordered flags are still set.
			restrictions = new Restriction[size];
			restrictions[indexDI1]=TableRestrictions.DI1;
restrictions[indexP3]=TableRestrictions.E3;
restrictions[indexP10]=TableRestrictions.E10;
restrictions[indexP25]=TableRestrictions.E25;
restrictions[indexP50]=TableRestrictions.E50;
restrictions[indexP75]=TableRestrictions.E75;
restrictions[indexP90]=TableRestrictions.E90;
restrictions[indexP97]=TableRestrictions.E97;
		} catch(Exception e) {
			e.printStackTrace();
		}

//List of ordered attributes
ordered = new boolean[size];
ordered[indexDI1]=true;
ordered[indexP3]=true;
ordered[indexP10]=true;
ordered[indexP25]=true;
ordered[indexP50]=true;
ordered[indexP75]=true;
ordered[indexP90]=true;
ordered[indexP97]=true;
		// The value is always true and only forces init() to run during class loading.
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

	public int getAttributeIndex(String name)
	{
		if (attributesNames == null)
			return -1;

		// The match is exact and case-sensitive, so "p50" gives -1.
		for (int i = 0; i < size; i++)
			if (attributesNames[i].equals(name))
				return i;

		return -1;
	}

	public String getErrorMessage(int index)
	{
		if (convertError == null)
			return null;

		if (index >= convertError.length)
			return null;

		return convertError[index];
	}

	public boolean getOrdered(int index)
	{
		// ordered is filled during class loading, so it is never null here.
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
