/*
 * Defines the common contract for value types that parse text into Comparable values, check values
 * and format them back, and keeps a registry of every instance created. Each constructor call
 * takes the next number from a shared counter as its id and appends the instance to a shared list,
 * so an id equals the instance's position in that list; get finds a type by name and getName(int)
 * by position. The predefined constants are built during class initialization, after the counter
 * and list fields are set up.
 */
package daldavia.lib.org.spim.jdata.pragmatic;

import daldavia.lib.org.spim.jdata.GenObject;
import daldavia.lib.org.spim.jdata.Message;
import daldavia.lib.org.spim.jdata.PragmaDate;

import java.util.NoSuchElementException;
import java.util.Vector;

public abstract class RESTRICTION_TYPE extends daldavia.lib.org.spim.jdata.Enum
{
  /**
   * Static initializers run in textual order, so key and container must stay above the constant
   * fields below; moved after them, container would still be null when the constants are built,
   * and key=0 would reset the count.
   */
  private static int key=0;
  private static Vector container = new Vector();

  public RESTRICTION_TYPE(String aName)
         { super(aName);
           id=key++;
           container.add(this);
         }
  /**
   * Returns the counter, which matches container.size() because each constructor both increments
   * it and adds one entry.
   */
  public static int size()
         {return key;
         }
  
  public static RESTRICTION_TYPE get(
                      String aName)
         throws NoSuchElementException
         {String st=GenObject.stringForSet(aName);
          if (st==null) return null;
          int size=container.size();
          for (int i=0;i<size;i++)
              {RESTRICTION_TYPE ct=
				  (RESTRICTION_TYPE)container.elementAt(i);
              
             if (ct.getName().equals(st)) return ct;
              }
          // An unmatched name throws rather than returning null; null comes back only when the
          // normalized name itself is null.
          throw new NoSuchElementException(
				"RESTRICTION_TYPE: "+
				Message.unknownEnum()+aName);
         }

  /**
   * Indexes outside 0..size-1 give null instead of an exception.
   */
  public  static String getName(int i)
          {if ((i>=0)&&(i<container.size()))
             return ((daldavia.lib.org.spim.jdata.Enum)
                     container.elementAt(i)).
                     getName();
           else
             return null;
          }
  /**Возвращает объект типа, соответствующего данному, построенный по строке.
   * @throws NumberFormatException*/
  public abstract Comparable build(String str) throws NumberFormatException;
  
  /**Возвращает объект типа, соответствующего данному, построенный по строке,
   * взятой как из бд. Определено не для всех типов, для которых определено build
   * (нет такой нужности, но для соответствующих типов имеют смысл).
   * @throws NumberFormatException*/
  public abstract Comparable buildFromDB(String str) throws NumberFormatException;

  /**Проверяет, что аопределение данного типа соответствует проверяемому объекту.*/
  public abstract boolean legalValue(Object o);
  
  /**Преобразует объект данного типа в строку.
   * prec - количество знаков после запятой*/
  public abstract String objectToString(Object o, int prec);
  /**То же самое, что предыдущий, но строка будет восприниматься как
   * строка из БД */  
  public abstract String objectToStringForDB(Object o, int prec);

  public static final STRING_TYPE              STRING      =new STRING_TYPE(              "STRING"              );
  public static final INTEGER_TYPE             INTEGER     =new INTEGER_TYPE(             "INTEGER"             );
  public static final DOUBLE_TYPE              DOUBLE      =new DOUBLE_TYPE(              "DOUBLE"              );
  public static final PRAGMA_DATE_TYPE         PRAGMA_DATE =new PRAGMA_DATE_TYPE(         "PRAGMA_DATE"         );
              
  public static void main(String[] args)
         {RESTRICTION_TYPE type0=RESTRICTION_TYPE.INTEGER;
          
          RESTRICTION_TYPE type1=RESTRICTION_TYPE.PRAGMA_DATE;
          RESTRICTION_TYPE type2=RESTRICTION_TYPE.DOUBLE;
          RESTRICTION_TYPE type3=RESTRICTION_TYPE.INTEGER;
       
          System.out.println(RESTRICTION_TYPE.size());
          System.out.println(RESTRICTION_TYPE.INTEGER.getName());
          System.out.println(RESTRICTION_TYPE.PRAGMA_DATE.getName());
          System.out.println(RESTRICTION_TYPE.DOUBLE.getName());
          
          System.out.println("----");
          for (int i=0;i<RESTRICTION_TYPE.size();i++)
               System.out.println(RESTRICTION_TYPE.getName(i));
          System.out.println("----");
          
         System.out.println(type0.equals(type1));
         System.out.println(type0.equals(type2));
         System.out.println(type0.equals(type3));
         System.out.println();
         System.out.println(type0.equals(type3));
         System.out.println(type0.equals("type3"));
         
         // type0 is INTEGER, so "25" becomes an Integer holding 25; a text that fails to parse
         // would throw NumberFormatException out of main.
         Comparable i=type0.build("25");
         System.out.println(i.getClass().getName()+"  "+((Integer)i).toString());
         
         Comparable d=type2.build("-2.5");
         System.out.println(d.getClass().getName()+"  "+((Double)d).toString());
         
         Comparable pd=type1.build("25/2/1999");
         System.out.println(pd.getClass().getName()+"  "+((PragmaDate)pd).toString());
         
         String str=null;
         Comparable pd0=type1.build(str);
        System.out.println(pd0);
         }
         
         
}
