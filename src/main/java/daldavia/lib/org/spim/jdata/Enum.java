package daldavia.lib.org.spim.jdata;

import java.util.Objects;

/**
 * Enum is the abstract class corresponding to the accepted (Meta-) Enum.
 * Nevertheless the notion of Enum in java5 is very different. 
 * So some conversion will be necessary.
 * <P/>
 * For each realy enum tupple define in the database,
 * a subclass of enum is defined. These subclass contain a field <I>id</I>, 
 * most of the time also a field <I>name</I>.
 * This field <I>id</I> coresponds to the id in database for an inserted Enum's record.
 * <P/>
 *
 */
public abstract class Enum {

	protected int id;
	protected String name = null;

	// constructor       //
	/**
	 * Constructs a default Enum with characteristics for Enum's records for which there function is not already created.
	 * Not realy an enum type!
	 */
	public Enum(String aName) {
		// id keeps its default value 0
		name = aName;
	}

	/**
	 * Gets the name of this relation. Inside of java the relation must be set up with right parameter.
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Compares this enum against the specified object.
	 * Two enums are equal if they have the same id and the same name,
	 * and the same class.
	 * 
	 * @param  e the enum to compare with.
	 * @return <code>true</code> if the objects are equal; <code>false</code> otherwise
	 */
	public boolean equals( Enum e ) {
		// Equality needs the same id, the same name and the same runtime class name. Objects built
		// with the String constructor all keep id 0. Two null names count as equal.
		if( e != null && e.id == id && Objects.equals(name, e.getName())) {
			return getClass().getName().equals(e.getClass().getName());
		} else {
			return false;
		}
	}

	/**
	 * A null argument passes the cast and then returns false in equals(Enum). Any other type
	 * returns false through the caught cast failure.
	 */
	public boolean equals( Object o ) {
		Enum e;
		try {
			e = (Enum)o;
		} catch(ClassCastException cce) {
			return false;
		}
		return equals(e);
	}

	/**
	 * Built from the id and the name, as equals compares them.
	 */
	public int hashCode() {
		return Objects.hash(id, name);
	}

}// end of class
