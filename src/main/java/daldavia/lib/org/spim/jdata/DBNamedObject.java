package daldavia.lib.org.spim.jdata;

/**
 * DBNamedObject is an abstract DBObject which contains data that can be mapped into the column
 * of a table of a database.
 * The methodes can set and get data from an object of this class.
 * <P/>
 * In the architecture of the object-extention to access easily to a database (SpimDB), 
 * it is on the same level that {@link Enum}. The common object (the core of this object) is DBObject, 
 * it describes the object present in this database. 
 * Only the column of the database correspond to an attribute of this class 
 * (except the inherted objects and field to help to read the data). 
 * Between the DBNamedObject and the DBObject the new fields are 'name', 'longName' and 'comment',
 * plus the fields helping to read the data and the priority.
 *
 */
public abstract class DBNamedObject extends DBObject {

	/** name */
	protected String name = null;

	/** longName */
	protected String longName = null;

	/** comment */
	protected String comment = null;

	/** help to read automatically all the ids jtod-xml-file from pragma */
	protected String concept = null;

	/** help to read from file like the pragma jtod-data-file where I can have something like this: id@id W */
	protected String belongs_to = null;

	/** help to read automatically the data from a row for an inherited table */
	protected String asso = null;

	/** used for Parameter: istance object in sql is not integer, int, etc*/
	protected String sqltype = null;
	
	/** used for Parameter: istance object in sql is not integer, int, etc*/
	protected String sqlsize = null;
	
	/** used for Parameter: istance object in html is not integer, int, etc*/
	protected String htmltype = null;
	
	/** used for Parameter: istance object in html is not integer, int, etc*/
	protected String htmlsize = null;

	/** integer used typicaly to sort a list / array of object usually refered in a graphic interface */
	protected int priority = 0;

	// --------------------------  Basic methods, getter -------------------------------------------- //

	/**
  	 * Gets the name of this object
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/** 
	 * Gets name prepared to be added to SQL database
	 * @return the name
	 */
	public String getNameDB() {
		// Returns null, not a quoted literal, when name is unset, so callers building SQL must
		// handle null themselves. Example: a name of O'Hara gives 'O''Hara'.
		return stringForDB(this.name);
	}

	/**
	 * Method to get the longName of this object.
	 *
	 * @return the longer name of this object. The form of this name is a sequence n or more words with
	 *      meaning together and divide by spaces.
	 */
	public String getLongName() {
		return longName;
	}

	/**
	 * Method to get prepaired longName of this object.
	 *
	 * @return the longer name of this object. The form of this name is a sequence n or more words with
	 *      meaning together and divide by spaces.
	 */
	public String getLongNameDB() {
		return stringForDB(this.longName);
	}

	/**
	 * Method to get the comment of the object. The comment must be a free text (a text complies with English syntax).
	 *
	 * @return the comment of this object.
	 */
	public String getComment() {
		return this.comment;
	}

	/**
	 * Method to get the comment of the object prepared for SQL.
	 * Quotes are doubled and the whole is enclosed in quotes.
	 *
	 * @return the comment of the object prepared for SQL.
	 */
	public String getCommentDB() {
		return stringForDB(this.comment);
	}

	// --------------------------  Set the values. -------------------------------------------- //

	/* concept is only updated or set (the superseded or get is not usefull)*/
	/**
	 * Sets the name of this object. The name is trimmed, empty strings become null.
	 *
	 */
	public void setName(String n) {
		// Blank or whitespace-only input is stored as null, so getName never returns an empty
		// string through this setter.
		this.name = stringForSet(n);
	}

	public void setConcept(String n) {
		// Unlike the other string setters, concept is stored exactly as given, without trimming or
		// turning empty input into null.
		this.concept = n;
	}

	/**
	 * Sets the longName of this object.
	 */
	public void setLongName(String ln) {
		this.longName = stringForSet(ln);
	}

	/**
	 * Method to change the comment of the object. The comment must be a free text (a text that complies with English syntax).
     * The text is trimmed
     * Empty strings are transormed into null values
	 * @param c the comment
	 */
	public void setComment(String c) {
		this.comment = stringForSet(c);
	}

	/**
	 * Method to change the belongs_to value of the object.
     * The text is trimmed, empty strings are transormed into null values
	 * @param c the belongs_to value
	 */
	public void setBelongs_to(String c) {
		this.belongs_to = stringForSet(c);
	}

	/**
	 * Method to change the asso value of the object.
     * The text is trimmed, empty strings are transormed into null values
	 * @param c the asso value
	 */
	public void setAsso(String c) {
		this.asso = stringForSet(c);
	}

	/**
	 * These four setters follow the same rule as the others: values are trimmed and blank input
	 * becomes null.
	 */
	public void setSqlType(String c) { this.sqltype = stringForSet(c); }
	public void setSqlSize(String c) { this.sqlsize = stringForSet(c); }
	public void setHtmlType(String c) { this.htmltype = stringForSet(c); }
	public void setHtmlSize(String c) { this.htmlsize = stringForSet(c); }


	// ---------------- Set the values - generate from input from users -------------------------- //

	/**
	 * Sets the priority. Used to sort a list / array of object usually refered in a graphic interface
	 * @param c the priority
	 */
	public void setPriority(int c) {
		this.priority = c;
	}

	// --------------------------  General information about the object -------------------------------------------- //

	/**
	 * Method to get attributes (information) about the object in a string.
  	 * @return a string informing the fields of this object
  	 */
	public String toString() {
		// Nests the superclass form inside this one, giving for example [[12, unsigned], name,
		// long name, null]. Unset fields print as null.
		String str = "[" + super.toString();
		str += ", " + getName() + ", " + getLongName() + ", " + getComment() + "]";
		return str;
	}

	/**
	 * Finalizer
	 * Clears the name, long name and comment.
	 */
	protected void finalize() throws Throwable {
		// Only the three text fields are cleared here. The other fields and the signature are not
		// touched by this method.
		name = null;
		longName = null;
		comment = null;
	}

	/*****************************************************************************************/
	/**
	 * Main for unit test.
	 * @param args no needs arguments
	 */
	public static void main(String[] args) {
		PragmaDate pp = new PragmaDate();
		Signature sign = new Signature(pp, pp, "RecordedBy");
	}

	/** equivalent table name for DB. In this case the table name is the name of the object. 
      * @return name of the table
      */
	public String getTableName() {
		// The table name is the object's own name, so it is null whenever setName received blank
		// input or was never called.
		return this.name;
	}




}
