/*
 * Describes the TDS table as a TableObject with seven columns, DI1, LM, SM, MM, LF, SF and MF.
 * Their index constants, names, restrictions and ordered flags are static and shared by all
 * instances, while each instance holds only its attribute values and check arrays. Static
 * initialization runs in declaration order, so init sees the final size of 7 while tableName is
 * still null.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.pragmatic.Restriction;
import daldavia.lib.org.spim.jdata.pragmatic.RestrictionManager;

public class TableTDS extends TableObject {

  /**
   * Each index constant takes the current size and then increments it, giving indexDI1 = 0 through
   * indexMF = 6 and size = 7.
   */
  private static int size = 0;
  public static final int indexDI1 = size++;
  public static final int indexLM = size++;
  public static final int indexSM = size++;
  public static final int indexMM = size++;
  public static final int indexLF = size++;
  public static final int indexSF = size++;
  public static final int indexMF = size++;
  private static final String prefixRestriction = "";
  private static String attributesNames[] = null;
  private static String tableName;
  private static Restriction restrictions[] = null;
  private static RestrictionManager rm = new RestrictionManager();
  private static boolean ordered[] = null;
  private static String convertError[] = null;
  private static String MINvalue = "";
  private static int nbOfRestriction = 0;
  /**
   * This must stay after the index constants and the "= null" initializers above. Earlier, size
   * would be 0; placed before those initializers, the arrays init builds would be reset to null.
   */
  private static boolean init = init();

    static {
      tableName = "TDS";
    }

  /**
   * Every attribute slot starts null, and both constructors size the check arrays the same way.
   */
  public TableTDS(String insertDate, String delDate, String recBy) {
    super(insertDate, delDate, recBy);
    attributes = new Object[size];
    for(int i=0; i<size; i++) attributes[i] = null;
    restrictionsCheck = new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
    attributesStructureCheck = new boolean[getNbOfValues()];
  }
  public TableTDS(String insertDate, String delDate, String upDate, String recBy, String upBy) {
    super(insertDate, delDate, upDate, recBy, upBy);
    attributes = new Object[size];
    for(int i=0; i<size; i++) attributes[i] = null;
    restrictionsCheck = new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
    attributesStructureCheck = new boolean[getNbOfValues()];
  }

  public TableObject newTableObject(){
    return new TableTDS(null, null, null, null, null);
  }

  private static boolean init() {

    attributesNames = new String[size];

    attributesNames[indexDI1] = "DI1";
    attributesNames[indexLM] = "LM";
    attributesNames[indexSM] = "SM";
    attributesNames[indexMM] = "MM";
    attributesNames[indexLF] = "LF";
    attributesNames[indexSF] = "SF";
    attributesNames[indexMF] = "MF";

    try {
    restrictions = new Restriction[size];
    // DI1 gets its own 0..21 restriction, while the other six columns all point at the one SDVAL
    // object bounded -10000..10000.
    restrictions[indexDI1] = TableRestrictions.DI1;
    restrictions[indexLM] = TableRestrictions.SDVAL;
    restrictions[indexSM] = TableRestrictions.SDVAL;
    restrictions[indexMM] = TableRestrictions.SDVAL;
    restrictions[indexLF] = TableRestrictions.SDVAL;
    restrictions[indexSF] = TableRestrictions.SDVAL;
    restrictions[indexMF] = TableRestrictions.SDVAL;
    } catch(Exception e) {
      e.printStackTrace();
    }

    // All seven columns are flagged ordered, so getOrdered returns true for any valid index.
    ordered = new boolean[size];
    ordered[indexDI1] = true;
    ordered[indexLM] = true;
    ordered[indexSM] = true;
    ordered[indexMM] = true;
    ordered[indexLF] = true;
    ordered[indexSF] = true;
    ordered[indexMF] = true;

    return true;
  }

  public Restriction getRestriction(int index) {
    if(restrictions == null) return null;
    return restrictions[index];
  }

  public String getAttributeName(int index) {
    if(attributesNames == null) return null;
    return attributesNames[index];
  }

  /**
   * A linear scan that returns the first matching index; a null or unknown name yields -1.
   */
  public int getAttributeIndex(String name) {
    if(attributesNames == null) return -1;
    for(int i=0; i<size; i++) {
      if(attributesNames[i].equals(name)) return i;
    }
    return -1;
  }

  /**
   * convertError is never allocated in this class, so this first check returns null for every
   * index.
   */
  public String getErrorMessage(int index) {
    if(convertError == null) return null;
    if(index >= convertError.length) return null;
    return convertError[index];
  }

  public boolean getOrdered(int index) {
    return ordered[index];
  }

  public static int size() {
    return size;
  }

  public String getTableName() {
    return tableName;
  }

}
