package daldavia.lib.org.spim.jdata;


public class Message{
	  /**
	   * Fragments meant to follow a name keep their leading space; changing that spacing changes
	   * every message composed from them.
	   */
	  private static final String canNotReplaceObjectWithADifferentIdNb = " cannot replace object with a different id nb";
	  private static final String noDBObject = " no DBObject";
	  private static final String unknownEnum = " unknown enumeration: ";
	  private static final String notPresentInformation = "Information is not present";
	  private static final String unknownIndex = "Unknown index ";
	  /**
	   * canNotCast and to are joined around two type names, giving "cannot cast A to B".
	   */
	  private static final String canNotCast = "cannot cast ";
	  private static final String to = " to ";
	  private static final String canNotCompareUnknownInformation = "cannot compare unknown information";
	  private static final String canNotAddToUnknownInformation = "cannot add to unknown information";
	  private static final String noLinkType = " no link type";
	  private static final String noInvType = " no inverse type";
	  private static final String isVirt = " is virtual";
	  private static final String with = " with";
	  /**
	   * Ends with a space because the inverse type's name is appended after it.
	   */
	  private static final String hasTheInvType = " has the inverse type ";
	  private static final String and = " and";
	  private static final String noManagerId1 = " no manager for Id1";
	  private static final String illegalManagerId2 = " illegal manager for Id2";
	  private static final String differentId = " different ID1 in DBObject and table ";
	  private static final String noCacheInManager = "no cache in manager";
	  private static final String valRestriction = "Value without restriction";
	  private static final String illegalValue = "illegalValue";

	  /**
	   * These texts have no leading space and serve as whole messages or message starts.
	   */
	  private static final String unknownType = "type not known";
	  private static final String noRestrictionType = "no restriction type";
      private static final String notAComparable = "value is not a Comparable";
      
      private static final String sameItem = "don't add a dictionary to his own items";
      private static final String illegalItemLinkType = "cannot set PragmaLinks with a illegal itemLinkType";
      private static final String restrictionTypeNotSet = "restriction-type is not set";

    /**
     * Each getter returns its constant directly, so callers cannot alter the shared texts.
     */
    public static String canNotReplaceObjectWithADifferentIdNb(){
	  return canNotReplaceObjectWithADifferentIdNb;
	}
	public static String noDBObject(){return noDBObject;}
	public static String unknownEnum(){return unknownEnum;}
	public static String notPresentInformation(){return notPresentInformation;}
	public static String unknownIndex(){return unknownIndex;}
	public static String canNotCast(){return canNotCast;}
	public static String to(){return to;}
	public static String canNotCompareUnknownInformation(){return canNotCompareUnknownInformation;}
	public static String canNotAddToUnknownInformation(){return canNotAddToUnknownInformation;}
	public static String noLinkType(){return noLinkType;}

	public static String noInvType(){return noInvType;}    
	public static String isVirt(){return isVirt;}
	public static String with(){return with;}

	public static String hasTheInvType(){return hasTheInvType;}
	public static String and(){return and;}
    public static String noManagerId1(){return noManagerId1;}
    public static String illegalManagerId2(){return illegalManagerId2;} 
    public static String differentId() { return differentId; }
	public static String noCacheInManager(){return noCacheInManager;}

  public static String valRestriction() {
	  return valRestriction;
  }

  public static String illegalValue() {
	  return illegalValue;
  }

  public static String unknownType() {
	  return unknownType;
  }

  public static String noRestrictionType() {
	  return noRestrictionType;
  }

  public static String notAComparable() {
  	return notAComparable;
  }

  public static String sameItem() {
  	return sameItem;
  }

  public static String illegalItemLinkType() {
    return illegalItemLinkType;
  }

  public static String restrictionTypeNotSet() {
    return restrictionTypeNotSet;
  }
}
