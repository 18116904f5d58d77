package daldavia.lib.org.spim.jdata.pragmatic;

import daldavia.lib.org.spim.jdata.Enum;
import daldavia.lib.org.spim.jdata.GenObject;
import daldavia.lib.org.spim.jdata.Message;

import java.util.NoSuchElementException;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////
/**
 * UNIT class. <br>
 *
 * @see Enum
 */
public class UNIT extends Enum {
	
	/**
	 * The key is used to populate the UNIT data set.
	 */
	private static int key = 0;
	
	/**
	 * The container contains all the units.
	 */
	private static Vector container = new Vector();
	
	
	/**
	 * Every constructed UNIT takes the next id and is appended to the shared container, so ids
	 * equal container positions and get can find it by name.
	 */
	public UNIT(String Name) {
		super(Name);
		id = key++;
		container.add(this);
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the number of units.
	 *
	 * @return int
	 */
	public static int size() {
		// Equals container.size(), since each constructor call increments key and adds exactly one
		// entry.
		return key;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the name corresponding to the index in the container.
	 *
	 * @param i
	 *            An integer corresponding to a valid position in the container.
	 *
	 * @return The name of the corresponding UNIT or null.
	 */
	public static String getName(int i) {
		// An out-of-range index gives null instead of throwing.
		if (i < 0 || i >= container.size()) {
			return null;
		}
		return ((Enum) container.elementAt(i)).getName();
	}
	
	
	//
	// *********************************
	// *         Unit declarations
	// *********************************
	//
	
	public static final UNIT G = new UNIT("g");
	/**
	 * These declarations must stay below key and container: static fields initialise in text
	 * order, and the constructor uses both. Declaration order also fixes the ids: G is 0, KG is 1,
	 * and so on.
	 */
	public static final UNIT KG = new UNIT("kg");
	public static final UNIT MMHG = new UNIT("mmHg");
	public static final UNIT CMHG = new UNIT("cmHg");
	public static final UNIT GL = new UNIT("g/l");
	public static final UNIT MGDL = new UNIT("mg/dl");
	public static final UNIT MMOL = new UNIT("mmol/l");
	public static final UNIT CM = new UNIT("cm");
	public static final UNIT M = new UNIT("m");
	public static final UNIT KGM2 = new UNIT("kg/m2");
	public static final UNIT PERCENT = new UNIT("%");
	public static final UNIT YEARS = new UNIT("ans");
	public static final UNIT CIGDAY= new UNIT("cig/j"); // Nombre de cigarettes par jour
	public static final UNIT MOLCREAT= new UNIT("umol/mmol cr\u00e9at urinaire"); // umol par mmol de cr\u00e9atinine urinaire

	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the corresponding UNIT object.
	 *
	 * @param aName
	 *            A string containing the UNIT to find.
	 *
	 * @return A UNIT corresponding to the name given as argument if found, null
	 * if aName parameter is null.
	 *
	 * @throws NoSuchElementException
	 */
	
	public static UNIT get(String aName) throws NoSuchElementException {
		// Names are compared after stringForSet, not as given; a null result returns null before
		// the search.
		String st = GenObject.stringForSet(aName);
		if (st == null)
			return null;
		int size = container.size();
		for (int i = 0; i < size; i++) {
			UNIT ct = (UNIT) container.elementAt(i);
			if (ct.getName().equals(st)) {
				return ct;
			}
		}
		// An unknown name throws, so null is returned only for a null name.
		throw new NoSuchElementException(
						"UNIT: " + Message.unknownEnum() + aName);
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	// Test.
	public static void main(String[] args) {
		UNIT kilogram = KG;
		UNIT gram = G;
		UNIT mmol = MMOL;
		System.out.println(size());
		System.out.println(kilogram.equals(gram));
		//id case
		System.out.println(kilogram.equals(mmol));
		//name case
		String nullName = null;
		System.out.println(get("g").getName());
		System.out.println(get("kg").getName());
		System.out.println(get(" mmol/l").getName());
		System.out.println(get(nullName));
		// Not among the declared units, so this call throws NoSuchElementException.
		System.out.println(get("IS_A").getName());
	}
}
