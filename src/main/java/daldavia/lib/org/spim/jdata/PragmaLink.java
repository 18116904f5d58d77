/*
 * Pairs a link type with a target DBObject, optionally with a signature of dates and recorder set
 * through the inherited setSignature, and gives both back as objects or in database string form
 * for comparison and display.
 */
package daldavia.lib.org.spim.jdata;

import java.util.NoSuchElementException;

public class PragmaLink extends DBObject
{
	private PRAGMA_LINK_TYPE linkType = null;
	private DBObject link = null;

	public PragmaLink (PRAGMA_LINK_TYPE aLinkType, DBObject aLink)
	{
		linkType = aLinkType;
		link = aLink;
	}

	public PragmaLink (PragmaDate insertDate, PragmaDate delDate,
			String recBy, PRAGMA_LINK_TYPE aLinkType, DBObject aLink)
	{
		setSignature(insertDate, delDate, recBy);
		linkType = aLinkType;
		link = aLink;
	}

	public PragmaLink (PragmaDate insertDate, PragmaDate delDate, PragmaDate upDate,
			String recBy, String upBy, PRAGMA_LINK_TYPE aLinkType, DBObject aLink)
	{
		setSignature(insertDate, delDate, upDate, recBy, upBy);
		linkType = aLinkType;
		link = aLink;
	}

	public PRAGMA_LINK_TYPE getLinkType() { return linkType; }

	public String getLinkTypeDB() { return GenObject.stringForDB(linkType.getName()); }

	public DBObject getLink() { return link; }

	public String getLinkDB() { return link.getIdDB(); }

	private void setLink (DBObject aLink) { link = aLink; }

	private void setLinkType (PRAGMA_LINK_TYPE aLinkType) { linkType = aLinkType; }

	/**
	 * Builds, e.g., "[ linkType: X some.Class: 7]"; a missing type prints the text from
	 * Message.noLinkType() and a missing target prints "null".
	 */
	public String toString()
	{
		String str = "[";

		if (linkType != null) str += " linkType: "+linkType.getName();
		else str += " "+Message.noLinkType();
		if (link != null) str += " "+link.getClass().getName()+": "+link.getId();
		else str += " "+link;

		return str+"]";
	}

	/**
	 * Types must be the same instance, while targets are compared with equals; the target of this
	 * link must be non-null.
	 */
	public  boolean  equals(PragmaLink pl)
	{
		if ((linkType == pl.getLinkType()) && (link.equals(pl.getLink()))) return true;
		return false;
	}
	                                                            
	/**
	 * An argument of any other class makes the cast throw, which is reported as not equal.
	 */
	public boolean isEqual (DBObject o)
	{
		PragmaLink pl = null;
		
		try {
			pl = (PragmaLink) o;
		}
		catch (ClassCastException e){ return false; }

		return equals(pl);
	}

	public  PRAGMA_LINK_TYPE  getLinkType(String linkTypeStr) throws NoSuchElementException
	{
		return null;
	}

	protected void finalize() throws Throwable
	{
		linkType = null;
		link = null;

		super.finalize();
	}
	
	/**
	 * The table name is the target's, so the target must be set.
	 */
	public String getTableName()
	{ return 	link.getTableName(); }
}
