/*
 * Defines a fixed registry of link types between concepts: each instance takes the next sequential
 * id and is appended to a shared static list, so ids match list positions. Lookup by name scans
 * that list. The public constants below fill it when the class is initialized.
 */
package daldavia.lib.org.spim.jdata.pragmatic;

import daldavia.lib.org.spim.jdata.GenObject;
import daldavia.lib.org.spim.jdata.Manager;
import daldavia.lib.org.spim.jdata.Message;
import daldavia.lib.org.spim.jdata.PRAGMA_LINK_TYPE;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * <p>PRAGMATIC CONCEPT to CONCEPT links</p>
 */

public class CONCEPT_LINK_TYPE extends PRAGMA_LINK_TYPE {
  /**
   * Static fields initialize in textual order, so these two must stay above the constants;
   * otherwise the constructors would add to a null list.
   */
  private static int key = 0;
  private static Vector container = new Vector();

  public CONCEPT_LINK_TYPE(String Name, Manager manId1, Manager manId2) {
    super(Name, manId1, manId2);
    id = key++;
    container.add(this);
  }
  /**
   * The second form hands an existing type to the superclass instead of two managers; SPECIFIED_BY
   * and COMPOSED_BY are built this way from IS_A and PART_OF.
   */
  public CONCEPT_LINK_TYPE(String aName, CONCEPT_LINK_TYPE invType) {
    super(aName, invType);
    id = key++;
    container.add(this);
  }
  public static int size() { return key; }
  /**
   * Returns null when stringForSet gives null, otherwise the first entry whose name equals the
   * normalized string, and throws for a name no entry has.
   */
  public static CONCEPT_LINK_TYPE get(String aName)
			throws NoSuchElementException {
    String st = GenObject.stringForSet(aName);
    if (st == null) return null;
    int size = container.size();
    for (int i = 0; i < size; i++) {
      CONCEPT_LINK_TYPE ct = (CONCEPT_LINK_TYPE) container.elementAt(i);
      if (ct.getName().equals(st)) return ct;
    }
    throw new NoSuchElementException("CONCEPT_LINK_TYPE: "+
				     Message.unknownEnum()+aName);
  }

  public static final CONCEPT_LINK_TYPE IS_A = new CONCEPT_LINK_TYPE("IS_A",
  				MANAGERS.CM, MANAGERS.CM);
  public static final CONCEPT_LINK_TYPE SPECIFIED_BY = new  CONCEPT_LINK_TYPE("SPECIFIED_BY",
  				IS_A);
  public static final CONCEPT_LINK_TYPE PART_OF = new CONCEPT_LINK_TYPE("PART_OF",
  				MANAGERS.CM, MANAGERS.CM);
  public static final CONCEPT_LINK_TYPE COMPOSED_BY = new CONCEPT_LINK_TYPE("COMPOSED_BY",
  				PART_OF);
  public static final CONCEPT_LINK_TYPE RESTRICTED_BY = new CONCEPT_LINK_TYPE("RESTRICTED_BY",
  				MANAGERS.CM, MANAGERS.RM);
  public static final CONCEPT_LINK_TYPE COMPUTED_BY = new CONCEPT_LINK_TYPE("COMPUTED_BY",
  				MANAGERS.CM, MANAGERS.CM);

  public static void main(String[] args) {
    for (int i = 0; i < size(); i++)
      System.out.println(((CONCEPT_LINK_TYPE) container.elementAt(i)).toString());
  }
}
