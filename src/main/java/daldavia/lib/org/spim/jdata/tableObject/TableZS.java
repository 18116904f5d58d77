/*
 * Gives each ZS column a fixed index, 0 to 6, backed by static name, restriction and ordered
 * tables that init() fills once when the class is set up and that every instance shares. Each
 * instance carries only its own value per column.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.pragmatic.Restriction;

/**
 * Describes the seven columns of the "ZS" table, the BMI LMS reference: DI1 followed by L, S and M
 * for the boys (LM, SM, MM) and the girls (LF, SF, MF), looked up by name.
 */
public class TableZS extends TableObject {

  /**
   * Bumped once per index declaration, so DI1 is 0, MF is 6 and size ends at 7.
   */
  private static int size = 0;
  public static final int indexDI1 = size++;
  public static final int indexLM = size++;
  public static final int indexSM = size++;
  public static final int indexMM = size++;
  public static final int indexLF = size++;
  public static final int indexSF = size++;
  public static final int indexMF = size++;
  private static String attributesNames[] = null;
  private static String tableName;
  private static Restriction restrictions[] = null;
  private static boolean ordered[] = null;
  private static String convertError[] = null;
  /**
   * Must follow the null initializers above, because static fields are set in declaration order
   * and a later "= null" would undo init().
   */
  private static boolean init = init();

    static {
      // Set after init(), which never reads the name, so the order of the two makes no difference.
      tableName = "ZS";
    }

  public TableZS(String insertDate, String delDate, String upDate, String recBy, String upBy) {
    super(insertDate, delDate, upDate, recBy, upBy);
    attributes = new Object[size];
    // Every column's value starts as null.
    for(int i=0; i<size; i++) attributes[i] = null;
    restrictionsCheck = new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
    attributesStructureCheck = new boolean[getNbOfValues()];
  }

  public TableObject newTableObject(){
    return new TableZS(null, null, null, null, null);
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

    // An exception while reading TableRestrictions is printed, and the slots not yet reached stay
    // null.
    try {
    restrictions = new Restriction[size];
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

  public int getAttributeIndex(String name) {
    if(attributesNames == null) return -1;
    for(int i=0; i<size; i++) {
      // Exact, case-sensitive comparison, so "SF" gives 5 and "sf" gives -1.
      if(attributesNames[i].equals(name)) return i;
    }
    return -1;
  }

  public String getErrorMessage(int index) {
    if(convertError == null) return null;
    // Returns null with no message table or an index past its end, instead of throwing.
    if(index >= convertError.length) return null;
    return convertError[index];
  }

  public boolean getOrdered(int index) {
    // No null guard here, since init() always builds this array; an index outside 0..6 throws.
    return ordered[index];
  }

  public static int size() {
    return size;
  }

  public String getTableName() {
    return tableName;
  }

}
