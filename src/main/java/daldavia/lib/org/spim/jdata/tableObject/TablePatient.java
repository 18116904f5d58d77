package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.pragmatic.Restriction;
import daldavia.lib.org.spim.jdata.pragmatic.RestrictionManager;

/**
* Represent the PATIENT_DATAS database table.
* <p>
* See the parent abstract class <code>TableObject</code> for a quick description.
* <br>Rajouter un attribut/nom: mettre a' jour "size", l'index correspondant, et initialiser les values et restrictions correspondant
*/
public class TablePatient
       extends TableObject

{
  // **************************************************************
  // * Static definitions
  // **************************************************************

  static private int    size = 0;       // total number of attributes

  /**
   * Each index takes the next value of size, so indexes run from 0 to 10 in declaration order and
   * size ends at 11; a new attribute must be declared before init.
   */
  public static final int     indexST1 = size++;
  public static final int     indexST2 = size++;
  public static final int     indexST3 = size++;
  public static final int     indexPI1 = size++;
  public static final int     indexPI2 = size++;
  public static final int     indexPI3 = size++;
  public static final int     indexPI4 = size++;
  public static final int     indexPT1 = size++;
  public static final int     indexPT2 = size++;
  public static final int     indexPT3 = size++;
  public static final int     indexPI6 = size++;

  /**
   * Static fields are initialized in textual order, so init must stay below the fields it fills;
   * rm and MINvalue are set before it runs.
   */
  private static final String prefixRestriction = "";

  private static String[]     attributesNames = null;
  private static Restriction[] restrictions   = null;
  private static RestrictionManager rm = new RestrictionManager();
  private static boolean[]    ordered = null;
  private static String[]     convertError = null;

  private static  String      MINvalue    = "";

  private static int nbOfRestriction = 0;

  /**
   * Runs once when the class loads, after size holds its final count.
   */
  private static boolean init = init();

  public static int size() { return size; }


  // **************************************************************
  // * Object constructor
  // **************************************************************

  /**
  * Create an empty <code>TablePatient</code> object.
  * The attributes, as well as some others, are set to null.
  * @param  insertDate         the date (<code>GenObject</code> format) of the last database insertion,
  *                            can be <code>null</code>.
  * @param  delDate            the date (<code>GenObject</code> format) of the last database deletion,
  *                            can be <code>null</code>.
  * @param  recBy              the user responsible of all database manipulation,
  *                            can be <code>null</code>.
  */
  public  TablePatient (String insertDate, String delDate, String recBy) {
    super (insertDate, delDate, recBy);

    attributes = new Object[size];
    // Every attribute starts as null, which attributeToString turns into the word "null" in
    // toString.
    for (int i = 0; i < size; i++) attributes[i] = null;

    // One row of single-check flags per attribute; restrictionsCheck[i][j] is read through
    // getCheckResult.
    restrictionsCheck = new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
    attributesStructureCheck = new boolean[getNbOfValues()];
  }


  public  TablePatient (
    String insertDate,
    String delDate,
    String upDate,
    String recBy,
    String upBy)
  {
    super (insertDate, delDate, upDate, recBy, upBy);

    attributes = new Object[size];
    for (int i = 0; i < size; i++) attributes[i] = null;

    restrictionsCheck = new boolean[getNbOfValues()][Restriction.getNbOfSingleChecks()];
    attributesStructureCheck = new boolean[getNbOfValues()];
  }

  /**
  * Create a new empty <code>TablePatient</code>.
  */
  public TableObject newTableObject() {
    return new TablePatient (null, null, null, null, null);
  }

  // **************************************************************
  // * Object methods
  // **************************************************************

  /**
  * Fill the attributes names, the restrictions and the conversion error messages.
  * @return true to ensure that static fields have been filled
  */
  private static boolean init() {
    // Name order must follow the index fields, since getAttributeIndex searches by position.
    attributesNames = new String[size];
    attributesNames[indexST1] = "ST1";
    attributesNames[indexST2] = "ST2";
    attributesNames[indexST3] = "ST3";
    attributesNames[indexPI1] = "PI1";
    attributesNames[indexPI2] = "PI2";
    attributesNames[indexPI3] = "PI3";
    attributesNames[indexPI4] = "PI4";
    attributesNames[indexPT1] = "PT1";
    attributesNames[indexPT2] = "PT2";
    attributesNames[indexPT3] = "PT3";
    attributesNames[indexPI6] = "PI6";

    // A failure here is only printed; later entries stay null and checkValues then throws on them.
    try {
    // ******************
    // * restrictions
    // ******************
    restrictions = new Restriction[size];

    restrictions[indexST1] = TableRestrictions.ST1;
    restrictions[indexST2] = TableRestrictions.ST2;
    restrictions[indexST3] = TableRestrictions.ST3;
    restrictions[indexPI1] = TableRestrictions.PI1;
    restrictions[indexPI2] = TableRestrictions.PI2;
    restrictions[indexPI3] = TableRestrictions.PI3;
    restrictions[indexPI4] = TableRestrictions.PI4;
    restrictions[indexPT1] = TableRestrictions.PT1;
    restrictions[indexPT2] = TableRestrictions.PT2;
    restrictions[indexPT3] = TableRestrictions.PT3;
    restrictions[indexPI6] = TableRestrictions.PI6;
    } catch (Exception e) { e.printStackTrace(); }


    // Every entry stays null, so getErrorMessage returns null for any index below 11.
    convertError = new String[size];
    // No attribute is ordered.
    ordered = new boolean[size];
    return true;
  }

  // **************************************************************
  // * 'Overiddens' fields inherited from TableObject
  // **************************************************************

  /**
  * Retrieve the requested <code>Restriction</code>.
  * @param  index index of the attribute
  * @return reference on the <code>Restriction</code>
  */
  public Restriction getRestriction (int index)
    { return (restrictions == null ? null : restrictions [index]); }

  /**
  * WARINIG: no verification that the index is in range !
  * @return null if no attributes at all.
  */
  public String getAttributeName (int index) {
    if (attributesNames == null) return null;
    return attributesNames [index];
  }

  public int getAttributeIndex (String anAttributeName) {
    if (attributesNames == null) return -1;

    // Throws NullPointerException if a name slot was left null.
    for (int i = 0; i < size; i++)
      if (attributesNames [i].equals(anAttributeName)) return i;
    return -1;
  }

  /**
  * @return null if no error message at all or if the index is too large.
  */
  public String getErrorMessage (int index) {
    if (convertError == null) return null;
    if (index >= convertError.length) return null;
    return convertError [index];
  }

  /**
   * No attribute of this class is ordered, so this returns false.
   */
  public boolean getOrdered (int index) { return ordered [index]; }

  private static String tableName  = "PATIENT_DATAS";
  public String getTableName() { return tableName; }

}
