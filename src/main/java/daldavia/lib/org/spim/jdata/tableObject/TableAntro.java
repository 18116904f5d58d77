/*
 * Describes one row of the ANTRO_DATAS table as eight indexed attribute slots (ST1 to ST3, PI1 and
 * PI7 to PI10) and supplies per-column metadata to its TableObject base. A static init pass fills
 * the shared name, restriction, error-message and ordered tables once, when the class loads. Every
 * instance then reads those tables by attribute index, while holding its own attribute values and
 * check arrays. The index constants are also positions in all these arrays, so their declaration
 * order fixes the column order that TableAntroManager reads from a result set.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.pragmatic.Restriction;
import daldavia.lib.org.spim.jdata.pragmatic.RestrictionManager;

public class TableAntro extends TableObject{

    /**
     * Each index constant below takes the current count and then increments it, so indexes run 0
     * through 7 in declaration order and size ends at 8. A constant inserted in the middle shifts
     * every later index.
     */
    private static int size = 0;
    public static final int indexST1 = size++;
    public static final int indexST2 = size++;
    public static final int indexST3 = size++;
    public static final int indexPI1 = size++;
    public static final int indexPI7 = size++;
    public static final int indexPI8 = size++;
    public static final int indexPI9 = size++;
    public static final int indexPI10 = size++;
    

    private static final String prefixRestriction = "";
    private static String[] attributesNames = null;
    private static Restriction[] restrictions = null;
    private static RestrictionManager rm = new RestrictionManager();
    private static  boolean[] ordered = null;
    private static String[] convertError = null;
    private static String MINvalue = "";
    private static int nbOfRestriction = 0;
    /**
     * Runs init() during class initialization. It must stay below the fields it fills: their
     * explicit null initializers run in textual order and would otherwise overwrite the arrays
     * init() just built.
     */
    private static boolean init = init();
    private static String tableName = "ANTRO_DATAS";

    
	public TableAntro(String insertDate, String delDate, String recBy) {
		super(insertDate, delDate, recBy);
		// Values start null, so an attribute that is never set stays null.
		attributes = new Object[size];
		for (int i = 0; i < size; i++) {
		    attributes[i] = null;
		}
		// Check arrays take one row per value from the base class's getNbOfValues(), with one flag
		// per single restriction check.
		restrictionsCheck = new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
		attributesStructureCheck = new boolean[getNbOfValues()];
	}
	
	public TableAntro(String insertDate, String delDate,String upDate, String recBy,String upBy) {
		super(insertDate, delDate, upDate, recBy,upBy);
		attributes = new Object[size];
		for (int i = 0; i < size; i++) {
		    attributes[i] = null;
		}
		restrictionsCheck = new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
		attributesStructureCheck = new boolean[getNbOfValues()];
	}

	
	@Override
	public TableObject newTableObject() {
		return new TableAntro(null, null, null, null, null);
	}

	private static boolean init() {
	attributesNames = new String[size];
	
    	attributesNames[indexST1] = "ST1";
    	attributesNames[indexST2] = "ST2";
    	attributesNames[indexST3] = "ST3";
    	attributesNames[indexPI1] = "PI1";
    	attributesNames[indexPI7] = "PI7";
    	attributesNames[indexPI8] = "PI8";
    	attributesNames[indexPI9] = "PI9";
    	attributesNames[indexPI10] = "PI10";

		// If reading a TableRestrictions constant throws, the trace is printed and the remaining
		// entries stay null. init still returns true.
		try {
		    	restrictions = new Restriction[size];
		    	restrictions[indexST1] = TableRestrictions.ST1;
		    	restrictions[indexST2] = TableRestrictions.ST2;
		    	restrictions[indexST3] = TableRestrictions.ST3;
		    	restrictions[indexPI1] = TableRestrictions.PI1;
		    	restrictions[indexPI7] = TableRestrictions.PI7;
		    	restrictions[indexPI8] = TableRestrictions.PI8;
		    	restrictions[indexPI9] = TableRestrictions.PI9;
		    	restrictions[indexPI10] = TableRestrictions.PI10;
		    
		}
		catch (Exception e) {
		    
			e.printStackTrace();
		}
		
		convertError = new String[size];
		
	
		ordered = new boolean[size];
		
    	// Only PI7 to PI10 are flagged as ordered. ST1 to ST3 and PI1 keep the false default.
    	ordered[indexPI10] = true;
    	ordered[indexPI7] = true;
    	ordered[indexPI8] = true;
    	ordered[indexPI9] = true;
	    
		return true;
    }    	
    
    @Override
    public Restriction getRestriction(int index) {
		if (restrictions == null) {
		    return null;
		}
		return restrictions[index];
    }
    
    @Override
    public String getAttributeName(int index) {
		if (attributesNames == null) {
		    return null;
		}
		return attributesNames[index];
    }

    /**
     * Linear, case-sensitive search over the names. For example, "PI7" returns 4, while "pi7" or
     * an unknown name returns -1.
     */
    @Override
    public int getAttributeIndex(String name) {
		if(attributesNames == null)
		    return -1;
		for (int i = 0; i < size; i++) {
		    if (attributesNames[i].equals(name)) {
			return i;
		    }
		}
		return -1;
    }   

    @Override
    public String getErrorMessage(int index) {
		if (convertError == null) {
		    return null;
		}
		// init leaves every entry of convertError null, so this yields null for each index.
		// Indexes of size or more also give null.
		if (index < convertError.length) {
		    return convertError[index];
		}
		return null;
    }
    
    @Override
    public boolean getOrdered(int index) {
	return ordered[index];
    } 
    
    /**
     * Static attribute count, read by TableAntroManager to bound its column loop.
     */
    public static int size() {
	  return size;
    }

	@Override
	public String getTableName() {
		return tableName;
	}

}
