/*
 * Describes the SESSION table as a TableObject with two columns, US1 and US2. Their index
 * constants, names and restrictions are static and shared by all instances, while each instance
 * holds only its own attribute values and check arrays. Static setup runs once, in declaration
 * order, before any instance is built.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.pragmatic.Restriction;
import daldavia.lib.org.spim.jdata.pragmatic.RestrictionManager;

public class TableSession extends TableObject {

  /**
   * Each index constant takes the current size and then increments it, so indexUS1 is 0, indexUS2
   * is 1 and size ends at 2.
   */
  private static int size = 0;
  public static final int indexUS1 = size++;
  public static final int indexUS2 = size++;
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
   * This must run after the index constants and after the "= null" initializers above. Earlier,
   * size would still be 0 and the arrays would have zero length; later, those initializers would
   * wipe what init builds. tableName is still null while init runs.
   */
  private static boolean init = init();

    static {
      tableName = "SESSION";
    }

  public TableSession(String insertDate, String delDate, String recBy) {
    super(insertDate, delDate, recBy);
    attributes = new Object[size];
    for(int i=0; i<size; i++) attributes[i] = null;
    restrictionsCheck = new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
    attributesStructureCheck = new boolean[getNbOfValues()];
  }
  public TableSession(String insertDate, String delDate, String upDate, String recBy, String upBy) {
    super(insertDate, delDate, upDate, recBy, upBy);
    attributes = new Object[size];
    for(int i=0; i<size; i++) attributes[i] = null;
    restrictionsCheck = new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
    attributesStructureCheck = new boolean[getNbOfValues()];
  }

  public TableObject newTableObject(){
    return new TableSession(null, null, null, null, null);
  }

  /**
   * Builds the name and restriction arrays, both indexed by the column constants, and the ordered
   * flags, all false.
   */
  private static boolean init() {

    attributesNames = new String[size];

    attributesNames[indexUS1] = "US1";
    attributesNames[indexUS2] = "US2";

    try {
    restrictions = new Restriction[size];
    // Reading TableRestrictions.US1 initializes TableRestrictions if needed, so both entries come
    // from its constructor.
    restrictions[indexUS1] = TableRestrictions.US1;
    restrictions[indexUS2] = TableRestrictions.US2;
    } catch(Exception e) {
      e.printStackTrace();
    }

    // The entries are left null, so getErrorMessage returns null for every valid index.
    convertError = new String[size];
    ordered = new boolean[size];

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
