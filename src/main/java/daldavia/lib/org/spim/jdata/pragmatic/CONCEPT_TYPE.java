/*
 * Enumerates the kinds a concept may have, with the same registry pattern as the link types: each
 * construction takes the next id and joins a static list that get searches by name.
 * Concept.setType(String) resolves names through it.
 */
package daldavia.lib.org.spim.jdata.pragmatic;

import daldavia.lib.org.spim.jdata.GenObject;
import daldavia.lib.org.spim.jdata.Message;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * <p>PRAGMATIC CONCEPT type</p>
 * <p>Enumeration of Concept Type use
 * 		in the context of the application</p>
 */

public class CONCEPT_TYPE extends daldavia.lib.org.spim.jdata.Enum {
  private static int key = 0;
  private static Vector container = new Vector();

  public CONCEPT_TYPE(String aName) {
    super(aName);
    id = key++;
    container.add(this);
  }
  /**
   * Counts instances ever built, which equals the list length because each constructor adds
   * exactly one entry.
   */
  public static int size() { return key; }
  public static CONCEPT_TYPE get(String aName)
			throws NoSuchElementException {
    String st = GenObject.stringForSet(aName);
    if (st == null) return null;
    int size = container.size();
    for (int i = 0; i < size; i++) {
      CONCEPT_TYPE ct = (CONCEPT_TYPE) container.elementAt(i);
      if (ct.getName().equals(st)) return ct;
    }
    throw new NoSuchElementException("CONCEPT_TYPE: "+
				     Message.unknownEnum()+aName);
  }

  /**
   * These name strings, such as "Method", are what get compares against, so stored TYPE values
   * only resolve when they match one of them.
   */
  public static final CONCEPT_TYPE MED_CONCEPT = new CONCEPT_TYPE(
								  "MedicalConcept");
  public static final CONCEPT_TYPE MED_EVENT = new CONCEPT_TYPE("MedicalEvent");
  public static final CONCEPT_TYPE METHOD = new CONCEPT_TYPE("Method");
  public static final CONCEPT_TYPE SOURCE = new CONCEPT_TYPE("Source");
}
