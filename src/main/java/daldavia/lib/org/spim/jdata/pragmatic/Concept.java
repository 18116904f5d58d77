/*
 * Represents a stored concept with a type from CONCEPT_TYPE, a source string and an optional,
 * lazily created set of typed links to other concepts or restrictions. Persistence goes through
 * MANAGERS.CM: one constructor loads a row by name, and the addLink methods swap targets with id 0
 * for their stored copies before attaching them. Restriction links are fetched through MANAGERS.RM
 * and filed under RESTRICTED_BY.
 */
package daldavia.lib.org.spim.jdata.pragmatic;

import daldavia.lib.org.spim.jdata.DBNamedObject;
import daldavia.lib.org.spim.jdata.DBObject;
import daldavia.lib.org.spim.jdata.GenObject;
import daldavia.lib.org.spim.jdata.Manager;
import daldavia.lib.org.spim.jdata.PRAGMA_LINK_TYPE;
import daldavia.lib.org.spim.jdata.PragmaDate;
import daldavia.lib.org.spim.jdata.PragmaLink;
import daldavia.lib.org.spim.jdata.PragmaLinks;
import daldavia.lib.org.spim.jdata.Signature;

import java.sql.SQLException;
import java.util.NoSuchElementException;
import java.util.Vector;

public class Concept extends DBNamedObject implements Cloneable {
  private CONCEPT_TYPE type;
  private String source;
  /**
   * Stays null until a link is added or setLinks is called; the readers below treat null as having
   * no links.
   */
  private PragmaLinks links = null;

  /**
   * The type string goes through CONCEPT_TYPE.get, so a name no CONCEPT_TYPE carries makes
   * construction throw NoSuchElementException.
   */
  public Concept(String name, String longName, String comment,
								 String type, String source) {
    setName(name);
    setLongName(longName);
    setComment(comment);
    setType(type);
    setSource(source);
  }

  public Concept(PragmaDate insertionDate, PragmaDate deleteDate,
						     String recordedBy,
						     String name, String longName, String comment,
						     String type, String source) {
    setSignature(insertionDate, deleteDate, recordedBy);
    setName(name);
    setLongName(longName);
    setComment(comment);
    setType(type);
    setSource(source);
  }
  public Concept(String insertDate, String delDate, String recBy,
			   String name, String longName, String comment,
			   String type, String source) throws NumberFormatException {
    setSignature(insertDate, delDate, recBy);
    setName(name);
    setLongName(longName);
    setComment(comment);
    setType(type);
    setSource(source);
  }

  /**
   * Loads the row whose NAME equals name and copies id, signature and plain fields; links are not
   * loaded, and a missing row raises SQLException.
   */
  public Concept(String name) throws ClassNotFoundException, SQLException, Exception {
    Concept conc;
    conc = (Concept) MANAGERS.CM.select(name);
    if (conc == null) throw new SQLException("Concept(String name) " + name);
    this.setId(conc.getId());
    this.setSignature(conc.getSignature());
    this.setName(conc.getName());
    this.setLongName(conc.getLongName());
    this.setComment(conc.getComment());
    this.setType(conc.getType());
    this.setSource(conc.getSource());
  }

  public CONCEPT_TYPE getType() { return type; }
  public String getTypeStr() {
    if (type == null) return null;
    return type.getName();
  }
  /**
   * The DB variants return values formatted by GenObject.stringForDB for splicing into SQL text; a
   * null type yields null, which the query builder skips.
   */
  public String getTypeDB() {
    if (type == null) return null;
    return GenObject.stringForDB(type.getName());
  }
  public String getSource() { return source; }
  public String getSourceDB() {
    return GenObject.stringForDB(source);
  }

  public void setType(CONCEPT_TYPE aType) {
    type = aType;
  }
  public void setType(String aType) throws NoSuchElementException {
    type = CONCEPT_TYPE.get(aType);
  }
  public void setSource(String source) {
    this.source = GenObject.stringForSet(source);
  }
  public PRAGMA_LINK_TYPE getLinkType(String linkTypeStr)
			throws NoSuchElementException {
    return CONCEPT_LINK_TYPE.get(linkTypeStr);
  }
  /**
   * The link type argument is not used: the target is fetched by id, and any exception from the
   * lookup comes back as null.
   */
  public DBObject setLink(PRAGMA_LINK_TYPE lt, int aLinkId) {
    try {
      return MANAGERS.CM.select(aLinkId);
    } catch (Exception e) {
      return null;
    }
  }
  public void setReflexiveLinks() throws ClassNotFoundException, SQLException, Exception {
    MANAGERS.CM.setReflexiveLinks(this);
  }
  public void setRestrictionLinks() throws ClassNotFoundException, SQLException, Exception {
    // A Restriction with every argument null except this concept serves as a query probe, and each
    // restriction it matches is added as a RESTRICTED_BY link.
    Restriction r = new Restriction(null, null, null, this, (UNIT) null,
		    (RESTRICTION_TYPE) null);
    Vector out = MANAGERS.RM.select(r);

    for (int i = 0; i< out.size(); i++) {
      addRestrictionLink( (Restriction) out.elementAt(i));
    }
  }
  public void addLink(CONCEPT_LINK_TYPE typeOfLink,
		String aLink)
      throws ClassNotFoundException, SQLException, Exception {
    // A null name is ignored; otherwise the target is looked up by name before the link list is
    // created.
    if (aLink == null) return;

    Concept aLinkConcept = MANAGERS.CM.select(aLink);
    if (links == null) links = new PragmaLinks();
    links.addLink(typeOfLink, aLinkConcept);
  }
  public void addLink(CONCEPT_LINK_TYPE typeOfLink,
		Concept aLink)
      throws ClassNotFoundException, SQLException, Exception {
    if (aLink == null) return;
    if (links == null) links = new PragmaLinks();
    // A target whose id is 0 is replaced by the single stored row matching its fields, so the link
    // refers to the stored copy.
    if (aLink.getId() == 0) aLink = (Concept)MANAGERS.CM.selectUnique(aLink);
    links.addLink(typeOfLink, aLink);
  }
  public void addRestrictionLink(Restriction aLink)
      throws ClassNotFoundException, SQLException, Exception {
    if (aLink == null) return;
    if (links == null) links = new PragmaLinks();
    // Same resolution for restrictions, looked up through MANAGERS.RM; every link added here is
    // typed RESTRICTED_BY.
    if (aLink.getId() == 0) aLink = (Restriction)MANAGERS.RM.selectUnique(aLink);
    links.addLink(CONCEPT_LINK_TYPE.RESTRICTED_BY, aLink);
  }
  public void setLinks(PragmaLinks aLinks) {
    // The old links object is finalized before the field is replaced; any error from that is
    // printed, not thrown.
    if (links != null)  // remove the previous link
      try {
	links.finalize();
      } catch (Throwable e ) {System.out.println(e.toString());}
    links = aLinks;
  }

  public int getNbOfLinks() {
    if (links == null) return 0;
    return links.getSize();
  }
  public int getNbOfLinks(CONCEPT_LINK_TYPE aLinkType) {
    if (links == null) return 0;
    return links.getNbOfLinks(aLinkType);
  }
  public PragmaLink getLink(int index) {
    if (links == null) return null;
    return links.getLink(index);
  }
  public PragmaLinks getLinks() { return links; }
  /**
   * Returns null, not an empty Vector, when the concept has no links.
   */
  public Vector getLinks(CONCEPT_LINK_TYPE aLinkType) {
    if (links == null) return null;
    return links.getLinks(aLinkType);
  }

  /**
   * If cloning is refused the message is printed and null is returned, so callers casting the
   * result must allow for null.
   */
  public Object clone(){
    Object o = null;
    try{
      o = super.clone();
    } catch(CloneNotSupportedException e){
      System.out.println("Object is not cloneable");
    }
    return o;
  }
  public String toString() {
    String st = "["+super.toString()+", "+getTypeStr()+", "+source+"\n";
    st += "Links :"+"\n";
    if (links != null) st += links.toString();
    st += "]";
    return st;
  }

  /**
   * Equality here means equal names only, with two null names counting as equal; a non-Concept
   * argument returns false through the caught cast failure.
   */
  public boolean isEqual(DBObject dbO) {
    Concept c = null;
    try {
      c = (Concept) dbO;
    } catch (ClassCastException e) { return false; }
    if (this.getName() != null) return this.getName().equals(c.getName());
    else return (c.getName() == null);
  }

  /**
   * Drops field references and finalizes the links before the superclass cleanup runs.
   */
  protected void finalize() throws Throwable {
    type = null;
    source = null;
    if (links != null) {
      links.finalize();
      links = null;
    }
    super.finalize();
  }

  public static void main(String[] args) {
    System.out.println( " test cloneable");
    Concept c = new Concept("name", "longName", "comment",
					     "Method", "source");
    Signature sign = new Signature(new PragmaDate(false),null,
				System.getProperty("user.name"));
    c.setSignature(sign);
    c.setId(1);

    // cLinked is cloned before the link is added, so it carries no links itself; c then links to
    // it under IS_A.
    Concept cLinked = (Concept)c.clone();
    try {
      c.addLink(CONCEPT_LINK_TYPE.IS_A, cLinked);
    } catch (Exception e) {}
    System.out.println(c.toString());

    Concept cCloned = (Concept)c.clone();
    System.out.println(cCloned.toString());

    // Récupération d'un objet par son nom
    Manager.setDriver("sun.jdbc.odbc.JdbcOdbcDriver");
    // Points the manager at the JDBC-ODBC data source and loads a concept by name; any database
    // error is swallowed.
    Manager.setUrl("jdbc:odbc:pragmatic");
    try {
      Concept cName = new Concept("pas");
      System.out.println(cName.toString());
    } catch (Exception e) { }
  }
}
