/*
 * Turns text into Integer values and back for the INTEGER restriction: build parses the text left
 * after GenObject.stringForSet, the DB variants reuse the plain ones, and legalValue accepts null
 * or any Integer.
 */
package daldavia.lib.org.spim.jdata.pragmatic;

import daldavia.lib.org.spim.jdata.GenObject;

public class INTEGER_TYPE extends RESTRICTION_TYPE
{
  public INTEGER_TYPE(String aName)
         { super(aName);
         }

  public Comparable build(String str)
         throws NumberFormatException
         {String st=GenObject.stringForSet(str);
          if (st==null) return null;
          // Text that is not a whole decimal number, such as "2.5", makes the Integer constructor
          // throw NumberFormatException.
          return new Integer(st);
         }
  public Comparable buildFromDB(String str)
         throws NumberFormatException
         {return build(str);
         }
  public boolean legalValue(Object o)
         {if ((o!=null)&&
              (!(o instanceof Integer))
             )return false;
          
          return true;
         }
  /**Параметр prec не дейвтсвует.*/
  public String objectToString(Object o, int prec)
         {if (o instanceof Integer)
            {Integer in=(Integer)o;
             
             return in.toString();
            }
          else
            return null;         
         }
  public String objectToStringForDB(Object o, int prec)
         {return objectToString(o,prec);
         }
}
