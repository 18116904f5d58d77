package daldavia.lib.org.spim.jdata;

import java.util.Objects;

public class Signature extends GenObject implements Cloneable {

	private PragmaDate insertionDate = null, deleteDate = null, updateDate = null;
	private String recordedBy = null, updatedBy = null;
	/**
	 * Shared by every instance and overwritten by each constructor, so after building a
	 * three-value and then a five-value signature it reads 5.
	 */
	public static int nbOfSignAtt;
	/**
	 * 3 or 5, set by the constructor that built this object; equals and toString follow it.
	 */
	private int nbOfAtt;


	public Signature (PragmaDate insertDate, PragmaDate delDate, String recBy)
	{
		setNbOfDBAttributes(3);
		setInsertionDate(insertDate);
		setDeleteDate(delDate);
		setRecordedBy(recBy);
	}

	public Signature (String insertDate, String delDate, String recBy) throws NumberFormatException
	{
		setNbOfDBAttributes(3);
		setInsertionDate(insertDate);
		setDeleteDate(delDate);
		setRecordedBy(recBy);
	}

	public Signature (PragmaDate insertDate, PragmaDate delDate, PragmaDate upDate,
			String recBy, String upBy)
	{
		setNbOfDBAttributes(5);
		setInsertionDate(insertDate);
		setDeleteDate(delDate);
		setUpdateDate(upDate);
		setRecordedBy(recBy);
		setUpdatedBy(upBy);
	}

	public Signature (String insertDate, String delDate, String upDate,
			String recBy, String upBy) throws NumberFormatException
	{
		setNbOfDBAttributes(5);
		setInsertionDate(insertDate);
		setDeleteDate(delDate);
		setUpdateDate(upDate);
		setRecordedBy(recBy);
		setUpdatedBy(upBy);
	}

	/**
	 * Returns the shared count, not any one object's form; it is 0 before the first signature is
	 * built.
	 */
	public static int getNbOfDBAttributes() { return nbOfSignAtt; }

	private void setNbOfDBAttributes(int n) { nbOfSignAtt = n; nbOfAtt = n; }

	public String getRecordedBy() { return recordedBy; }

	public String getUpdatedBy() { return updatedBy; }

	public String getRecordedByDB() { return stringForDB(recordedBy); }

	public String getUpdatedByDB() { return stringForDB(updatedBy); }

	public PragmaDate getInsertionDate() { return insertionDate; }

	/**
	 * Returns null for an unset date, so toString prints "null" in that slot.
	 */
	public String getInsertionDateStr()
	{
	if (insertionDate == null)return null;
		return insertionDate.toString();
	}

	/**
	 * Same null rule as above, with the date in its database string form.
	 */
	public String getInsertionDateDB()
	{
	if (insertionDate == null)return null;
		return insertionDate.toStringForDB(); 
	}

	public PragmaDate getDeleteDate() { return deleteDate;}

	public String getDeleteDateStr()
	{
	if (deleteDate == null)return null;
		return deleteDate.toString();
	}

	public String getDeleteDateDB()
	{
	if (deleteDate == null)return null;
		return deleteDate.toStringForDB(); 
	}

	public PragmaDate getUpdateDate() { return updateDate;}

	public String getUpdateDateStr()
	{
	if (updateDate == null)return null;
		return updateDate.toString();
	}

	public String getUpdateDateDB()
	{
	if (updateDate == null)return null;
		return updateDate.toStringForDB(); 
	}

	public void setRecordedBy(String recBy) { recordedBy = stringForSet(recBy); }

	public void setUpdatedBy(String upBy) { updatedBy = stringForSet(upBy); }

	public void setInsertionDate(PragmaDate insertDate) { insertionDate = insertDate; }

	/**
	 * If parsing throws NumberFormatException, the assignment never happens and the previous date
	 * stays in place.
	 */
	public  void  setInsertionDate(String insertDate) throws NumberFormatException {

		insertionDate = PragmaDate.parse(insertDate);
	}

	public void setDeleteDate(PragmaDate delDate) { deleteDate = delDate; }

	public void setUpdateDate(PragmaDate upDate) { updateDate = upDate; }

	public  void  setDeleteDate(String delDate) throws NumberFormatException {

		deleteDate = PragmaDate.parse(delDate);
	}

	public  void  setUpdateDate(String upDate) throws NumberFormatException {

		updateDate = PragmaDate.parse(upDate);
	}

	/**
	 * If super.clone fails, a message is printed and null is returned.
	 */
	public Object clone()
	{
		Object o = null;

		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			System.out.println("Object is not cloneable");
		}

		return o;
	}

	public String toString()
	{
		// The output format depends on which constructor built this object.
		if (nbOfAtt == 5)
		{
			return "["+getInsertionDateStr()+", "+getDeleteDateStr()+", "+
				getUpdateDateStr()+", "+recordedBy+", "+updatedBy+"]";
		}
		return "["+getInsertionDateStr()+", "+getDeleteDateStr()+", "+
				recordedBy+"]";
	}

	public boolean equals (Signature sign)
	{
		// The receiver's form picks the fields: a five-value signature compares all five, while a
		// three-value one ignores the update date and updating user even if the argument holds
		// them.
		if (nbOfAtt == 5)
		{
			// A null argument equals only a signature whose compared fields are all unset.
			if (sign == null)
			{
				if ((insertionDate == null) && (deleteDate == null) &&
					(updateDate == null) && (recordedBy == null) && (updatedBy == null))
				    return true;
				else return false;
			}

			// When the argument is non-null, an unset field only equals an unset field.
			if (Objects.equals(insertionDate, sign.getInsertionDate()) && Objects.equals(deleteDate, sign.getDeleteDate()) &&
				Objects.equals(updateDate, sign.getUpdateDate()) && Objects.equals(recordedBy, sign.getRecordedBy()) &&
				Objects.equals(updatedBy, sign.getUpdatedBy()))
				return true;
			else return false;
		}

		if (sign == null)
		{
			if ((insertionDate == null) && (deleteDate == null) && (recordedBy == null)) return true;
			else return false;
		}

		if (Objects.equals(insertionDate, sign.getInsertionDate()) && Objects.equals(deleteDate, sign.getDeleteDate()) &&
				Objects.equals(recordedBy, sign.getRecordedBy()))
			return true;
		else return false;
	}

	/**
	 * A non-Signature argument makes the cast throw and yields false; null passes the cast and
	 * follows the null rule of equals(Signature).
	 */
	public boolean equals (Object o)
	{
		Signature sign = null;
		
		try {
			sign = (Signature) o;
		}
		catch (ClassCastException e){ return false; }

		return equals(sign);
	}

	/**
	 * Clears every field; the form and the shared count are left as they are.
	 */
	public void finalize()
	{
		insertionDate = null;	deleteDate = null;	updateDate = null;
		recordedBy = null;	updatedBy = null;
	}

	public static void main (String [] args)
	{
		System.out.println("Test cloneable");

		// The clone keeps the five-argument form of the original, so both print in the
		// five-field form.
		Signature sign = new Signature (new PragmaDate(false), null,
				new PragmaDate(false), System.getProperty("user.name"),
				System.getProperty("user.name"));
		// Setting dates on the clone replaces its references only, so the original still prints a
		// null delete date.
		Signature sCloned = (Signature) sign.clone();

		sCloned.setDeleteDate(new PragmaDate(false));
		sCloned.setUpdateDate(new PragmaDate(false));
		System.out.println(sign.toString());
		System.out.println(sCloned.toString());
	}
}
