/*
 * Defines named link types between two managers, where a real type may get one virtual inverse
 * that points back to it with the managers swapped. The constructors must set managerId1 before
 * setIsVirtual runs, because the setters check each other's state: setManagerId1 rejects null and
 * resets managerId2, setIsVirtual(true) needs both managers equal, and setInverseType refuses null
 * on a virtual type.
 */
package daldavia.lib.org.spim.jdata;

public abstract class PRAGMA_LINK_TYPE extends Enum{
  private PRAGMA_LINK_TYPE inverseType=null;
  private boolean isVirtual=false;
  private Manager managerId1=null;
  private Manager managerId2=null;

  /**
   * setManagerId1 first fills both slots with man1, then setManagerId2 overwrites the second, so a
   * null man2 throws IllegalArgumentException.
   */
  public PRAGMA_LINK_TYPE(String name,Manager man1,Manager man2){
	super(name);
	setManagerId1(man1);
	setManagerId2(man2);
	setIsVirtual(false);
	setInverseType(null);
  }
  
  /**
   * invType must be non-null and not yet paired. It is marked as paired with this, the managers
   * are swapped, and setIsVirtual(true) then requires the two managers to be equal by class,
   * otherwise IllegalStateException.
   */
  public PRAGMA_LINK_TYPE(String name,PRAGMA_LINK_TYPE invType){
	super(name);
	if(invType==null){
	  String str="PRAGMA_LINK_TYPE(";
	  str=str+name+","+invType+")";
	  str=str+Message.noInvType();
	  throw new IllegalArgumentException(str);
	}
	if(invType.getInverseType()!=null){
	  String str="PRAGMA_LINK_TYPE(";
	  str=str+name+", "+invType.getName()+")"+invType.getName();
	  str=str+Message.hasTheInvType()+invType.getInverseType().getName();			
	  throw new IllegalArgumentException(str);
	}
	invType.setInverseType(this);
	setManagerId1(invType.getManagerId2());
	setManagerId2(invType.getManagerId1());
	setIsVirtual(true);
	setInverseType(invType);			
  }
  
  public PRAGMA_LINK_TYPE getInverseType(){return inverseType;}
  public boolean isVirtualType(){return isVirtual;}
  public Manager getManagerId1(){return managerId1;}
  public Manager getManagerId2(){return managerId2;}
  
  
  protected void setInverseType(PRAGMA_LINK_TYPE type){
	  if(isVirtual && type==null){
		String str="PRAGMA__LINK_TYPE setInverseType(PRAGMA_LINK_TYPE type) ";
		str=str+getName()+Message.isVirt();
		str=str+Message.with();
		str=str+Message.noInvType();
		throw new IllegalArgumentException(str);
	  }
	  inverseType=type;
  }
  
  protected void setIsVirtual(boolean isVirt){
	if(managerId1==null)
	  throw new IllegalStateException("PRAGMA_LINK_TYPE setIsVirtual(boolean isVirt))"+Message.noManagerId1());
	if(isVirt && !managerId1.equals(managerId2))
	  throw new IllegalStateException("PRAGMA_LINK_TYPE setIsVirtual(boolean isVirt))"+Message.illegalValue()+": "+isVirt);
	isVirtual=isVirt;
  }
  
  protected void setManagerId1(Manager man1){
	if(man1==null)
	  throw new IllegalArgumentException("PRAGMA_LINK_TYPE setManagerId1(Manager man1)"+Message.noManagerId1());
	managerId1=man1;
	managerId2=man1;
  }
  
  protected void setManagerId2(Manager man2){
	// Once virtual, the second manager may only be replaced by one equal to the first.
	if(man2==null || (isVirtual && !man2.equals(managerId1)))
	  throw new IllegalArgumentException("PRAGMA_LINK_TYPE setManagerId2(Manager man2)"+Message.illegalManagerId2());
	managerId2=man2;
  }
  
  public String toString(){
		// Each manager prints as its table name plus "_Manager", or as the manager itself when the
		// manager or its table name is null.
		String str="["+getClass().getName()+" "+id;
  	if (managerId1 != null && managerId1.getTableName() != null)
			str=str+" "+managerId1.getTableName()+"_Manager";
  	else
  		str=str+" "+managerId1;
		str=str+" "+name;
		if(inverseType==null)
		  str=str+Message.noInvType();
		else
		  str=str+Message.hasTheInvType()+inverseType.getName();
		if(isVirtual)
		  str=str+Message.and()+Message.isVirt();
  	if (managerId2 != null && managerId2.getTableName() != null)
			str=str+" "+managerId2.getTableName()+"_Manager";
  	else
  		str=str+" "+managerId2;
		str=str+"]";
		return str;
  }
}
