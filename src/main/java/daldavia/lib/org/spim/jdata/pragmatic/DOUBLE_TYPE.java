package daldavia.lib.org.spim.jdata.pragmatic;

import daldavia.lib.org.spim.jdata.GenObject;

public class DOUBLE_TYPE extends RESTRICTION_TYPE
{
  public DOUBLE_TYPE(String aName)
         { super(aName);
         }

  /**
   * Returns null when GenObject.stringForSet yields null. Otherwise decimal commas and inner
   * spaces are normalized before parsing, so "-  123,456" parses as -123.456.
   */
  public Comparable build(String str)
         throws NumberFormatException
         {String st=GenObject.stringForSet(str);
          if (st==null) return null;
  
          // Without this, a comma decimal separator or grouping spaces would make the Double
          // constructor throw NumberFormatException.
          st=formatString(st);
          return new Double(st);
         }
  public Comparable buildFromDB(String str)
         throws NumberFormatException
         {return build(str);
         }
  /**
   * Null counts as a legal value. Any non-null object must be a Double.
   */
  public boolean legalValue(Object o)
         {if ((o!=null)&&
              (!(o instanceof Double))
             )return false;
          
          return true;
         }
       
  /**Если prec<0, то преобразуем как есть.
   * Если >= 0, то кол-во знаков после запятой
   */
  public static String doubleToString(Double d, int prec)
         {if (d==null) return null;
          // Rounds half up to prec digits and rebuilds the fraction with leading zeros. For
          // example, d=1.05 and prec=2 give div=100, l_int=105 and dec=5, so the result is "1.05".
          if (prec>=0)
            {int div=1;
             // div is 10^prec. An int overflows once prec is above 9.
             for(int i=0;i<prec;i++)div*=10;
          
             String dstr;
             long dec;
             long sign;//знак числа
             long l_int;
             // Negative values are rounded by magnitude and the sign is added back, so rounding is
             // symmetric about zero.
             if (d<0) // отрицательные числа
               {String d2str=d.toString();
                dstr=d2str.substring(d2str.indexOf("-")+1,d2str.length()); //убираем минус
                d=new Double(dstr); // работаем по модулю
                
                // The value is scaled to an integer count of 1/div units, so dec and l_int come
                // from the same rounded number.
                l_int=Math.round(d.doubleValue()*div);
                dec=l_int%div; // дробн часть
                l_int=l_int/div; // целая часть
                sign = -1;
               }
             else 
               {l_int=Math.round(d.doubleValue()*div);
                dec=l_int%div; // дробн часть
                l_int=l_int/div; // целая часть
                sign=1;
               }
             
             
             // div now holds the place value of the first fractional digit. The loop pads zeros
             // until dec reaches that place. For example, dec=5 with prec=2 adds one "0".
             div=div/10; // для дальнейшего смещения цифр для сравнения
             String strDec=".";
             // The last fraction digit is dec itself, so at most prec-1 zeros are padded.
             for (int i=1;i<prec;i++)
                  {if (div<=dec) // если в дробной части уже прна цифра - ее и выведем без добавлеия нулей
                      break;
                     
                   strDec=strDec+"0";                      
                   div=div/10;
                  }
             // With prec 0 there is no fraction part.
             strDec=prec>0?strDec+dec:"";
             // Because the sign is written separately, values that round to zero from below come
             // out with a minus sign.
             if (sign<0) return "-"+l_int+strDec;
             else        return ""+l_int+strDec;
            }
          else
            return d.toString();
         }
         
  /**
   * Returns null for anything that is not a Double, including null.
   */
  public String objectToString(Object o, int prec)
         {if (o instanceof Double)
            {Double d=(Double)o;
             
             return doubleToString(d, prec);
            }
          else
            return null;
         }
  public String objectToStringForDB(Object o, int prec)
         {return objectToString(o,prec);
         }
         
  /**Удаляет пробелы и заменяет запятые на точки*/
  public static String formatString(String in)
         {if (in==null) return null;
          // Trimming first means the fixed-size output buffer never holds leading or trailing
          // blanks.
          char[] _in=in.trim().toCharArray();
          int size=_in.length;
          char[] _out=new char[size];
          int index,clear;
          index=clear=0;
          // A comma marks the European style: the comma is the decimal point and dots are digit
          // grouping. So "789.123,456" becomes "789123.456". Without a comma, dots are kept as
          // decimal points.
          if (in.indexOf(",")>=0) // заменяем запятые на точки
            {index=0;
             for (int i=0;i<size;i++)
                  if (_in[i]=='.') clear++; // точка - разделитель разрядов, удаляем
                  else if (_in[i]==',') // запятая - десятичный разделитель
                               _out[index++]='.';
                  else _out[index++]=_in[i];
               
             // The second pass reads _out while writing to it. This is in-place compaction, which
             // is valid because index never passes i.
             _in=_out;
            }
          // Only the first size-clear characters of _in are meaningful after grouping dots are
          // dropped.
          size-=clear;
          clear=0;
          index=0;
          // Removes every remaining space, including one between the sign and the digits, so "-
          // 789 123.456" becomes "-789123.456".
          for (int i=0;i<size;i++)
              if (_in[i]!=' ')
                _out[index++]=_in[i];
              else
                clear++;
          size-=clear;
          return new String(_out,0,size);                
         }   
         
  /**
   * Prints each sample input next to its normalized form. The stars show where trimming happened.
   */
  public static void main(String[] args)
         {String str;
          str="-123.456";
          System.out.println(str+"*     *"+DOUBLE_TYPE.formatString(str)+"*");
          str="-  123,456";
          System.out.println(str+"*     *"+DOUBLE_TYPE.formatString(str)+"*");
          str="- 789 123.456";
          System.out.println(str+"*     *"+DOUBLE_TYPE.formatString(str)+"*");
          str="  -789 123,456";
          System.out.println(str+"*     *"+DOUBLE_TYPE.formatString(str)+"*");
          str="-   789.123,456";
          System.out.println(str+"*     *"+DOUBLE_TYPE.formatString(str)+"*");
          str="   -123,456   ";
          System.out.println(str+"*     *"+DOUBLE_TYPE.formatString(str)+"*");
         }
}
