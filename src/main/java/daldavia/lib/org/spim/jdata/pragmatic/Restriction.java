/*
 * Holds a named, typed range check on values: an optional unit, a RESTRICTION_TYPE, and Comparable
 * bounds min, minWarning, maxWarning and max, plus an ideal value. The type governs the values:
 * the Comparable setters test them with its legalValue, the String setters parse with build or
 * buildFromDB, and the Str and DB getters format through it. Checks compare one value with the
 * bounds and either set flags on a ValuesCheck, one Restriction per value index, or return a
 * boolean array indexed by the index constants. Static tables of check names and warning indices
 * are filled lazily by the first constructor, so the static lookups that read them need a
 * Restriction to have been built first. Setting a new or null type wipes every bound, so the type
 * must be set before the bounds.
 */
package daldavia.lib.org.spim.jdata.pragmatic;

import daldavia.lib.org.spim.jdata.DBNamedObject;
import daldavia.lib.org.spim.jdata.DBObject;
import daldavia.lib.org.spim.jdata.GenObject;
import daldavia.lib.org.spim.jdata.Message;
import daldavia.lib.org.spim.jdata.PRAGMA_LINK_TYPE;
import daldavia.lib.org.spim.jdata.PragmaDate;
import daldavia.lib.org.spim.jdata.Signature;
import daldavia.lib.org.spim.jdata.ValuesCheck;

import java.sql.SQLException;
import java.util.NoSuchElementException;

public class Restriction
extends DBNamedObject
{

  /**
   * Counter consumed by the index constants below in textual order, so it must be declared and
   * zeroed before them. After class initialisation it equals 4, which sizes checkNames and the
   * array returned by checkMinMax(Comparable).
   */
  private static int singleCheckSize = 0;

  /**
   * Fills the static name and warning tables; every constructor calls it while checkNames is still
   * null. maxCheckNameLength ends as the longest of "Min", "MinWarning" and "MaxWarning", that is
   * 10, up from its initial 5; "Max" is shorter and is not measured.
   */
  private static void ini()
  {
    checkNames = new String[singleCheckSize];
    int i = indexMin;
    checkNames[i] = "Min";
    maxCheckNameLength = Math.max(maxCheckNameLength,
                                  checkNames[i].length());
    i = indexMinWarning;
    checkNames[i] = "MinWarning";
    maxCheckNameLength = Math.max(maxCheckNameLength,
                                  checkNames[i].length());
    i = indexMaxWarning;
    checkNames[i] = "MaxWarning";
    maxCheckNameLength = Math.max(maxCheckNameLength,
                                  checkNames[i].length());
    i = indexMax;
    checkNames[i] = "Max";

    // Warning slot 0 maps to indexMinWarning (1) and slot 1 to indexMaxWarning (2).
    warningIndex = new int[nbOfWarnings];
    i = 0;
    warningIndex[i++] = indexMinWarning;
    warningIndex[i++] = indexMaxWarning;
    // Writes one line to standard output each time the tables are built.
    System.out.println("Restriction ini()");
  }

  /**
   * Static initialisers run in textual order, so these take 0, 1, 2 and 3 and leave
   * singleCheckSize at 4; reordering them moves the flag positions and the names ini() assigns to
   * them.
   */
  public static final int indexMin        = singleCheckSize++;
  public static final int indexMinWarning = singleCheckSize++;
  public static final int indexMaxWarning = singleCheckSize++;
  public static final int indexMax        = singleCheckSize++;

  private static String[] checkNames = null;
  /**
   * Stays 5 until ini() runs, then becomes 10, the length of "MinWarning".
   */
  private static int maxCheckNameLength  = 5;

  public static int getNbOfSingleChecks()
  {
    return singleCheckSize;
  }

  /**
   * checkNames stays null until the first constructor has run ini(), so this needs a Restriction
   * built first; index must be one of the index constants.
   */
  public static String getCheckName(int index)
  {
    return checkNames[index];
  }

  /**
   * Pads with spaces up to one more than maxCheckNameLength: after ini(), "Min" gets 10 - 3 + 1 =
   * 8 spaces and ends with length 11. A string at least that long gets no padding, and null is
   * returned unchanged.
   */
  public static String formatString(String str)
  {
    if (str == null) return str;
    int size =  maxCheckNameLength() - str.length() + 1;
    for (int i = 0; i < size; i++) str += " ";
    return str;
  }

  public static int maxCheckNameLength()
  {
    return maxCheckNameLength;
  }


  /**
   * Length of the warningIndex table that ini() builds.
   */
  public static final int nbOfWarnings = 2;
  private static int[] warningIndex = null;
  /**
   * Maps a warning slot in 0..nbOfWarnings-1 to its check index; any other slot throws
   * IndexOutOfBoundsException. warningIndex is null until ini() has run.
   */
  public static int getWarning(int i)
  {
    if (i < 0  ||  i >= warningIndex.length)
      throw
          new IndexOutOfBoundsException(
              "Restriction getWarningIndex(int i) i: " + i);
    return warningIndex[i];
  }

  private Concept concept = null;
  public Concept getConcept()
  {
    return null;
  }

  public String getConceptStr()
  {
    return null;
  }

  public String getConceptDB()
  {
    return null;
  }


  private UNIT unit      = null;
  public UNIT getUnit()
  {
    return unit;
  }

  public String getUnitStr()
  {
    if (unit == null) return null;
    return unit.getName();
  }

  /**
   * Null without a unit, skipping GenObject.stringForDB; otherwise the unit name passed through
   * it, while getUnitStr gives the bare name. The type getters below follow the same pattern.
   */
  public String getUnitDB()
  {
    if (unit == null) return null;
    return GenObject.stringForDB(unit.getName());
  }



  private RESTRICTION_TYPE type    = null;
  public RESTRICTION_TYPE getType()
  {
    return type;
  }

  public String getTypeStr()
  {
    if (type == null) return null;
    return type.getName();
  }

  public String getTypeDB()
  {
    if (type == null) return null;
    return GenObject.stringForDB(type.getName());
  }


  /**
   * All five are null until set, and setType clears them. Only min, minWarning, maxWarning and max
   * take part in the checks; ideal is stored and formatted but never compared.
   */
  private Comparable min        = null;
  private Comparable minWarning = null;
  private Comparable max        = null;
  private Comparable maxWarning = null;
  private Comparable ideal      = null;



  public Comparable getMin()
  {
    return min;
  }

  public String getMinStr()
  {
    return objectToString(min);
  }

  public String getMinDB()
  {
    return objectToStringForDB(min);
  }



  public Comparable getMinWarning()
  {
    return minWarning;
  }

  public String getMinWarningStr()
  {
    return objectToString(minWarning);
  }

  public String getMinWarningDB()
  {
    return objectToStringForDB(minWarning);
  }



  public Comparable getMax()
  {
    return  max;
  }

  public String getMaxStr()
  {
    return objectToString(max);
  }

  public String getMaxDB()
  {
    return objectToStringForDB(max);
  }





  public Comparable getMaxWarning()
  {
    return maxWarning;
  }

  public String getMaxWarningStr()
  {
    return objectToString(maxWarning);
  }

  public String getMaxWarningDB()
  {
    return objectToStringForDB(maxWarning);
  }



  public Comparable getIdeal()
  {
    return ideal;
  }

  public String getIdealStr()
  {
    return objectToString(ideal);
  }

  public String getIdealDB()
  {
    return objectToStringForDB(ideal);
  }



  /**
   * Shared by every Str getter: null stays null, with no type the value's own toString is used,
   * otherwise the type formats it with DBObject.doublePrecisionForString.
   */
  private String objectToString(Object o)
  {
    if (o == null) return null;
    if (type == null) return o.toString();
    return type.objectToString(o,
                               DBObject.doublePrecisionForString);
  }

  /**
   * Same text as objectToString, passed through GenObject.stringForDB; backs every DB getter.
   */
  private String objectToStringForDB(Object o)
  {
    return GenObject.stringForDB(objectToString(o));
  }



  /**
   * Each constructor runs ini() on first use, then sets the fields; setType comes last and leaves
   * all bounds null, so bounds are set afterwards through the setters.
   */
  public Restriction(String aName,
                     String aLongName,
                     String aComment,
                     Concept aConcept,
                     UNIT aUnit,
                     RESTRICTION_TYPE aType)
      throws ClassNotFoundException, SQLException
  {
    if (checkNames == null) ini();
    setName(aName);
    setLongName(aLongName);
    setComment(aComment);
    setConcept(aConcept);
    setUnit(aUnit);
    setType(aType);
  }

  /**
   * Unit and type names are resolved through UNIT.get and RESTRICTION_TYPE.get, which may throw
   * NoSuchElementException.
   */
  public Restriction(String aName,
                     String aLongName,
                     String aComment,
                     Concept aConcept,
                     String aUnit,
                     String aType)
      throws ClassNotFoundException, SQLException
  {
    if (checkNames == null) ini();
    setName(aName);
    setLongName(aLongName);
    setComment(aComment);
    setConcept(aConcept);
    setUnit(aUnit);
    setType(aType);
  }

  public Restriction(String aName,
                     String aLongName,
                     String aComment,
                     int    aConcept,
                     String aUnit,
                     String aType)
       throws ClassNotFoundException, SQLException,
                 NumberFormatException, NoSuchElementException
  {
    if (checkNames == null) ini();
    setName(aName);
    setLongName(aLongName);
    setComment(aComment);
    setConcept(aConcept);
    setUnit(aUnit);
    setType(aType);
  }


  public Restriction(String insertionDate,
                     String deleteDate,
                     String recordedBy,
                     String aName,
                     String aLongName,
                     String aComment,
                     int aConcept,
                     String aUnit,
                     String aType)
      throws ClassNotFoundException, SQLException,
                 NumberFormatException, NoSuchElementException
  {
    if (checkNames == null) ini();
    // Signature is built directly from the three strings.
    signature = new Signature(insertionDate, deleteDate, recordedBy);
    setName(aName);
    setLongName(aLongName);
    setComment(aComment);
    setConcept(aConcept);
    setUnit(aUnit);
    setType(aType);
  }


       public Restriction(String insertionDate,
                     String deleteDate,
                     String recordedBy,
                     String aName,
                     String aLongName,
                     String aComment,
                     Concept aConcept,
                     String aUnit,
                          String aType)
      throws ClassNotFoundException, SQLException,
                 NumberFormatException, NoSuchElementException
  {
    if (checkNames == null) ini();
    signature = new Signature(insertionDate, deleteDate, recordedBy);
    setName(aName);
    setLongName(aLongName);
    setComment(aComment);
    setConcept(aConcept);
    setUnit(aUnit);
    setType(aType);
  }


  public Restriction(PragmaDate insertionDate,
                     PragmaDate deleteDate,
                     String recordedBy,
                     String aName,
                     String aLongName,
                     String aComment,
                     int aConcept,
                     String aUnit,
                     String aType)
      throws ClassNotFoundException, SQLException,
                 NoSuchElementException
  {
    if (checkNames == null) ini();
    setSignature(insertionDate, deleteDate, recordedBy);
    setName(aName);
    setLongName(aLongName);
    setComment(aComment);
    setConcept(aConcept);
    setUnit(aUnit);
    setType(aType);
  }

  /**
   * Copies a stored restriction looked up by name. The type must be copied before the bounds,
   * because setType clears them. The bounds are copied as stored, unset ones included, since the
   * Comparable setters reject every value, null too, when no type is set.
   */
  public Restriction(String name)
      throws Exception, ClassNotFoundException, SQLException
  {
    if (checkNames == null) ini();
    Restriction res = MANAGERS.RM.select(name);
    setId(res.getId());
    setSignature(res.getSignature());
    setName(res.getName());
    setLongName(res.getLongName());
    setComment(res.getComment());
    setConcept(res.getConcept());
    setUnit(res.getUnit());
    setType(res.getType());

    min        = res.getMin();
    minWarning = res.getMinWarning();
    maxWarning = res.getMaxWarning();
    max        = res.getMax();
    ideal      = res.getIdeal();
  }


    public PRAGMA_LINK_TYPE getLinkType(String linkTypeStr)
      throws NoSuchElementException
  {
    return null;
  }




  public void setUnit(UNIT aUnit)
  {
    unit = aUnit;
  }

  /**
   * Looks the unit up by name; the declared NoSuchElementException covers a name that UNIT.get
   * does not know.
   */
  public void setUnit(String aUnit)
     throws NoSuchElementException
  {
    unit = UNIT.get(aUnit);
  }


  /**
   * The condition is false only when the same non-null type is set again; a first type, a
   * different type or null clears all five values, so no bound outlives the type that accepted or
   * built it.
   */
  public void setType(RESTRICTION_TYPE aType)
  {
    RESTRICTION_TYPE old = type;
    type = aType;
    if (old == null  ||  old != type  ||  type == null)
    {
      max        = null;
      min        = null;
      maxWarning = null;
      minWarning = null;
      ideal      = null;
    }
  }

  /**
   * Resolves the name, then goes through setType(RESTRICTION_TYPE), so bounds are cleared by the
   * same rule.
   */
  public void setType(String aType)
     throws NoSuchElementException
  {
    RESTRICTION_TYPE aResType = RESTRICTION_TYPE.get(aType);
    setType(aResType);
  }

  public void setConcept(int idConcept)
  {
  }

  public void setConcept(Concept aConcept)
  {
  }


  /**
   * Stores only a value that type.legalValue accepts; with no type, or a rejected value, it throws
   * IllegalArgumentException whose message tells the two cases apart. setMinWarning, setMax,
   * setMaxWarning and setIdeal for Comparable work the same way.
   */
  public void setMin(Comparable aMin)
  {
    if (type == null  ||  !type.legalValue(aMin))
      {
      if (type == null)
        throw new IllegalArgumentException("Restriction setMin(Comparable aMin)" +
                                           Message.noRestrictionType());
      else
        throw new IllegalArgumentException("Restriction setMin(Comparable aMin) " +
                                           Message.unknownType());
    }
    else
      min = aMin;
  }

  /**
   * When GenObject.stringForSet yields null the bound is cleared even with no type; otherwise a
   * type is required, else NullPointerException, and type.build parses the text, which may throw
   * NumberFormatException. The other String setters follow this pattern.
   */
  public void setMin(String aMin)
    throws NumberFormatException, NullPointerException
  {
    String str = GenObject.stringForSet(aMin);
    if (str == null)
      min = null;
    else
    {
      if (type == null)
      {
        throw
            new NullPointerException(
            "Restricttion setMin(String aMin) " +
                Message.unknownType());
      }
      min = type.build(str);
    }
  }

  /**
   * Differs from setMin(String) only in parsing with type.buildFromDB; each FromDB setter pairs
   * with its String setter this way.
   */
  public void setMinFromDB(String aMin)
     throws NumberFormatException, NullPointerException
  {
    String str = GenObject.stringForSet(aMin);
    if (str == null)
      min = null;
    else
    {
      if (type == null)
      {
        throw
            new NullPointerException(
            "Restricttion setMinFromDB(String aMin) " +
                Message.unknownType());
      }
      min = type.buildFromDB(str);
    }
  }



  public void setMinWarning(Comparable aMinWarning)
  {
    if (type == null  ||  !type.legalValue(aMinWarning))
    {
      if (type == null)
        throw new IllegalArgumentException("Restriction setMinWarning(Comparable aMinWarning) " +
                                           Message.noRestrictionType());
      else
        throw new IllegalArgumentException("Restriction setMinWarning(Comparable aMinWarning) " +
                                           Message.unknownType());
    }
    else
      minWarning = aMinWarning;
  }

  public void setMinWarning(String aMinWarning)
    throws NumberFormatException, NullPointerException
  {
    String str = GenObject.stringForSet(aMinWarning);
    if (str == null)
      minWarning = null;
    else
    {
      if (type == null)
      {
        throw
            new NullPointerException(
            "Restricttion setMinWarning(String aMinWarning) " +
                Message.unknownType());
      }
      minWarning = type.build(str);
    }
  }

  public void setMinWarningFromDB(String aMinWarning)
     throws NumberFormatException, NullPointerException
  {
    String str = GenObject.stringForSet(aMinWarning);
    if (str == null)
      minWarning = null;
    else
    {
      if (type == null)
      {
        throw
            new NullPointerException(
            "Restricttion setMinWarningFromDB(String aMinWarning) " +
                Message.unknownType());
      }
      minWarning = type.buildFromDB(str);
    }
  }



  public void setMax(Comparable aMax)
  {
    if (type == null  ||  !type.legalValue(aMax))
    {
      if (type == null)
        throw new IllegalArgumentException("Restriction setMax(Comparable aMax) " +
                                           Message.noRestrictionType());
      else
        throw new IllegalArgumentException("Restriction setMax(Comparable aMax) " +
                                           Message.unknownType());
    }
    else
      max = aMax;
  }

  public void setMax(String aMax)
    throws NumberFormatException, NullPointerException
  {
    String str = GenObject.stringForSet(aMax);


    if (str == null)
      max = null;
    else
    {
      if (type == null)
        throw
            new NullPointerException(
            "Restricttion setMax(String aMax) " +
                Message.unknownType());
      max = type.build(str);
    }
  }

  public void setMaxFromDB(String aMax)
     throws NumberFormatException, NullPointerException
  {
    String str = GenObject.stringForSet(aMax);
    if (str == null)
      max = null;
    else
    {
      if (type == null)
        throw
            new NullPointerException(
            "Restricttion setMaxFromDB(String aMax) " +
                Message.unknownType());
      max = type.buildFromDB(str);
    }
  }




  public void setMaxWarning(Comparable aMaxWarning)
  {
    if (type == null  ||  !type.legalValue(aMaxWarning))
    {
      if (type == null)
        throw new IllegalArgumentException("Restriction setMaxWarning(Comparable aMaxWarning) " +
                                           Message.noRestrictionType());
      else
        throw new IllegalArgumentException("Restriction setMaxWarning(Comparable aMaxWarning) " +
                                           Message.unknownType());
    }
    else
      maxWarning = aMaxWarning;
  }

  public void setMaxWarning(String aMaxWarning)
    throws NumberFormatException, NullPointerException
  {
    String str = GenObject.stringForSet(aMaxWarning);
    if (str == null)
      maxWarning = null;
    else
    {
      if (type == null)
      {
        throw
            new NullPointerException(
            "Restricttion setMaxWarning(String aMaxWarning) " +
                Message.unknownType());
      }
      maxWarning = type.build(str);
    }
  }

  public void setMaxWarningFromDB(String aMaxWarning)
     throws NumberFormatException, NullPointerException
  {
    String str = GenObject.stringForSet(aMaxWarning);
    if (str == null)
      maxWarning = null;
    else
    {
      if (type == null)
      {
        throw
            new NullPointerException(
            "Restricttion setMaxWarningFromDB(String aMaxWarning) " +
                Message.unknownType());
      }
      maxWarning = type.buildFromDB(str);
    }
  }

  public void setIdeal(Comparable aIdeal)
  {
    if (type == null  ||  !type.legalValue(aIdeal))
    {
      if (type == null)
        throw new IllegalArgumentException("Restriction setIdeal(Comparable aIdeal) " +
                                           Message.noRestrictionType());
      else
        throw new IllegalArgumentException("Restriction setIdeal(Comparable aIdeal) " +
                                           Message.unknownType());
    }
    else
      ideal = aIdeal;
  }

  public void setIdeal(String aIdeal)
    throws NumberFormatException, NullPointerException
  {
    String str = GenObject.stringForSet(aIdeal);
    if (str == null)
      ideal = null;
    else
    {
      if (type == null)
      {
        throw
            new NullPointerException(
            "Restricttion setIdeal(String aIdeal) " +
                Message.unknownType());
      }
      ideal = type.build(str);
    }
  }

  public void setIdealFromDB(String aIdeal)
     throws NumberFormatException, NullPointerException
  {
    String str = GenObject.stringForSet(aIdeal);
    if (str == null)
      ideal = null;
    else
    {
      if (type == null)
      {
        throw
            new NullPointerException(
            "Restricttion setIdealFromDB(String aIdeal) " +
                Message.unknownType());
      }
      ideal = type.buildFromDB(str);
    }
  }










  /**
   * Units are compared by reference; when both are the same object, c is compared with to directly
   * and c.compareTo's sign is returned, throwing ClassCastException if the two cannot be compared.
   */
  public static int compareTo(Comparable c,
                     UNIT      unitC,
                     Comparable to,
                     UNIT      unitTo)
    throws ClassCastException, IllegalArgumentException
  {
    Comparable compTo = to;
    if (unitC != unitTo) compTo = convert(c, unitC, to, unitTo);
    return c.compareTo(compTo);
  }


  private static Comparable convert(Comparable c,
                          UNIT      unitC,
                          Comparable to,
                          UNIT      unitTo)
  {
    throw new
        IllegalArgumentException("conversion not yet implemented !!!");
  }


  /**
   * Flags the value at valueIndex of obj against the bounds through obj.setCheckFlag, using the
   * index constants as flag positions; a missing type, a null or illegal value, or a
   * non-Comparable value throws IllegalArgumentException.
   */
  private void checkMinMax(ValuesCheck obj, int valueIndex)
      throws IllegalArgumentException
  {
    // With no bound set there is nothing to check: returns before reading the value or requiring a
    // type, and leaves every flag untouched.
    if (min == null  &&  minWarning == null  &&  maxWarning == null  &&  max == null) return;


    Comparable value = null;
    // The try also covers the compareTo calls, so a value that a bound cannot compare with is
    // reported by the same IllegalArgumentException as a non-Comparable value.
    try
    {
      value = (Comparable)obj.getValue(valueIndex);

    if (type == null)
      throw new IllegalArgumentException
          ("Restriction checkMinMax(ValuesCheck obj, int valueIndex) value: " +
           valueIndex + "   " + Message.noRestrictionType());
    else if (value == null  ||  !type.legalValue(value))
      throw new IllegalArgumentException
          ("Restriction checkMinMax(ValuesCheck obj, int valueIndex) value: " +
           valueIndex + "   " + Message.unknownType());
    else
    {
      boolean errorMin = false;
      boolean errorMax = false;

      // min.compareTo(value) > 0 means the value lies below min. With min 0, minWarning 10,
      // maxWarning 90 and max 100: -3 flags indexMin only, 5 flags indexMinWarning, 95 flags
      // indexMaxWarning, and 120 flags indexMax only.
      if (min != null  &&  min.compareTo(value) > 0)
      {
        obj.setCheckFlag(valueIndex, indexMin);
        errorMin = true;
      }

      // max.compareTo(value) < 0 means the value lies above max; the comparisons are strict, so a
      // value equal to a bound is not flagged.
      if (max != null  &&  max.compareTo(value) < 0)
      {
        obj.setCheckFlag(valueIndex, indexMax);
        errorMax = true;
      }

      // check warnings only if there are no errors

      if (!errorMin  &&  minWarning != null  &&
          minWarning.compareTo(value) > 0)
      {
        obj.setCheckFlag(valueIndex, indexMinWarning);
      }

      if (!errorMax  &&  maxWarning != null  &&
          maxWarning.compareTo(value) < 0)
      {
        obj.setCheckFlag(valueIndex, indexMaxWarning);
      }
    }
    }

    catch (ClassCastException e)
    {
      throw new
          IllegalArgumentException
          ("Restriction checkMinMax(ValuesCheck obj, int valueIndex) value: " +
           valueIndex + "   " + Message.notAComparable());
    }
  }

  /**
   * Walks value indices 0..getNbOfValues()-1, checking each with its own restriction. setChecked
   * is reached only after every index passes; a missing restriction (IllegalStateException) or a
   * failing check stops the loop, and flags already set on earlier indices stay. With no values,
   * obj is marked checked at once.
   */
  public static void checkValues(ValuesCheck obj)
      throws IllegalStateException, IllegalArgumentException
  {
    int size = obj.getNbOfValues();
    Restriction restriction = null;
    for (int i = 0; i < size; i++)
    {
      restriction = obj.getRestriction(i);
      if (restriction == null)
      {
        throw new
            IllegalStateException
            ("Restriction checkValues(ValuesCheck obj)" +
             " no restriction at value index " + i);
      }
      restriction.checkValue(obj, i);
    }
    obj.setChecked();
  }


  /**
   * Runs only the bound check; ideal plays no part.
   */
  private void checkValue(ValuesCheck obj, int valueIndex)
        throws IllegalArgumentException
  {
    checkMinMax(obj, valueIndex);
  }




  /**
   * Applies the same rules as checkMinMax(ValuesCheck, int) but returns the flags in a fresh array
   * of singleCheckSize entries indexed by indexMin, indexMinWarning, indexMaxWarning and indexMax;
   * with min 0, max 100 and value 120 it gives [false, false, false, true].
   */
  public boolean[] checkMinMax(Comparable value)
      throws IllegalArgumentException
  {
    boolean[] result = new boolean[singleCheckSize];
    for (int i = 0; i < result.length; i++) result[i] = false;

    // With no bound set every flag stays false and neither the type nor the value is examined, so
    // even a null value returns all false.
    if (min == null  &&  minWarning == null  &&  maxWarning == null  &&  max == null) return result;



    try
    {

      if (type == null)
        throw new IllegalArgumentException
            ("Restriction checkMinMax(Comparable value): " +
             "   " + Message.noRestrictionType());
      else if (value == null  ||  !type.legalValue(value))
        throw new IllegalArgumentException
            ("Restriction checkMinMax(Comparable value: " +
             "   " + Message.unknownType());
      else
      {
        boolean errorMin = false;
        boolean errorMax = false;

        if (min != null  &&  min.compareTo(value) > 0)
        {
          result[indexMin] = true;
          errorMin         = true;
        }

        if (max != null  &&  max.compareTo(value) < 0)
        {
          result[indexMax] = true;
          errorMax         = true;
        }

        // check warnings only if there are no errors

        if (!errorMin  &&  minWarning != null  &&
            minWarning.compareTo(value) > 0)
        {
          result[indexMinWarning] = true;
        }

        if (!errorMax  &&  maxWarning != null  &&
            maxWarning.compareTo(value) < 0)
        {
          result[indexMaxWarning] = true;
        }
      }
    }

    catch (ClassCastException e)
    {
      throw new
          IllegalArgumentException
          ("Restriction checkMinMax(Comparable value: " +
           "   " + Message.notAComparable());
    }
    return result;
  }


  /**
   * After the inherited text, appends unit, type, then min, minWarning, maxWarning, max and ideal,
   * each followed by ", " and shown as "null" when unset; maxWarning comes before max here, unlike
   * the field order.
   */
  public String toString()
  {
    String str = "[" + super.toString();

    if (unit == null)
      str += "null, ";
    else
      str += unit.getName() + ", ";

    if (type == null)
      str += "null, ";
    else
      str += type.getName() + ", ";

    if (min == null)
      str += "null, ";
    else
      str += min.toString() + ", ";

    if (minWarning == null)
      str += "null, ";
    else
      str += minWarning.toString() + ", ";

    if (maxWarning == null)
      str += "null, ";
    else
      str += maxWarning.toString() + ", ";

    if (max == null)
      str += "null, ";
    else
      str += max.toString() + ", ";

    if (ideal == null)
      str += "null, ";
    else
      str += ideal.toString() + ", ";

    return str;
  }

  /**
   * Equality by name only: another Restriction with an equal name, or with both names null, counts
   * as equal whatever its unit, type or bounds; a non-Restriction gives false through the caught
   * ClassCastException.
   */
  public boolean isEqual(DBObject dbO)
  {
    Restriction c = null;
    try
    {
      c = (Restriction)dbO;
    }
    catch (ClassCastException e)
    {
      return false;
    }

    if (getName() != null) return getName().equals(c.getName());
    else return c.getName() == null;
  }

  /**
   * Drops the references to concept, type, unit and the five values before handing over to the
   * inherited finalize.
   */
  protected void finalize() throws Throwable
  {
    concept                  = null;
    type                     = null;
    unit = null;
    min        = null;
    minWarning = null;
    max        = null;
    maxWarning = null;
    ideal      = null;

    super.finalize();
  }


}
