/*
 * Describes the eight columns of the HEIGHTG table: DI1 and the seven values HM3 to HP3, each
 * reached through a fixed index. The indexes come from a counter bumped once per declaration. A
 * static init() then fills the shared name, restriction and ordered tables at those indexes, so
 * every instance answers the lookup methods from the same class-wide data. Each instance holds
 * only its own attribute values, which TableHGManager sets from a result row.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.pragmatic.Restriction;

/**
 * Row object for the HEIGHTG table: the girls' height reference (mean and -3..+3 SD), as TableHB
 * for the boys.
 */
public class TableHG extends TableObject{

    /**
     * Counts up as each index below is declared, so DI1 gets 0, HP3 gets 7 and size ends at 8.
     */
    private static int size = 0;
    public static final int indexDI1 = size++;
    public static final int indexHM3 = size++;
    public static final int indexHM2 = size++;
    public static final int indexHM1 = size++;
    public static final int indexHMI = size++;
    public static final int indexHP1 = size++;
    public static final int indexHP2 = size++;
    public static final int indexHP3 = size++;

    private static String[] attributesNames = null;
    private static Restriction[] restrictions = null;
    private static  boolean[] ordered = null;
    private static String[] convertError = null;
    /**
     * Runs init() during class setup; it must stay after the fields above, because static fields
     * are set in declaration order and a later "= null" would wipe out what init() stores.
     */
    private static boolean init = init();
    private static String tableName = "HEIGHTG";

	public TableHG(String insertDate, String delDate,String upDate, String recBy,String upBy) {
		super(insertDate, delDate, upDate, recBy,upBy);
		// One slot per column, each starting as null.
		attributes = new Object[size];
		for (int i = 0; i < size; i++) {
		    attributes[i] = null;
		}
		restrictionsCheck = new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
		attributesStructureCheck = new boolean[getNbOfValues()];
	}

	@Override
	public TableObject newTableObject() {
		return new TableHG(null, null, null, null, null);
	}

	private static boolean init() {
	attributesNames = new String[size];
	
    	attributesNames[indexDI1] = "DI1";
    	attributesNames[indexHM3] = "HM3";
    	attributesNames[indexHM2] = "HM2";
    	attributesNames[indexHM1] = "HM1";
    	attributesNames[indexHMI] = "HMI";
    	attributesNames[indexHP1] = "HP1";
    	attributesNames[indexHP2] = "HP2";
    	attributesNames[indexHP3] = "HP3";

		// An exception while reading TableRestrictions is printed, and the slots not yet filled
		// stay null.
		try {
		    	restrictions = new Restriction[size];
		    	restrictions[indexDI1] = TableRestrictions.DI1;
		    	restrictions[indexHM3] = TableRestrictions.HM3;
		    	restrictions[indexHM2] = TableRestrictions.HM2;
		    	restrictions[indexHM1] = TableRestrictions.HM1;
		    	restrictions[indexHMI] = TableRestrictions.HMI;
		    	restrictions[indexHP1] = TableRestrictions.HP1;
		    	restrictions[indexHP2] = TableRestrictions.HP2;
		    	restrictions[indexHP3] = TableRestrictions.HP3;
		    
		}
		catch (Exception e) {
		    
			e.printStackTrace();
		}
	
	    
		ordered = new boolean[size];
	    
	    	ordered[indexDI1] = true;
	    	ordered[indexHM3] = true;
	    	ordered[indexHM2] = true;
	    	ordered[indexHM1] = true;
	    	ordered[indexHMI] = true;
	    	ordered[indexHP1] = true;
	    	ordered[indexHP2] = true;
	    	ordered[indexHP3] = true;

	    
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

    @Override
    public int getAttributeIndex(String name) {
		if(attributesNames == null)
		    return -1;
		// Exact, case-sensitive match, so "HMI" gives 4 and an unknown name gives -1.
		for (int i = 0; i < size; i++) {
		    if (attributesNames[i].equals(name)) {
			return i;
		    }
		}
		return -1;
    }   

    @Override
    public String getErrorMessage(int index) {
		// Returns null when there is no message table or the index is past its end, instead of
		// throwing.
		if (convertError == null) {
		    return null;
		}
		if (index < convertError.length) {
		    return convertError[index];
		}
		return null;
    }
    
    @Override
    public boolean getOrdered(int index) {
	// No null check here, since init() always builds this array; an index outside 0..7 throws.
	return ordered[index];
    } 
    
    public static int size() {
	  return size;
    }

	@Override
	public String getTableName() {
		return tableName;
	}

}
