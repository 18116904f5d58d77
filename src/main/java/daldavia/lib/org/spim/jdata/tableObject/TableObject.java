package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.DBObject;
import daldavia.lib.org.spim.jdata.PRAGMA_LINK_TYPE;
import daldavia.lib.org.spim.jdata.PragmaDate;
import daldavia.lib.org.spim.jdata.Signature;
import daldavia.lib.org.spim.jdata.ValuesCheck;
import daldavia.lib.org.spim.jdata.pragmatic.DOUBLE_TYPE;
import daldavia.lib.org.spim.jdata.pragmatic.RESTRICTION_TYPE;
import daldavia.lib.org.spim.jdata.pragmatic.Restriction;

/**
* Generic class for representation of a row of a database table.
*/
public abstract class TableObject
                extends DBObject
                implements ValuesCheck
{
    /**
    * For a more convenient use of the class, every attributes are definded as <code>Object</code>.
    * <code>attributes[i] == null</code> means that the attribute has no value or that the value could not be converted while requested.
    */
    protected Object[] attributes = null;

    /**
    * Consultation counter.
    */
    private int nbOfConsult = 0;

    /**
     * Counter used only while the class is loaded to number the common checks below; after the
     * three increments it equals 3, the length of every commonIntegrityCheck array.
     */
    private static int commonCheckIndex = 0;

    /**
     * Indexes are handed out in declaration order, so a new common check must be declared here,
     * before init runs, to get a slot in commonMessage and commonIntegrityCheck.
     */
    static final int indexLegalValue     = commonCheckIndex++;
    static final int indexRecordedBy     = commonCheckIndex++;
    static final int indexNbOfConsult    = commonCheckIndex++;

    static String[] commonMessage = null;

    /**
     * Static initializers run in textual order, so init must stay below the index fields; placed
     * earlier, it would size commonMessage with a count of 0.
     */
    private static boolean init = init();

    private boolean restrictionsChecked = false;
    protected boolean[][] restrictionsCheck = null;
    /**
     * Sized from the final value of commonCheckIndex, which is always 3 once the class has loaded.
     */
    boolean[] commonIntegrityCheck = new boolean[TableObject.commonCheckIndex];
    public boolean[] attributesStructureCheck = null;


    /**
    * Create an empty <code>TableObject</code>.
    * The attributes are set to <code>null</code> as well as the restrictions and warnings.
    * @param  insertDate         the date (<code>GenObject</code> format) of the last database insertion,
    *                            can be <code>null</code>.
    * @param  delDate            the date (<code>GenObject</code> format) of the last database deletion,
    *                            can be <code>null</code>.
    * @param  recBy              the user responsible of all database manipulation,
    *                            can be <code>null</code>.
    */
    public TableObject (String insertDate, String delDate, String recBy)
        throws NumberFormatException
    {
      setSignature (insertDate, delDate, recBy);
    }

    /**
    * Create an empty <code>TableObject</code>.
    * The attributes are set to <code>null</code> as well as the restrictions and warnings.
    * @param  insertDate         the date (<code>GenObject</code> format) of the last database insertion,
    *                            can be <code>null</code>.
    * @param  delDate            the date (<code>GenObject</code> format) of the last database deletion,
    *                            can be <code>null</code>.
    * @param  upDate             the date (<code>GenObject</code> format) of the last database update,
    *                            can be <code>null</code>.
    * @param  recBy              the user responsible of all database manipulation,
    *                            can be <code>null</code>.
    * @param  upBy               the user in charge of the last update,
    *                            can be <code>null</code>.
    */
    public TableObject (
        String insertDate,
        String delDate,
        String upDate,
        String recBy,
        String upBy)
        throws NumberFormatException
    {
      setSignature (insertDate, delDate, upDate, recBy, upBy);
    }

    /**
     * Fills one message per common check index; an index added without a message leaves a null
     * entry.
     */
    private static boolean init() {
      commonMessage = new String[commonCheckIndex];

      commonMessage[indexLegalValue] = "Object Error";
      commonMessage[indexRecordedBy] = "Login Error";
      commonMessage[indexNbOfConsult] = "Consult Error";

      return true;
    }

    public String getPatientId(TableObject to) {
      // Reads attribute 0 of the given object, not this one; a null attribute there raises
      // NullPointerException.
      return to.getAttribute(0).toString();
    }


    /**
    * @return the number of attributes, that is, the number of columns the table has.
    */
    public int getNbOfAttributes() {
      if (attributes == null) return 0;

      return attributes.length;
    }

    /**
    * WARINIG: no verification that the index is in range !
    * Retrieve a given attribute (column/field) of the <code>tableObject</code>.
    * @return null if no attributes at all.
    */
    public Object getAttribute (int index) {
      if (attributes == null) return null;

      return attributes[index];
    }

    /**
     * Unlike getNbOfAttributes, this throws NullPointerException when attributes is null.
     */
    public int getNbOfValues()     { return attributes.length; }

    /** with class signature */
    public Object getValue(int i) { return attributes[i]; }

    public boolean getChecked() { return restrictionsChecked; }

    public boolean getCheckResult (int valueIndex, int checkIndex) {
      // Out-of-range indexes return false instead of throwing, so the formatting code can ask for
      // any cell.
      if (0 > valueIndex || valueIndex >= attributes.length) return false;
      if (0 > checkIndex || checkIndex >= Restriction.getNbOfSingleChecks()) return false;

      return restrictionsCheck [valueIndex][checkIndex];
    }

    public abstract boolean getOrdered (int index);

    public abstract String getTableName();

    /**
    * Create a new empty object of the same table.
    */
    public abstract TableObject newTableObject();


    /**
    * Set the specified single check flag.
    *
    */
    public void setCheckFlag (int valueIndex, int checkIndex) {

      // Out-of-range indexes are ignored silently, so a wrong index sets no flag and raises no
      // error.
      if (0 <= valueIndex && valueIndex < getNbOfValues() &&
          0 <= checkIndex && checkIndex < Restriction.getNbOfSingleChecks()
      ) restrictionsCheck[valueIndex][checkIndex] = true;
    }

    public void setChecked() { restrictionsChecked = true; }

    /**
    * Remove all check flags.
    *
    */
    public void resetCheckResult() {
      // Needs attributes and restrictionsCheck allocated with matching row counts, as subclass
      // constructors do.
      int size = Restriction.getNbOfSingleChecks();
      restrictionsChecked = false;
      for (int i = 0; i < attributes.length; i++)
        for (int j = 0; j < size; j++)
          restrictionsCheck[i][j] = false;
    }

    // apply every security rule to the object
    public void checkValues()
      throws IllegalStateException, IllegalArgumentException
    {
      int size = getNbOfValues();

      // A missing restriction on any attribute stops the check with IllegalStateException before
      // Restriction.checkValues sees it.
      for (int i = 0; i < size; i++) {
        if (getRestriction(i) == null) throw new IllegalStateException("Tableobject checkValues() no restriction set " + i);
        Restriction.checkValues (this);
      }
    }

    public void confirmWarnings (int valueIndex) {
      // Clears only the two warning columns given by Restriction.getWarning(0) and (1), and only
      // once a full check has run.
      if (restrictionsChecked)
        for (int i = 0; i < Restriction.nbOfWarnings; i++)
          restrictionsCheck[valueIndex][Restriction.getWarning(i)] = false;
    }

    /**
    * Deactivates all integrity check flags.
    *
    */
    public void resetIntegrityChecks() {
        if (commonIntegrityCheck != null)
          for (int i = 0; i < commonIntegrityCheck.length; i++)
            commonIntegrityCheck [i] = false;
        if (attributesStructureCheck != null)
          for (int i = 0; i < attributesStructureCheck.length; i++)
            attributesStructureCheck [i] = false;
    }



    /**
    * Format the restriction, common and attribute check flags as a table.
    */
    public String chekResultToString (int blanks) {
      String bl = "";
      // blanks of 0 or less gives no indentation.
      for (int i = 0; i < blanks; i++) bl += " ";

      String str = bl + "Restriction check\n";
      str += bl + Restriction.formatString("i ");
      for (int i = 0; i < Restriction.getNbOfSingleChecks(); i++)
        str += Restriction.formatString(Restriction.getCheckName(i));

      for (int i = 0; i < getNbOfValues(); i++) {
        str += "\n" + bl + Restriction.formatString("" + i);
        for (int j = 0; j < Restriction.getNbOfSingleChecks(); j++)
          str += Restriction.formatString("" + getCheckResult(i, j));
      }

      str += "\n" + bl + "Common check\n" + bl;
      // Printed in the order set by indexLegalValue, indexRecordedBy and indexNbOfConsult.
      for (int i = 0; i < commonIntegrityCheck.length; i++)
        str += Restriction.formatString("" + commonIntegrityCheck[i]);

      if (attributesStructureCheck == null) System.out.println("no array 3");
      else System.out.println("array size " + attributesStructureCheck.length);

      str += "\n" + bl + "Attributs check\n" + bl;
      // Nothing is listed when attributesStructureCheck is null.
      if (attributesStructureCheck != null)
      for (int i = 0; i < attributesStructureCheck.length; i++)
        str += Restriction.formatString("" + attributesStructureCheck[i]);

      return str;
  }

    public int getNbOfConsult() { return nbOfConsult; }


    /**
    * Retrieve the given <code>Restriction</code>.
    * @param  index Index of the attribute.
    * @return Reference on the requested <code>Restriction</code>
    */
    public abstract Restriction getRestriction(int index);


    public abstract int getAttributeIndex (String aName);

    /**
    * @return the <code>RESTRICTION_TYPE</code> for the given attribute,
    *         otherwise null if the attribute has no restriction.
    */
    public RESTRICTION_TYPE getType (int index) {
      Restriction restriction = getRestriction(index);
      if (restriction == null) return null;

      return restriction.getType();
    }

    /**
    * WARINIG: no verification that the given index is in range !
    * Retrieve the name of a given attribute (column/field) of a <code>tableObject</code>.
    * @param  index index of the attribute
    * @return attribute's name
    */
    public abstract String getAttributeName (int index);

    /**
    * WARINIG: no verification that the index is in range !
    * @return null if no error message at all.
    */
    public abstract String getErrorMessage (int index);

    /**
    * checks whether the current attribute matches its restriction
    */
    public boolean legalAttribute (int index, Object a) {
      // getType returns null for an attribute with no restriction, so this call then throws
      // NullPointerException.
      return getType(index).legalValue(a);
    }

    public String attributeToString (int index) {
      Object attribute = getAttribute (index);
      // Unset attributes give null here, so toString prints the word "null" for them.
      if (attribute == null) return null;
      String str = getAttributeName(index) + ": ";

      RESTRICTION_TYPE resType = getType (index);
      if (resType == null) throw new IllegalStateException("TableSuivi attributeToString(int index) no RESTRICTION_TYPE");

      // The stored object must match the restriction type, or the cast throws ClassCastException;
      // doubles are printed with 2 decimals.
      if (resType == RESTRICTION_TYPE.DOUBLE)
        str += DOUBLE_TYPE.doubleToString ((Double)getAttribute (index), 2);
      else if (resType == RESTRICTION_TYPE.INTEGER)
        str += ((Integer)getAttribute (index)).toString();
      else if (resType == RESTRICTION_TYPE.PRAGMA_DATE)
        str += ((PragmaDate)getAttribute (index)).toString();
      else if (resType == RESTRICTION_TYPE.STRING)
        str += (String)getAttribute (index);
      else throw new IllegalStateException("TableSuivi attributeToString(int index) unknown RESTRICTION_TYPE: " + resType.toString());

      return str;
    }

    /**
    * Initialize the signature of the object with the given database values.
    * @param  insertDate         the date (<code>GenObject</code> format) of the last database insertion. Can be <code>null</code> if not known or if the attribute is not part of the database (created in the program).
    * @param  delDate            the date (<code>GenObject</code> format) of the last database suppression. Can be <code>null</code> if not known or if the attribute is not part of the database (created in the program), as well as if the attribute hasn't been suppressed or if the suppression date is not known.
    * @param  recBy              login of the user
    * @throws NumberFormatException
    */
    public void setSignature (String insertDate, String delDate, String recBy)
        throws NumberFormatException
    {
      // A malformed date string raises NumberFormatException before the signature is replaced, so
      // the old signature stays.
      PragmaDate insertionDate = PragmaDate.parseFromDB(insertDate);
      PragmaDate deletionDate = PragmaDate.parseFromDB(delDate);

      signature = new Signature (insertionDate, deletionDate, recBy);
    }

    /**
    * Initialize the signature of the object with the given database values.
    * @param  insertDate         the date (<code>GenObject</code> format) of the last database insertion. Can be <code>null</code> if not known or if the attribute is not part of the database (created in the program).
    * @param  delDate            the date (<code>GenObject</code> format) of the last database suppression. Can be <code>null</code> if not known or if the attribute is not part of the database (created in the program), as well as if the attribute hasn't been suppressed or if the suppression date is not known.
    * @param  upDate             the date (<code>GenObject</code> format) of the last database update. See the description of the insertDate and delDate attributes.
    * @param  recBy              login of the user
    * @param  upBy               login of the user in charge of the last update.
    * @throws NumberFormatException
    */
    public void setSignature (
        String insertDate,
        String delDate,
        String upDate,
        String recBy,
        String upBy)
        throws NumberFormatException
    {
      PragmaDate  insertionDate = PragmaDate.parseFromDB(insertDate);
      PragmaDate deletionDate = PragmaDate.parseFromDB(delDate);
      PragmaDate    updateDate = PragmaDate.parseFromDB(upDate);

      signature = new Signature (insertionDate, deletionDate, updateDate, recBy, upBy);
    }


    /**
    * WARINIG: no verification that the given index is in range !
    * Set a new value for the given attribute if it is legal for its restriction,
    * and mark the restrictions as not checked.
    * @param  index index of the attribute
    * @param  a     the new attribute's value
    */
    public void setAttribute (int index, Object a) {
      if (attributes == null)
        throw new NullPointerException ("tableObject.TableObject setAttribute : array of attributes is null");

      // An illegal value is dropped and the old value kept, with no error raised; the checked flag
      // is cleared either way.
      if (legalAttribute (index, a)) attributes [index] = a;
      restrictionsChecked = false;
              // the restriction flags must be checked again
    }

    /**
    * Display (mainly for developement purpose) the content of the attributes,
    * as well as nbOfConsult.
    */
    public String toString() {
      String str = "[" + super.toString() + ", " +
                   "nbOfConsult: " + getNbOfConsult();

      int size = getNbOfAttributes();
      for (int i = 0; i < size; i++) {
        if (i % 4 == 0) str += "\n  ";
        str += attributeToString (i) + "  ";
      }

      str += "\n]";
      return str;
    }

    /**
    * Compare two TableObject or two objects that inherits from TableObject,
    * based on their nbOfConsult and their attributes (<code>equals()</code> is called on every element).
    *
    * @param  o   the reference with which to compare.
    * @return <code>true</code> if the parametre is a TableObject and has the same attributes values.
    */
    public boolean isEqual (DBObject o) {
      TableObject cdtO;
      try {
        // Any non-TableObject argument, including a different subclass chain, gives false; a null
        // argument passes the cast and then throws NullPointerException.
        cdtO = (TableObject) o;
      }
      catch (ClassCastException e) {
        return false;
      }

      // The consultation counter is part of equality, so two objects with the same values but
      // different counts differ.
      if (nbOfConsult != cdtO.getNbOfConsult()) return false;

      // A null attribute array equals any other object whose attributes are all null or absent.
      if (attributes == null) {
        int size = cdtO.getNbOfAttributes();
        for (int i = 0; i < size; i++)
          if (cdtO.getAttribute(i) != null) return false;

        return true;
      }

      // Subclasses with different attribute counts never compare equal.
      if (attributes.length != cdtO.getNbOfAttributes()) return false;

      for (int i = 0; i < attributes.length; i++) {
        Object attribute = getAttribute(i);
        // Attributes are compared with equals, and two nulls count as equal.
        if (attribute == null ? cdtO.getAttribute(i) != null : !attribute.equals(cdtO.getAttribute(i))) return false;
      }

      return true;
    }

    /**
    * Put the tableObject to a state similar to a new one, accurate to:
    * <ul>
    * <li> set all attributes to <code>null</code>
    * <li> reset numbers of consultation
    * <li> set the ID to 0
    * <li> the signature to the empty one
    * </ul>
    */
    public void reset()
    {
      // Throws NullPointerException when attributes is null; the check flags are left untouched.
      for (int i = 0; i < getNbOfValues(); i++) attributes[i] = null;

      nbOfConsult     = 0;
      setId(0);
      setSignature(null);
    }

    public void delete() {}



    /**
     * Throws NullPointerException if attributes is already null.
     */
    protected void finalize() throws Throwable {
      int size = attributes.length;
      for (int i = 0; i < size; i++) attributes [i] = null;

      attributes = null;
      super.finalize();
    }


  public PRAGMA_LINK_TYPE getLinkType (String linkTypeStr) {
    return null;
  }


  public TableObject copy() throws CloneNotSupportedException {
    return (TableObject) clone();
  }
}
