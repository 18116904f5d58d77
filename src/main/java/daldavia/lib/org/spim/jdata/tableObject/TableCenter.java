/*
 * Describes one row of the CENTER table with two indexed attributes, CENTER_NAME at 0 and
 * CENTER_ID at 1. It gives its TableObject base the per-column names, restrictions, error messages
 * and ordered flags. These tables are static and filled once by init() at class load, while each
 * instance keeps only its own values and check arrays. The index constants serve as positions in
 * every table and in the result-set column order that TableCenterManager reads.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.pragmatic.Restriction;
import daldavia.lib.org.spim.jdata.pragmatic.RestrictionManager;

public class TableCenter extends TableObject{

    /**
     * Indexes are taken from this counter in declaration order, giving 0 and 1 and leaving size at
     * 2.
     */
    private static int size = 0;
    public static final int indexCENTER_NAME = size++;
    public static final int indexCENTER_ID = size++;
    

    private static final String prefixRestriction = "";
    private static String[] attributesNames = null;
    private static Restriction[] restrictions = null;
    private static RestrictionManager rm = new RestrictionManager();
    private static  boolean[] ordered = null;
    private static String[] convertError = null;
    private static String MINvalue = "";
    private static int nbOfRestriction = 0;
    /**
     * Must follow the null-initialized fields above. Static initializers run top to bottom, so if
     * this were placed earlier, the arrays init() builds would be reset to null.
     */
    private static boolean init = init();
    private static String tableName = "CENTER";

    
	public TableCenter(String insertDate, String delDate, String recBy) {
		super(insertDate, delDate, recBy);
		// Fresh attributes all start null. The check arrays take their dimensions from
		// getNbOfValues() and Restriction.getNbOfSingleChecks().
		attributes = new Object[size];
		for (int i = 0; i < size; i++) {
		    attributes[i] = null;
		}
		restrictionsCheck = new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
		attributesStructureCheck = new boolean[getNbOfValues()];
	}
	public TableCenter(String insertDate, String delDate,String upDate,String recBy,String upBy) {
		super(insertDate, delDate,upDate,recBy,upBy);
		attributes = new Object[size];
		for (int i = 0; i < size; i++) {
		    attributes[i] = null;
		}
		restrictionsCheck = new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
		attributesStructureCheck = new boolean[getNbOfValues()];
	}

	
	@Override
	public TableObject newTableObject() {
		// Blank template: all five bookkeeping strings are null.
		return new TableCenter(null, null, null, null, null);
	}

	private static boolean init() {
	attributesNames = new String[size];
	
    	attributesNames[indexCENTER_NAME] = "CENTER_NAME";
    	attributesNames[indexCENTER_ID] = "CENTER_ID";

		// An exception while reading the TableRestrictions constants is only printed. Entries not
		// yet assigned stay null, and getRestriction then returns null for them.
		try {
		    	restrictions = new Restriction[size];
		    	restrictions[indexCENTER_NAME] = TableRestrictions.CENTER_NAME;
		    	restrictions[indexCENTER_ID] = TableRestrictions.CENTER_ID;

		    
		}
		catch (Exception e) {
		    
			e.printStackTrace();
		}
		
		convertError = new String[size];
		
		// No attribute is ordered.
		ordered = new boolean[size];
	    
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
     * Case-sensitive scan: "CENTER_ID" gives 1, and any other spelling gives -1.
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
		// convertError holds only nulls, so each in-range index gives null, as does any index of 2
		// or more.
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
     * Static attribute count, 2, which TableCenterManager copies into its own size.
     */
    public static int size() {
	  return size;
    }

	@Override
	public String getTableName() {
		return tableName;
	}

}
