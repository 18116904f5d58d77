package daldavia.lib.org.spim.jdata;

import java.util.Vector;

public class PragmaLinks implements Cloneable
{
	/**
	 * The list starts with room for 20 entries and grows by 10 at a time; clone sizes the copy's
	 * list the same way.
	 */
	private int initSize = 20, incr = 10;
	private Vector links = new Vector (initSize, incr);

	public int getSize() { return links.size(); }

	/**
	 * Counts entries whose type equals the argument; the argument must be non-null since equals is
	 * called on it.
	 */
	public int getNbOfLinks (PRAGMA_LINK_TYPE aLinkType) {

		int count = 0;
		int size = links.size();
		PRAGMA_LINK_TYPE lType = null;
		for (int i = 0; i < size; i++) {
			lType = ((PragmaLink) links.get(i)).getLinkType();
			if (aLinkType.equals(lType)) count++;
		}
		return count;
	}

	public PragmaLink getLink(int index)
	{
		return ((PragmaLink) links.get(index)); 
	}

	/**
	 * Returns a new Vector, so adding to or removing from the result leaves this list unchanged.
	 */
	public Vector getLinks (PRAGMA_LINK_TYPE aLinkType) {

		int size = links.size();
		Vector filterdeLinks = new Vector();
		PragmaLink pl = null;
		PRAGMA_LINK_TYPE lType = null;

		for (int i = 0; i < size; i++) {
			pl = (PragmaLink) links.get(i);
			lType = pl.getLinkType();
			if (aLinkType.equals(lType)) filterdeLinks.add(pl);
		}

		return filterdeLinks;
	}

	public boolean contains (Object elem)
	{
		return links.contains(elem);
	}

	public void addLink (PragmaLink pl)
	{
		if (! links.contains(pl))
			links.add(pl);
	}

	public void addLink (PRAGMA_LINK_TYPE aLinkType, DBObject aLink)
	{
		PragmaLink pl = new PragmaLink (aLinkType, aLink);
		if (! links.contains(pl)) links.add(pl);
	}

	public void removeLink (PRAGMA_LINK_TYPE aLinkType, DBObject aLink)
	{
		links.remove(new PragmaLink (aLinkType, aLink));
	}

	public Object clone()
	{
		Object o = null;

		try
		{
			// The copy gets its own Vector and its own links, so changing or finalizing it leaves
			// this collection unchanged.
			o = super.clone();
			PragmaLinks copy = (PragmaLinks) o;
			copy.links = new Vector (initSize, incr);
			for (int i = 0; i < getSize(); i++) {
				PragmaLink pl = getLink(i);
				// A null entry is kept as null in the copy, so positions stay the same.
				if (pl != null) {
					pl = new PragmaLink (pl.getLinkType(), pl.getLink());
					pl.setId(getLink(i).getId());
					if (getLink(i).getSignature() != null)
						pl.setSignature((Signature) getLink(i).getSignature().clone());
				}
				copy.links.add(pl);
			}
		}
		catch (CloneNotSupportedException e)
		{
			System.out.println("Object is not cloneable");
		}

		// If super.clone fails, the message is printed and null is returned.
		return o;
	}

	public String toString()
	{
		String str = "["+this.getClass().getName()+"\n";
		int size = getSize();

		if (size != 0) {
	  		for (int i = 0; i < size; i++)
	  			str += "    "+getLink(i).toString()+"\n";
		} else {
			str += "  is empty\n";
		}
            	return str+"]";
	}

	public void finalize() throws Throwable {

		int size = getSize();
		PragmaLink pl = null;

		for (int i = 0; i < size; i++) {
		
			pl = getLink(i);
			// Each link's fields are nulled before the list is emptied. A clone holds copies of
			// the links, so this leaves the original's links whole.
			if (pl != null) pl.finalize();
		}

		links.removeAllElements();
	}

	/**
	 * Order is ignored: lists of equal size match when every entry of the other is contained here,
	 * so [a, b] equals [b, a].
	 */
	public boolean equals (Object o)
	{
		int size = getSize();

		if (o instanceof PragmaLinks)
		{
			PragmaLinks pLinks = (PragmaLinks) o;

			if (size == pLinks.getSize())
			{
				for (int i = 0; i < size; i++)
				{
					if (! contains(pLinks.getLink(i))) return false;
				}
				return true;
			}
		}

		return false;
	}
}
