package daldavia.lib.org.spim.jdata.pragmatic;

import daldavia.lib.org.spim.jdata.GenObject;
import daldavia.lib.org.spim.jdata.PragmaDate;

public class PRAGMA_DATE_TYPE extends RESTRICTION_TYPE
{
  public PRAGMA_DATE_TYPE(String aName)
         { super(aName);
         }

  public Comparable build(String str)
         throws NumberFormatException
         {String st=GenObject.stringForSet(str);
          if (st==null) return null;
          return PragmaDate.parse(st);
         }
  public Comparable buildFromDB(String str)
         throws NumberFormatException
         {String st=GenObject.stringForSet(str);
          if (st==null) return null;
          return PragmaDate.parseFromDB(st);
         }
  /**
   * Null counts as legal, so an unset date passes; an object of any other class is rejected.
   */
  public boolean legalValue(Object o)
         {if ((o!=null)&&
              (!(o instanceof PragmaDate))
             ) return false;
          
          return true;
         }
  /**Параметр prec не действует.*/
  public String objectToString(Object o, int prec)
         {if (o instanceof PragmaDate)
            {PragmaDate date=(PragmaDate)o;
             return date.toString();
            }
          else
            return null;
         }
  public String objectToStringForDB(Object o, int prec)
         {if (o instanceof PragmaDate)
            {PragmaDate date=(PragmaDate)o;
             return date.toStringForDB();
            }
          else
            return null;
         }
}
