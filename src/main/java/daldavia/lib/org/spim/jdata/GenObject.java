package daldavia.lib.org.spim.jdata;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * This class for all common data for GenObject, NamedObject and DBObject.
 *
 */
public abstract class GenObject {

	/**
	 * Character used to delimit dates in SQL. Default: '. Can be changed using the setDateQuote
	 * methode
	 */
	protected static char dateQuote = '\'';

	/**
	 * Defines the deliminter character used for dates in SQL.
	 * Default is '.
	 *
	 * @param aQuote the quote character
	 */
	public static void setDateQuote(char aQuote) {
		dateQuote = aQuote;
	}

	/**
	 * Set the deliminter character to default, ' character.
	 */
	public static void setDateQuote() {
		dateQuote = '\'';
	}

	/**
	 * Trims <CODE>str</CODE>.
	 * If <CODE>str</CODE> is null, empty or only whitespace, null is returned.
	 *
	 * @param str string to be updated
	 * @return the updated string
	 */
	public static String stringForSet(String str) {
		// Empty and whitespace-only strings both become null, so callers only need to test for
		// null.
		if (str == null || str.length() == 0) return null;
		String strT = str.trim();
		if (strT.length() == 0) return null;
		return strT;
	}


	/**
	 * Get a Java date from a string, parsed with the default DateFormat instance.
	 * The string is first prepared with <CODE>stringForSet</CODE>.
	 *
	 * @param aDateStr the date string
	 * @return the date, or null if the string is null or empty.
	 * @throws ParseException if the string cannot be parsed
	 */
	public static Date dateForSet(String aDateStr) throws ParseException {
		String str = stringForSet(aDateStr);
		if (str == null) return null;
		// Uses the default-locale DateFormat instance, so the accepted text format depends on that
		// locale. Text that does not fit it throws ParseException.
		return ( DateFormat.getInstance()).parse(str);

	}

	/**
	 * Get an int from a string.
	 * The string is first prepared with <CODE>stringForSet</CODE>.
     * empty string are interpreted as 0
	 * @param aIntStr the integer string
	 * @return the parsed value.
	 */
	public static int intForSet(String aIntStr) throws NumberFormatException {
		String str = stringForSet(aIntStr);
		// Blank input gives 0, not an exception. Other text that is not a valid int throws
		// NumberFormatException.
		if (str == null) return 0;
		return  Integer.parseInt(str);
	}

	/**
	 * Doubles all characters '\'' in <CODE>str</CODE>.
	 * Finally enclose all the string with ' characters.
	 * If <CODE>str</CODE> is null, null is returned.
	 *
	 * @param str string to be updated for SQL
	 * @return the updated string for SQL
	 */
	public static String stringForDB(String str) {
		if (str == null) return null;
		int i;
		int len = str.length();
		StringBuffer sb = new StringBuffer(str);
		// Each quote inserted earlier shifts later positions right by one, and sb.length() - len
		// is that shift. Example: it's o'k becomes 'it''s o''k'.
		for (i = 0; (i = str.indexOf("'", i)) != -1; i++)
			sb.insert(i + sb.length() - len, "'");
		return "'" + sb.toString() + "'";
	}

	/**
	 * ifNull, for empty strings
	 * returns "" instead of null
	 * @param str displayable string
	 * @return the str or "" if str is null
	 */
	public static String ifNull(String str) {
		if (str == null)
			 return "";
		else
			return str;
	}

	/**
	 * ifNull, for empty Pragma date
	 * returns PragmaDate.asNull instead of null
	 * @param date displayable date
	 * @return the date or PragmaDate.asNull if date is null
	 */
	public static PragmaDate ifNull(PragmaDate date) {
		if (date == null)
			return PragmaDate.asNull;
		else
			return date;
	}

}
