package daldavia.lib.org.spim.jdata;

import java.util.Date;
import java.util.NoSuchElementException;

/**
 * DBObject is an abstract object which contains data that can be mapped into the column
 * of a table of a database.
 * On the database level, this class is instantiated by a row of any table of the database whatever
 * the most of the classes which inherit to this class.
 * <P/>
 * This class has attributes as {@link Signature}. In the architecture of the object-extention of the pragma-model 
 * to access easily to a database (SpimDB), 
 * it is on the same level that {@link Enum} but very common object. 
 *
 */
public abstract class DBObject extends GenObject {

	/** identifier specific for the instance of the database */
	protected int id;

	/** signature */
	protected Signature signature = null;

	/** false if the object is flagged as not valid */
	protected boolean valid = true;

	/** default number of decimal for double when a double is replaced by a string for insert in the database or get from a database */
	protected static int doublePrecisionForString = 0;

	/** special for Node to implements variable dynamic type; returns null by default */
	public PRAGMA_LINK_TYPE setLinkType(String linkTypeStr) throws NoSuchElementException { return null; }

	/** special for Node to implements variable dynamic link, class  */
	public DBObject setLink(PRAGMA_LINK_TYPE lt, int aLinkId) {  return null; }
	/** special for Node to implements variable dynamic type of link */
	public abstract  PRAGMA_LINK_TYPE  getLinkType(String linkTypeStr) throws NoSuchElementException;

	public abstract boolean isEqual(DBObject rhs);

	public abstract String getTableName();

	/** number od DB columns / attributes description */
	public static int getNbOfDBAttributes() { return Signature.getNbOfDBAttributes()+1; }

	// --------------------------  Basic methods, getter ------------------------------------------- //

	/**
	 * Gets the default number of decimal for double when a double is replaced by a sart for insert in database or get from a database
	 * @return default number of decimal for double when a double is replaced by a sart for insert in database or get from a database
	 */
	public static int getDoublePrecisionForString() {
		return doublePrecisionForString;
	}

	/**
	 * Method to get the the id of the object.
	 *
	 * @return the identifier of the object.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Gets the id for DB.

	 * @return the identifier of the object.
	 */
	public String getIdDB() {
		return String.valueOf(this.id);
	}

	/**
	 * Method to get the signature (design to follow easily the traceability - insertion, modification) object.
	 *
	 * @return a signature.
	 */
	public Signature getSignature() {
		return signature;
	}

	/**
	 * Method to get if the object is valid.
	 *
	 * @return true if the object is valid.
	 */
	public boolean isValid() {
		return valid;
	}


	// --------------------------  Set the values ------------------------------------------------ //

	/**
	 * Sets the default number of decimal for double when a double is replaced by a sart for insert in database or get from a database
	 * <P/>
	 * Negative values are ignored.
	 */
	public static void setDoublePrecisionForString(int aPrecision) {
		// A negative precision leaves the previous value in place, so the precision can never
		// become negative.
		if (aPrecision >= 0) {
			doublePrecisionForString = aPrecision;
		}
	}


	/**
	 * Method to change the id of the object.
	 *
	 * @param anId the new id.
	 */
	public void setId(int anId) {
		id = anId;
	}

	/**
	 * Method to change the id of the object.
	 * Exception will be generated if string is not interpreted by Integer
	 * Object.
	 */
	public void setId(String idStr) throws NumberFormatException {
		// Null or blank input sets the id to 0. Any other text that is not a valid int throws
		// NumberFormatException, and the id is left unchanged.
		setId(GenObject.intForSet(idStr));
	}

	/**
	 * Method to change the signature of the object. The signature collects the whole traceability concerning the object.

	 */
	public void setSignature(Signature sign) {
		// The old signature is finalized before it is replaced, so anything else that still holds
		// that Signature instance will see it finalized.
		if (signature != null) signature.finalize();
		signature = sign;
	}

	/**
	 * setSignature
	 */
	public void setSignature(PragmaDate aInsertDate, PragmaDate aDeleteDate, String aRecordedBy) {
		// An existing Signature is reused: it is finalized and then refilled, not replaced. Other
		// holders of the same instance therefore see the new values.
		if (signature == null) {
			signature = new Signature(aInsertDate, aDeleteDate, aRecordedBy);
		}
		else {
			signature.finalize();
			signature.setInsertionDate(aInsertDate);
			signature.setDeleteDate(aDeleteDate);
			signature.setRecordedBy(aRecordedBy);
		}
	}

	/**
	 * setSignature
	 */
	public void setSignature(PragmaDate aInsertDate, PragmaDate aDeleteDate, PragmaDate aUpdateDate,
			String aRecordedBy, String aUpdatedBy) {
		if (signature == null) {
			signature = new Signature(aInsertDate, aDeleteDate, aUpdateDate, aRecordedBy, aUpdatedBy);
		}
		else {
			signature.finalize();
			signature.setInsertionDate(aInsertDate);
			signature.setDeleteDate(aDeleteDate);
			signature.setUpdateDate(aUpdateDate);
			signature.setRecordedBy(aRecordedBy);
			signature.setUpdatedBy(aUpdatedBy);
		}
	}

	/**
	 * setSignature
	 */
	public void setSignature(Date aInsDate, Date aDelDate, String aRecordedBy) {
		// A null Date stays null instead of being wrapped, so the signature records that date as
		// absent.
		PragmaDate aInsertDate = null;
		PragmaDate aDeleteDate = null;
		if (aInsDate != null) aInsertDate = new PragmaDate(aInsDate);
		if (aDelDate != null) aDeleteDate = new PragmaDate(aDelDate);
		setSignature(aInsertDate, aDeleteDate, aRecordedBy);
	}

	/**
	 * setSignature
	 */
	public void setSignature(Date aInsDate, Date aDelDate, Date aUpDate, String aRecordedBy,
			String aUpdatedBy) {
		PragmaDate aInsertDate = null;
		PragmaDate aDeleteDate = null;
		PragmaDate aUpdateDate = null;
		if (aInsDate != null) aInsertDate = new PragmaDate(aInsDate);
		if (aDelDate != null) aDeleteDate = new PragmaDate(aDelDate);
		if (aUpDate != null) aUpdateDate = new PragmaDate(aUpDate);
		setSignature(aInsertDate, aDeleteDate, aUpdateDate, aRecordedBy, aUpdatedBy);
	}

	/**
	 * setSignature
	 */
	public void setSignature(String aInsertDate, String aDeleteDate, String aRecordedBy) throws NumberFormatException {
		if (signature == null) {
			signature = new Signature(aInsertDate, aDeleteDate, aRecordedBy);
		}
		else {
			signature.finalize();
			signature.setInsertionDate(aInsertDate);
			signature.setDeleteDate(aDeleteDate);
			signature.setRecordedBy(aRecordedBy);
		}
	}

	/**
	 * setSignature
	 * @param aInsertDate 	insertion date
	 * @param aDeleteDate 	delete date
	 * @param aUpdateDate 	update date
	 * @param aRecordedBy 	who recorded the object
	 * @param aUpdatedBy 	who updated the object
	 *
	 */

	public void setSignature(String aInsertDate, String aDeleteDate, String aUpdateDate,
			String aRecordedBy, String aUpdatedBy) throws NumberFormatException {
		if (signature == null) {
			signature = new Signature(aInsertDate, aDeleteDate, aUpdateDate, aRecordedBy, aUpdatedBy);
		}
		else {
			signature.finalize();
			signature.setInsertionDate(aInsertDate);
			signature.setDeleteDate(aDeleteDate);
			signature.setUpdateDate(aUpdateDate);
			signature.setRecordedBy(aRecordedBy);
			signature.setUpdatedBy(aUpdatedBy);
		}
	}

	/**
	 * setSignatureFromDB
	 * @param aInsertDate 	insertion date as read from the database
	 * @param aDeleteDate 	delete date as read from the database
	 * @param aRecordedBy 	who recorded the object
	 *
	 */
	public void setSignatureFromDB(String aInsertDate, String aDeleteDate,
			String aRecordedBy) throws NumberFormatException {
		PragmaDate ins = PragmaDate.parseFromDB(aInsertDate);
		PragmaDate del = PragmaDate.parseFromDB(aDeleteDate);
		setSignature(ins, del, aRecordedBy);
	}

	/**
	 * setSignatureFromDB
	 * @param aInsertDate 	insertion date as read from the database
	 * @param aDeleteDate 	delete date as read from the database
	 * @param aUpdateDate 	update date as read from the database
	 * @param aRecordedBy 	who recorded the object
	 * @param aUpdatedBy 	who updated the object
	 *
	 */
	public void setSignatureFromDB(String aInsertDate, String aDeleteDate, String aUpdateDate,
			String aRecordedBy, String aUpdatedBy) throws NumberFormatException {
		PragmaDate ins = PragmaDate.parseFromDB(aInsertDate);
		PragmaDate del = PragmaDate.parseFromDB(aDeleteDate);
		PragmaDate up = PragmaDate.parseFromDB(aUpdateDate);
		setSignature(ins, del, up, aRecordedBy, aUpdatedBy);
	}

	/**
	 * Method to make this object not or valid.
	 * <P/>
	 * DBObject is by default to <B>true</B>
	 *
	 */
	public void setValid(boolean isValid) {
		valid = isValid;
	}

	/**
	 * Method to get attributes (information) about the object in a string.
	 * @return a string informing the fields of this object
	 */
	public String toString() {
		String sign;
		if (signature == null) {
			sign = "unsigned";
		}
		else {
			sign = signature.toString();
		}
		return ("[" + getIdDB() + ", " + sign + "]");
	}

	/**
	 * test if two DBObjects are equal (same id, then isEqual of the subclass)
	 * @return true if the objects are equal
	 */
	public boolean equals(DBObject dbObject) {
		// Ids are compared first. The subclass isEqual runs only when the ids match, so objects
		// with different ids are never equal.
		if (dbObject == null) {
			return false;
		}
		if (this.id == dbObject.getId()) {
			return isEqual(dbObject);
		}
		else {
			return false;
		}

	}

	/**
	 * A null argument casts without error and then reaches equals(DBObject), which returns false.
	 * A non-DBObject argument returns false through the caught cast failure.
	 */
	public boolean equals(Object o) {
		DBObject ro;
		try {
			ro = (DBObject) o;
		} catch(ClassCastException e) {
			return false;
		}
		return equals(ro);
	}

	/**
	 * Finalizer
	 */
	protected void finalize() throws Throwable {
		// Finalizes the signature and drops the reference, so a later toString prints unsigned.
		if (signature != null) {
			signature.finalize();
			signature = null;
		}
	}

}
