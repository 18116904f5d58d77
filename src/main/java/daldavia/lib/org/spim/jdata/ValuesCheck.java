/*
 * Declares the contract for an object that holds indexed values, each with a Restriction, and
 * records per-value check results, warning confirmations and an overall checked flag.
 */
package daldavia.lib.org.spim.jdata;

import daldavia.lib.org.spim.jdata.pragmatic.Restriction;

public interface ValuesCheck
{
	public int getNbOfValues();
	public Object getValue(int valueIndex);
	public Restriction getRestriction(int valueIndex);
	public boolean getChecked();
	public boolean getCheckResult(int valueIndex, int checkIndex);
	public void setCheckFlag(int valueIndex, int checkIndex);
	public void setChecked();
	public void resetCheckResult();
	public void checkValues();
	public void confirmWarnings(int valueIndex);
	public String chekResultToString(int blanks);
}
