package daldavia.lib.org.spim.jdata.pragmatic;

import daldavia.lib.org.spim.jdata.GenObject;

////////////////////////////////////////////////////////////////////////////////
/**
 * STRING_TYPE class. <br>
 *
 * @see RESTRICTION_TYPE
 */
public class STRING_TYPE extends RESTRICTION_TYPE {
	
	/**
	 * STRING_TYPE constructor.
	 *
	 * @param aName
	 */
	public STRING_TYPE(String aName) {
		super(aName);
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Transforms the String argument into a Comparable object (a String).
	 *
	 * @param str
	 *            A string.
	 *
	 * @return The string with set characters
	 */
	public Comparable build(String str) throws NumberFormatException {
		// The result is compared as a String, so bounds follow lexical order: "10" sorts before
		// "9".
		return GenObject.stringForSet(str);
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Transforms the String argument into a Comparable object (a String).<br> This method
	 * is used by DB managers
	 *
	 * @param str
	 *            A string.
	 *
	 * @return The string with set characters
	 */
	public Comparable buildFromDB(String str) throws NumberFormatException {
		// Database text goes through the same normalisation as user input, so stored and entered
		// values compare alike.
		return build(str);
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns false if o is not null and o is not a String.
	 *
	 * @param o
	 *            Object
	 *
	 * @return true if o is a String or o is null. False else.
	 */
	public boolean legalValue(Object o) {
		if (o != null && (!(o instanceof String))) {
			return false;
		}
		return true;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Transforms an Object into a String. If the Object argument is not a String
	 * (including null), the method returns null. The precision argument is not used.
	 *
	 * @param o
	 *            Object
	 * @param precision
	 *            int
	 *
	 * @return The string representing the Object argument or null
	 */
	public String objectToString(Object o, int precision) {
		if (o instanceof String) {
			return (String) o;
		}
		return null;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Transforms an Object into a String for the database. If the Object argument is
	 * not a String (including null), the string for a null value is returned. The
	 * precision argument is not used.<br>
	 * This method is used by DB managers.
	 *
	 * @param o
	 *            Object
	 * @param precision
	 *            int
	 *
	 * @return The string representing the Object argument for the database
	 */
	public String objectToStringForDB(Object o, int precision) {
		// The value is normalised with stringForSet before formatting, as build does, so a stored
		// value matches one built from the same input.
		return GenObject.stringForDB(GenObject.stringForSet(objectToString(o, precision)));
	}
}
