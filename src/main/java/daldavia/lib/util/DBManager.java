/*
 * Static helper shared by the application's screens: it keeps the current date in static fields,
 * formats dates in French, computes ages and reference scores, and reads or updates patient data
 * through the table managers or direct JDBC calls. dayDate, which the constructor calls, must run
 * before the day, month and year getters, because those getters only return the cached fields that
 * dayDate fills. zscore and tds both pick a reference row by age window and format the result
 * through doubleToString. convertSession writes an encrypted string to conf/out.xml, and
 * getSession reads it back with the same key. The panel, pid and restore_pool fields are shared
 * state set and read through simple accessors.
 */
package daldavia.lib.util;

import daldavia.lib.org.spim.jdata.Manager;
import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TableCenter;
import daldavia.lib.org.spim.jdata.tableObject.TableCenterManager;
import daldavia.lib.org.spim.jdata.tableObject.TablePatient;
import daldavia.lib.org.spim.jdata.tableObject.TablePatientManager;
import daldavia.lib.org.spim.jdata.tableObject.TableTDS;
import daldavia.lib.org.spim.jdata.tableObject.TableTDSManager;
import daldavia.lib.org.spim.jdata.tableObject.TableUser;
import daldavia.lib.org.spim.jdata.tableObject.TableUserManager;
import daldavia.lib.org.spim.jdata.tableObject.TableZS;
import daldavia.lib.org.spim.jdata.tableObject.TableZSManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.swing.JPanel;

/**
 * Daldavia application class responsible to access to the local DB.
 */

public class DBManager{

	/**
	 * Zero-padded text forms of the date, filled in by dayDate; each stays an empty string until
	 * dayDate has run at least once.
	 */
	private static String dd="", mm="", yy="";
	//calendar variables (date, month, and year)

	protected static String patientId = null;	
	//patient identification number
	protected static String temporaryId = null;	
	//patient identification number
	protected static int numOfC=0;
	protected static String userIdentity=null;
	protected static String traitementRecord="True";
	/**
	 * Numeric day, 1-based month and year set by dayDate; the getters return these cached values,
	 * so they show the date of the last dayDate call, not the current moment, and they are 0
	 * before the first call.
	 */
	protected static int d=0, m=0, y=0;
	protected static String insertionDate=null;
	private static String iv_name = null;

	/**
	 * <code>INSERTYEAR</code> is an integer representing the insertion year.
	 */
	public static int INSERTYEAR;
	/**
	 * <code>INSERTMONTH</code> is an integer representing the insertion month.
	 */
	public static int INSERTMONTH;
	/**
	 * <code>INSERTDAY</code> is an integer representing the insertion day.	
	 */
	public static int INSERTDAY;
	protected static boolean follow_up = false;
	protected static String checking;
	protected static String navPath;
	protected static String saveDisk;
	protected static String installDate;	
	protected static String systmPath;	
	protected static String backup;
	protected static String export;
	public static boolean checked=false;
	/**
	 * Stored by sendPanel and returned by getPanel; being static, one panel is shared by every
	 * caller.
	 */
	static JPanel panel;
	public static String pid;
	/**
	 * Set and read through setRestorePool and getRestorePool; the same Hashtable reference is
	 * stored and handed back.
	 */
	public static Hashtable restore_pool;
	/**
	 * Creates a new instance of <code>DBManager</code>.
	 */
	public DBManager(){
		// Only refreshes the shared date fields; the returned string is not kept.
		dayDate();
	}
	/**
	 * Returns a <code>String</code> representing the date format "dd/mm/yyyy".
	 */
	public static String dayDate(){
		String day = "";
		String month = "";
		Calendar today = new GregorianCalendar();
		d = today.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, so each branch stores the 1-based month in m, e.g. 7
		// becomes 8.
		m = today.get(Calendar.MONTH);
		if (m == 0){
			m = 1;
			month = "Janvier";
		}
		else if (m == 1){
			m = 2;
			month = "Fevrier";
		}
		else if (m == 2){
			m = 3;
			month = "Mars";
		}
		else if (m == 3){
			m = 4;
			month = "Avril";
		}
		else if (m == 4){
			m = 5;
			month = "Mai";
		}
		else if (m == 5){
			m = 6;
			month = "Juin";
		}
		else if (m == 6){
			m = 7;
			month = "Juillet";
		}
		else if (m == 7){
			m = 8;
			month = "Ao\u00fbt";
		}
		else if (m == 8){
			m = 9;
			month = "Septembre";
		}
		else if (m == 9){
			m = 10;
			month = "Octobre";
		}
		else if (m == 10){
			m = 11;
			month = "Novembre";
		}
		else if (m == 11){
			m = 12;
			month = "D\u00e9cembre";
		}

		y = today.get(Calendar.YEAR);
		// Pads day and month to two digits, so day 5 and month 3 give "05/03/" followed by the
		// four-digit year.
		if(d<10)dd = "0" + String.valueOf(d);else dd = String.valueOf(d);
		if(m<10)mm = "0"+String.valueOf(m);else mm = String.valueOf(m);
		yy = String.valueOf(y);
		day = dd + "/" + mm + "/" + yy;		
		return day;
	}

	/**
	 * Returns a <code>String</code> representing the day in french format 'weekday' 'day' 'month' 'year'
	 */

	public static String frenchDate(){
		String fdate = "";
		GregorianCalendar cal = new GregorianCalendar();
		//Lundi Premier jour
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		//retrieve 4 fields of time.
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		int weekday = cal.get(Calendar.DAY_OF_WEEK);

		// Joins weekday name, unpadded day, month name and year with spaces, e.g. a Monday the 5th
		// of March gives "Lundi 5 Mars " plus the year.
		fdate = parseDay(weekday) + " "+ day + " "+ parseMonth(month) + " "+ year;

		return fdate;
	}
	/**
	 * Returns a <code>String</code> representing the day in french format depending of the <code>int</code> parameter.
	 * @param weekday an <code>int</code> representing the numeric format of the day of the week. For example, Sunday
	 * is represented by number 1.
	 */
	private static String parseDay(int weekday){
		// Compares against the Calendar constants (SUNDAY is 1, SATURDAY is 7); any other value
		// falls through to the empty string.
		if (weekday == Calendar.MONDAY){
			return "Lundi";
		}else if (weekday == Calendar.TUESDAY){
			return "Mardi";
		}
		else if (weekday == Calendar.WEDNESDAY){
			return "Mercredi";
		}
		else if (weekday == Calendar.THURSDAY){
			return "Jeudi";
		}
		else if (weekday == Calendar.FRIDAY){
			return "Vendredi";
		}
		else if (weekday == Calendar.SATURDAY){
			return "Samedi";
		}
		else if (weekday == Calendar.SUNDAY){
			return "Dimanche";
		}
		return "";
	}
	/**
	 * Returns a <code>String</code> representing the month in french format depending of the <code>int</code> parameter.
	 * @param month an <code>int</code> representing the numeric format of the month of the year. For example, March
	 * is represented by number 2.
	 */
	private static String parseMonth(int month){
		// Expects the zero-based Calendar month (JANUARY is 0), unlike the 1-based m kept by
		// dayDate; values outside 0 to 11 return an empty string.
		if (month == Calendar.JANUARY){
			return "Janvier";
		}
		else if (month == Calendar.FEBRUARY){
			return "F\u00e9vrier";
		}
		else if (month == Calendar.MARCH){
			return "Mars";
		}
		else if (month == Calendar.APRIL){
			return "Avril";
		}
		else if (month == Calendar.MAY){
			return "Mai";
		}
		else if (month == Calendar.JUNE){
			return "Juin";
		}
		else if (month == Calendar.JULY){
			return "Juillet";
		}
		else if (month == Calendar.AUGUST){
			return "Ao\u00fbt";
		}
		else if (month == Calendar.SEPTEMBER){
			return "Septembre";
		}
		else if (month == Calendar.OCTOBER){
			return "Octobre";
		}
		else if (month == Calendar.NOVEMBER){
			return "Novembre";
		}
		else if (month == Calendar.DECEMBER){
			return "D\u00e9cembre";
		}
		return "";
	}
	/**
	 * Returns an <code>int</code> representing the current year.
	 */
	public static int getYear(){
		return y;
	}
	/**
	 * Returns an <code>int</code> representing the current month.
	 */
	public static int getMonth(){
		return m;
	}
	/**
	 * Returns a <code>String</code> representing the current month.
	 */
	public static String getMonth4DB(){
		// Built from m on each call rather than read from mm, e.g. 4 gives "04".
		if(m<10) return "0"+m;
		else return ""+m;
	}
	/**
	 * Returns an <code>int</code> representing the current day.
	 */
	public static int getDay(){
		return d;
	}
	/**
	 * Returns a <code>String</code> representing the current day.
	 */
	public static String getDay4DB(){
		if(d<10) return "0"+d;
		else return ""+d;
	}
	/**
	 * Returns a <code>String</code> representing the current year.
	 */
	public static String getYearToString(){
		// Cached by dayDate; stays an empty string until dayDate has run.
		return yy;
	}
	/**
	 * Returns a <code>String</code> representing the current month.
	 */
	public static String getMonthToString(){
		return mm;
	}
	/**
	 * Returns a <code>String</code> representing the current day.
	 */
	public static String getDayToString(){
		return dd;
	}
	public static String xxxstr(){
		return "unknown";
	}
	public static String getCenterId() throws Exception{
		// Passes a template built from all-null arguments to select and reads CENTER_ID from the
		// last element of the result; an empty result returns null.
		TableCenter to = new TableCenter(null,null,null,null,null);
		TableCenterManager tm = new TableCenterManager();
		Vector center = tm.select(to);
		if(center.size()<=0) return null;
		else to = (TableCenter)center.lastElement();
		return to.getAttribute(to.getAttributeIndex("CENTER_ID")).toString();
	}
	public static String getUser() throws Exception{
		// Same pattern as getCenterId: the last row returned supplies the value at indexNAME, and
		// no rows gives null.
		TableUser to = new TableUser(null,null,null,null,null);
		TableUserManager tm = new TableUserManager();
		Vector user = tm.select(to);
		if(user.size()<=0) return null;
		else to = (TableUser)user.lastElement();
		return to.getAttribute(to.indexNAME).toString();
	}
	public static String generatePid()throws Exception{
		Calendar cal = new GregorianCalendar();
		// Math.random() is below 1, so rnd is in 0 to 999.
		int rnd = new Double(Math.random()*1000).intValue();
		// Concatenates rnd, lastPatientId() and the year with no separators or padding, e.g. 42
		// and 7 give "427" followed by the year; the local pid shadows the static field, which
		// stays unchanged.
		String pid = ""+rnd + lastPatientId() + cal.get(Calendar.YEAR);
		return pid;
	}
	public static Hashtable checkDatas(Hashtable datas){
		Hashtable checked = new Hashtable();
		String key="";
		Enumeration enumeration = datas.keys();
		while(enumeration.hasMoreElements()){
			key = enumeration.nextElement().toString();
			String value = datas.get(key).toString();
			// A Hashtable holds no null values, so the empty-string test decides: {a="", b="x"}
			// gives {a="0", b="1"}, the form getNumOfErrors counts.
			if(value.equals("") || value.equals(null)) checked.put(key, "0");else checked.put(key, "1");
		}

		return checked;
	}
	public static int getAge(int d, int m, int y){
		Calendar ecal = new GregorianCalendar();
		Calendar dcal = new GregorianCalendar();
		// Month is 1-based here, hence m-1; both calendars keep the current time of day. Whole
		// days are divided by 365 with integer division, so leap days are ignored and the age
		// truncates: 3650 days gives 10, and a future date gives 0 or less.
		ecal.set(y, m-1, d);
		long etime = ecal.getTimeInMillis();
		long dtime = dcal.getTimeInMillis();
		long diff = dtime - etime;
		long ndays = diff/(1000*60*60*24);
		int age = new Long(ndays/365).intValue();
		return age;
	}
	public static int getAge(int d, int m, int y, int d2, int m2, int y2){
		// Same computation between two given dates; since both calendars carry the same time of
		// day, it cancels out of the difference.
		Calendar ecal = new GregorianCalendar();
		Calendar dcal = new GregorianCalendar();
		ecal.set(y, m-1, d);
		dcal.set(y2, m2-1, d2);
		long etime = ecal.getTimeInMillis();
		long dtime = dcal.getTimeInMillis();
		long diff = dtime - etime;
		long ndays = diff/(1000*60*60*24);
		int age = new Long(ndays/365).intValue();
		return age;
	}
	public static double getAge4DB(int d, int m, int y, int d2, int m2, int y2){
		// Fractional age: days are first truncated to a whole number, then divided by 365.0, so
		// 548 days gives about 1.50.
		Calendar ecal = new GregorianCalendar();
		Calendar dcal = new GregorianCalendar();
		ecal.set(y, m-1, d);
		dcal.set(y2, m2-1, d2);
		long etime = ecal.getTimeInMillis();
		long dtime = dcal.getTimeInMillis();
		long diff = dtime - etime;
		long ndays = diff/(1000*60*60*24);
		double dyear = 365.0;
		double age = new Double(ndays/dyear);
		return age;
	}
	public static double getAge4DB(int d, int m, int y){
		// Single-date form of getAge4DB, measured up to now.
		Calendar ecal = new GregorianCalendar();
		Calendar dcal = new GregorianCalendar();
		ecal.set(y, m-1, d);
		long etime = ecal.getTimeInMillis();
		long dtime = dcal.getTimeInMillis();
		long diff = dtime - etime;
		long ndays = diff/(1000*60*60*24);
		double age = new Double(ndays/365.0);
		return age;
	}
	public static int getNumOfErrors(Hashtable datas){
		int errors = 0;
		String key="";
		Enumeration enumeration = datas.keys();
		while(enumeration.hasMoreElements()){
			key = enumeration.nextElement().toString();
			String value = datas.get(key).toString();
			// Counts the "0" markers written by checkDatas, e.g. {a="0", b="1", c="0"} gives 2.
			if(value.equals("0")) errors++;
		}
		return errors;
	}
	public static int lastPatientId()throws Exception{
		// Returns the id of the last element of the select result plus one, or 1 when no patient
		// row comes back.
		TablePatient to = new TablePatient(null,null,null,null,null);
		TablePatientManager tm = new TablePatientManager();
		Vector v = tm.select(to);
		if(v.size()>0){
			to = (TablePatient)v.lastElement();
			return to.getId()+1;
		}else return 1;
	}
	public static int numOfPatient()throws Exception{
		TablePatient to = new TablePatient(null,null,null,null,null);
		TablePatientManager tm = new TablePatientManager();
		Vector v = tm.select(to);
		// Counts every row the empty template returns.
		return v.size();
	}
	public static int numOfPatientByMonth(int month)throws Exception{
		TablePatient to = new TablePatient(null,null,null,null,null);
		TablePatientManager tm = new TablePatientManager();
		// ST2 is set to the given month before the stat query; the double it returns is truncated
		// toward zero, so 4.9 becomes 4.
		to.setAttribute(to.indexST2, new Integer(month));
		double n1 = tm.globalStatQuery(to);
		return new Double(n1).intValue();
	}
	public static String lastFileDate()throws Exception{
		TableAntro to = new TableAntro(null,null,null,null,null);
		TableAntroManager tm = new TableAntroManager();
		Vector v = tm.select(to, true);
		// An empty result makes lastElement throw NoSuchElementException, which reaches the
		// caller.
		to = (TableAntro)v.lastElement();
		// Joins the ST1, ST2 and ST3 attributes with slashes exactly as stored, without padding.
		String vdate = to.getAttribute(to.indexST1).toString()+"/"+to.getAttribute(to.indexST2).toString()+"/"+to.getAttribute(to.indexST3).toString();
		return vdate;
	}
	public static String convertChoiceValue(String v){
		// Only the exact string "YES" maps to "Oui"; anything else, including "yes", gives "Non",
		// and null throws NullPointerException.
		String response = "Non";
		if(v.equals("YES")) response = "Oui";
		return response;
	}
	public static int numOfFile(String pid) throws Exception{
		TableAntro to = new TableAntro(null,null,null,null,null);
		TableAntro t2 = new TableAntro(null,null,null,null,null);
		TableAntroManager tm = new TableAntroManager();
		// The two templates give select a range: both fix PI1 to pid, with PI7 bounded by 1 in the
		// first and 100 in the second; the method returns the number of matching rows.
		to.setAttribute(to.indexPI1, pid);
		to.setAttribute(to.indexPI7, new Integer(1));
		t2.setAttribute(to.indexPI1, pid);
		t2.setAttribute(to.indexPI7, new Integer(100));
		Vector v = tm.select(to, t2);
		return v.size();
	}
	/**
	 * Formats d with exactly prec decimals by rounding d times 10^prec to a long and splitting it
	 * into integer and fraction parts; null gives null.
	 */
	public static String doubleToString(Double d, int prec){
		if(d==null)
			return null;
		// A negative prec returns Double.toString unchanged.
		if(prec>=0){
			int div = 1;
			for(int i=0; i<prec; i++) div = div * 10;
			if(d<0){
				String d2str = d.toString();
				// Negative values drop the first minus sign from their text form, go through the
				// positive path, then get "-" put back, so -0.001 at prec 2 gives "-0.00".
				String dstr = d2str.substring(d2str.indexOf("-")+1, d2str.length());
				d = new Double(dstr);
				long l_int = Math.round(d.doubleValue()*div);
				long dec = l_int % div;
				l_int = l_int/div;
				div = div / 10;
				String strDec = ".";
				for (int i=1; i<prec; i++)
					if (div > dec) {
						strDec += "0";
						div = div / 10;
					}

					// Runs once after the loop, not inside it; the indentation suggests otherwise.
					strDec += dec;
					return "-" + l_int + strDec;
			}
			else{
				// Example: 3.14159 at prec 2 rounds to 314, giving 3 and 14, so the result is
				// "3.14"; at prec 0, div is 1 and dec is 0, so 3.6 gives "4.0".
				long l_int = Math.round(d.doubleValue()*div);
				long dec = l_int % div;
				l_int = l_int/div;
				div = div / 10;
				String strDec = ".";
				for (int i=1; i<prec; i++)
					if (div > dec) {
						strDec += "0";
						div = div / 10;
					}

					strDec += dec;
					return "" + l_int + strDec;
			}
		}
		else
			return d.toString();
	}
	public static int modDouble(Double d){
		String d2str = d.toString();
		// Takes the first digit after the last '.' of Double.toString, e.g. 12.75 gives 7.
		String d1 = d2str.substring(d2str.lastIndexOf(".")+1, d2str.lastIndexOf(".")+2);
		int nd1 = Integer.parseInt(d1);
		return nd1;
	}
	public static String zscore(String sex, double age, double imc) throws Exception{
		TableZS to = new TableZS(null,null,null, null,null);
		TableZS to2 = new TableZS(null,null,null, null,null);
		TableZSManager tm = new TableZSManager();
		// The suffix picks the sex-specific columns: "H" reads the columns ending in M, and any
		// other value reads those ending in F.
		if(sex.equals("H")) sex="M";else sex="F";
		double m=0, l=0, s=0, zs=0;
		String agefrom = "", ageto = "";
		Vector v = new Vector();

		int div = 10;
		// aent is the units digit, not the whole age: 12.3 gives 2, which is why the branches for
		// 10 and above put "1" in front of it. dec is the first decimal after rounding, e.g. 123 %
		// 10 gives 3.
		int aent = new Double(age%div).intValue();
		long l_int = Math.round(age*div);
		long dec =  (l_int % div);

		// Up to 1.5 the window ends at the age itself: 0.8 gives "0.70" to "0.8", and 1.0 has dec
		// 0, so it gives "0.9" to "1.0".
		if(age<=1.5){
			aent = (int)(l_int/div);
			if(dec>0) agefrom = ""+aent+"."+(dec*10-10);
			else agefrom = ""+(aent-0.1);
			ageto = ""+aent+"."+dec;
			to.setAttribute(to.indexDI1, to.getType(to.indexDI1).build(agefrom));
			to2.setAttribute(to.indexDI1, to.getType(to.indexDI1).build(ageto));
			v = tm.select(to, to2);
		}
		else if(age>1.5 && age<=17){
			// Half-year windows: 12.3 gives "12" to "12.50", 12.7 gives "12.50" to "13", and 9.5
			// has dec 5, so it gives "9" to "9.50".
			if(age>=10){
				if(dec<=5){
					agefrom = "1"+aent;
					ageto = "1"+aent+".50";
				}
				else{
					agefrom = "1"+aent+".50";
					ageto = "1"+(aent+1);
				}
			}
			else{
				if(dec<=5){
					agefrom = ""+aent;
					ageto = ""+aent+".50";
				}
				else{
					agefrom = ""+aent+".50";
					ageto = ""+(aent+1);
				}
			}
			to.setAttribute(to.indexDI1, to.getType(to.indexDI1).build(agefrom));
			to2.setAttribute(to.indexDI1, to.getType(to.indexDI1).build(ageto));
			v = tm.select(to, to2);
		}
		else if(age>17 && age<19){
			agefrom = "1"+(aent-1);
			ageto = "1"+aent+"."+dec;
			to.setAttribute(to.indexDI1, to.getType(to.indexDI1).build(agefrom));
			to2.setAttribute(to.indexDI1, to.getType(to.indexDI1).build(ageto));
			v = tm.select(to, to2);
		}
		else v.setSize(0);


		// The last row returned for the window supplies M, L and S.
		if(v.size()>0){
			to = (TableZS)v.lastElement();
			m = new Double(to.getAttribute(to.getAttributeIndex("M"+sex)).toString()).doubleValue();
			l = new Double(to.getAttribute(to.getAttributeIndex("L"+sex)).toString()).doubleValue();
			s = new Double(to.getAttribute(to.getAttributeIndex("S"+sex)).toString()).doubleValue();
			// LMS z-score: ((x/M)^L - 1) / (L*S), formatted to two decimals; e.g. x 18, M 16, L
			// -1, S 0.1 gives about 1.11.
			zs = (Math.pow((imc/m), l)-1)/(l*s);
			return doubleToString(new Double(zs),2);
		}
		else return "nc";
	}
	/**
	 * Uses the same age windows as zscore, applied to the TDS reference table and a height value.
	 */
	public static String tds(String sex, double age, double height) throws Exception{

		TableTDS to = new TableTDS(null,null,null, null,null);
		TableTDS to2 = new TableTDS(null,null,null, null,null);
		TableTDSManager tm = new TableTDSManager();
		double tds = 0;
		if(sex.equals("H")) sex="M";else sex="F";
		double m=0, l=0, s=0;
		String agefrom = "", ageto = "";
		Vector v = new Vector();

		int div = 10;
		int aent = new Double(age%div).intValue();
		long l_int = Math.round(age*div);
		long dec =  (l_int% div);

		if(age<=1.5){
			aent = (int)(l_int/div);
			if(dec>0) agefrom = ""+aent+"."+(dec*10-10);
			else agefrom = ""+(aent-0.1);
			ageto = ""+aent+"."+dec;
			to.setAttribute(to.indexDI1, to.getType(to.indexDI1).build(agefrom));
			to2.setAttribute(to.indexDI1, to.getType(to.indexDI1).build(ageto));
			v = tm.select(to, to2);
		}
		else if(age>1.5 && age<=17){
			if(age>=10){
				if(dec<=5){
					agefrom = "1"+aent;
					ageto = "1"+aent+".50";
				}
				else{
					agefrom = "1"+aent+".50";
					ageto = "1"+(aent+1);
				}
			}
			else{
				if(dec<=5){
					agefrom = ""+aent;
					ageto = ""+aent+".50";
				}
				else{
					agefrom = ""+aent+".50";
					ageto = ""+(aent+1);
				}
			}
			to.setAttribute(to.indexDI1, to.getType(to.indexDI1).build(agefrom));
			to2.setAttribute(to.indexDI1, to.getType(to.indexDI1).build(ageto));
			v = tm.select(to, to2);
		}
		else if(age>17 && age<19){
			agefrom = "1"+(aent-1);
			ageto = "1"+aent+"."+dec;
			to.setAttribute(to.indexDI1, to.getType(to.indexDI1).build(agefrom));
			to2.setAttribute(to.indexDI1, to.getType(to.indexDI1).build(ageto));
			v = tm.select(to, to2);
		}
		else v.setSize(0);
		
		if(v.size()>0){
			to = (TableTDS)v.lastElement();
			s = new Double(to.getAttribute(to.getAttributeIndex("S"+sex)).toString()).doubleValue();
			l = new Double(to.getAttribute(to.getAttributeIndex("L"+sex)).toString()).doubleValue();
			m = new Double(to.getAttribute(to.getAttributeIndex("M"+sex)).toString()).doubleValue();
			// The height is multiplied by 100 before it is compared with M, e.g. 1.40 becomes 140.
			height = height*100;
			tds = (Math.pow((height/m), l)-1)/(l*s);
			return doubleToString(new Double(tds),2);
		}
		else return "nc";
	}
	/**
	 * The result can be null when nothing matches or when the query fails, because datas4Table
	 * returns null for an empty Vector.
	 */
	public static String[][] datas4Uboard(String caret) throws Exception{
		Vector datas = new Vector();
		String query ="";
		ResultSet dbRecordSet = null;
		PreparedStatement dbStatement = null;
		Connection dbConnection = null;
		int l = caret.length();
		String ucaret = caret.toUpperCase();
		String lcaret = caret.toLowerCase();
		try 
		{ 
			// Load the JDBC driver 
			Class.forName(Manager.driver).newInstance(); 
			// Connection to the database 
			dbConnection = DriverManager.getConnection(Manager.url,Manager.userDB,Manager.password);
			// The prefix length l is an int joined into the SQL text, while the three case forms
			// of caret go in as parameters, so PI2 prefixes match in lower, upper or given case.
			query = "SELECT * FROM PATIENT_DATAS WHERE SUBSTRING(PI2,0,"+l+")=? OR SUBSTRING(PI2,0,"+l+")=? OR SUBSTRING(PI2,0,"+l+")=? ORDER BY ID";
			// Create a statement to the database: 
			dbStatement = dbConnection.prepareStatement(query);
			dbStatement.setString(1, lcaret);
			dbStatement.setString(2, ucaret);
			dbStatement.setString(3, caret);
			// the Query Result
			dbRecordSet = dbStatement.executeQuery();

			while(dbRecordSet.next()) 
			{
				// Seven slots, of which only 0 to 5 are filled; slot 6 stays null.
				String[] rdatas = new String[7];
				rdatas[0] = dbRecordSet.getString("PI1");
				rdatas[1] = dbRecordSet.getString("PI2");
				rdatas[2] = dbRecordSet.getString("PI3");
				rdatas[3] = dbRecordSet.getString("PI4");
				// Slot 4 joins PT1, PT2 and PT3 with slashes; a null column shows as "null" in the
				// text.
				rdatas[4] = dbRecordSet.getString("PT1")+"/"+ 
				dbRecordSet.getString("PT2")+"/"+
				dbRecordSet.getString("PT3");
				rdatas[5] = dbRecordSet.getString("PI6");

				datas.addElement(rdatas);
			}
			dbRecordSet.close();
			dbStatement.close();
			dbConnection.close();

		}catch (Exception e) { 
			e.printStackTrace();

		}
		// Any exception is only printed, so the rows gathered before it are still turned into the
		// table.
		return datas4Table(datas);
	}

	public static String[][] datas4Table(Vector datas) throws Exception{

		int numOfRows = datas.size();

		if(numOfRows > 0){
			// The column count comes from the first row, so a later row longer than the first
			// would overflow its array; shorter rows leave trailing nulls.
			int columns = ((String[])datas.firstElement()).length;

			String[][] rdatas = new String[numOfRows][columns];

			for(int i=0; i<datas.size(); i++){
				String vdatas[] = (String[])datas.elementAt(i);
				for(int j=0; j<vdatas.length; j++){
					rdatas[i][j] = vdatas[j];
				}
			}
			return rdatas;
		}

		else return null;
	}
	/**
	 * Stores the panel in the static field for later getPanel calls.
	 */
	public static void sendPanel(JPanel lpanel){
		panel = lpanel;
	}
	public static JPanel getPanel(){
		return panel;
	}
	/**
	 * Sets the shared static pid that getPid returns.
	 */
	public static void setPid(String patientid){
		pid = patientid;
	}
	public static String getPid(){
		return pid;
	}
	/**
	 * Expects "dd/mm/yyyy": the day is read from characters 0 and 1, the month from 3 and 4, and
	 * the year from index 6 onward; any other layout throws NumberFormatException or
	 * StringIndexOutOfBoundsException.
	 */
	public static int getBday(String bdate)throws NumberFormatException{
		return Integer.parseInt(bdate.substring(0, 2));
	}
	public static int getBmonth(String bdate)throws NumberFormatException{
		return Integer.parseInt(bdate.substring(3, 5));
	}
	public static int getByear(String bdate)throws NumberFormatException{
		return Integer.parseInt(bdate.substring(6, bdate.length()));
	}
	public static String date2String(String d, String m, String y){
		// Pads by numeric value, so "7" becomes "07" but an already padded "07" becomes "007";
		// non-numeric text throws NumberFormatException.
		if(Integer.parseInt(d) < 10) d = "0" + d;
		if(Integer.parseInt(m) < 10) m = "0" + m;
		return d +"/"+m+"/"+y;
	}
	/**
	 * Integer form: pads day and month below 10 once, e.g. 5 and 3 give "05/03/" followed by y.
	 */
	public static String date2String(int d, int m, int y){
		String date = "";
		if(d<10) date += "0" + d;
		else date += ""+d;
		date += "/";
		if(m<10) date += "0"+m;
		else date += ""+m;
		date +="/"+y;
		return date;
	}
	public static void convertSession(String map){
		// Overwrites conf/out.xml under the working directory; getSession reads the same file.
		File desFile = new File(System.getProperty("user.dir")+"/conf/out.xml");
		try {    
			Cipher desCipher;
			// Create the key
			String str = Manager.version;
			// DESKeySpec uses the first 8 bytes of Manager.version and throws InvalidKeyException
			// when there are fewer; the key must match the one in getSession.
			KeySpec ks = new DESKeySpec(str.getBytes());
			SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
			SecretKey key = skf.generateSecret(ks);
			// Use the key to create a Cipher object for encoding
			desCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			desCipher.init(Cipher.ENCRYPT_MODE, key);
			FileOutputStream fos = new FileOutputStream(desFile);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			CipherOutputStream cos = new CipherOutputStream(bos, desCipher);
			ObjectOutputStream oos = new ObjectOutputStream(cos);
			// Save encrypted String to the file
			oos.writeObject(map);
			oos.flush(); 
			// Closing also closes the cipher stream, which writes the final padded block; reading
			// the file before this point would see it cut short.
			oos.close();
			//decryption process
			desCipher.init(Cipher.DECRYPT_MODE, key);
			FileInputStream fis = new FileInputStream(desFile);
			BufferedInputStream bis = new BufferedInputStream(fis);
			CipherInputStream cis = new CipherInputStream(bis, desCipher);
			ObjectInputStream ois = new ObjectInputStream(cis);
			String map2 = (String)ois.readObject();
			ois.close();
			
		} catch (NoSuchPaddingException e){
			System.err.println("Padding problem: " + e);

		} catch (NoSuchAlgorithmException e) {
			System.err.println("Invalid algorithm: " + e);

		} catch (InvalidKeyException e) {
			System.err.println("Invalid key: " + e);

		} catch (IOException e) {
			e.printStackTrace();

		} catch (Exception e) { 
			System.err.println("Class Problem: "+e);
		}
	}
public static int getSession(){
	File desFile = new File(System.getProperty("user.dir")+"/conf/out.xml");
	int map2 = 0;
	try {    
		Cipher desCipher;
		// Create the key
		String str = Manager.version;
		KeySpec ks = new DESKeySpec(str.getBytes());
		SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
		SecretKey key = skf.generateSecret(ks);
		// Use the key to create a Cipher object for decoding
		desCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		desCipher.init(Cipher.DECRYPT_MODE, key);
		FileInputStream fis = new FileInputStream(desFile);
		BufferedInputStream bis = new BufferedInputStream(fis);
		CipherInputStream cis = new CipherInputStream(bis, desCipher);
		ObjectInputStream ois = new ObjectInputStream(cis);
		String m = (String)ois.readObject();
		// The stored string must be an integer; a missing file, a wrong key or non-numeric text is
		// caught and printed, and the method then returns 0.
		map2 = Integer.parseInt(m);
		ois.close();
		fis.close();
		bis.close();
	} catch (NoSuchPaddingException e){
		System.err.println("Padding problem: " + e);

	} catch (NoSuchAlgorithmException e) {
		System.err.println("Invalid algorithm: " + e);

	} catch (InvalidKeyException e) {
		System.err.println("Invalid key: " + e);

	} catch (IOException e) {
		e.printStackTrace();

	} catch (Exception e) { 
		System.err.println("Class Problem: "+e);
	}
	
	
	return map2;
}
/**
 * Returns 0 on success and 1 on any exception.
 */
public static int initialize(String pid, int nv){
	int result = 1;
	int vid = 0;
	int dbid = 0;
	Vector v = new Vector();
	TableAntro to = new TableAntro(null,null,null,null,null);
	TableAntro to2 = new TableAntro(null,null,null,null,null);
	TableAntroManager tm = new TableAntroManager();
	to.setAttribute(to.indexPI1, pid);
	to.setAttribute(to.indexPI7, new Integer(1));
	// Only the lower template fixes PI1 to pid; PI7 is bounded between 1 and 100, and "PI7" with
	// true is passed to select.
	to2.setAttribute(to.indexPI7, new Integer(100));
	try{	
		v = tm.select(to, to2, true, "PI7");
		if(v.size()>0){
			Class.forName(Manager.driver).newInstance(); 
	     	// Connection to the database 
			Connection dbConnection = DriverManager.getConnection(Manager.url, Manager.userDB, Manager.password);
	        Statement dbStatement = dbConnection.createStatement();
			for(int i=0; i<v.size(); i++){
				to = (TableAntro)v.elementAt(i);
				vid = Integer.parseInt(to.getAttribute(to.indexPI7).toString());	
				// Decrements PI7 by one for every row above nv, e.g. values 1, 2, 3, 4 with nv 2
				// become 1, 2, 2, 3; nv of 0 or less changes nothing.
				if((vid>nv) && (nv>0)) {
					dbid = to.getId();
	     			String query = "UPDATE ANTRO_DATAS SET PI7 = "+(vid-1)+" WHERE ID = "+dbid;
	     			dbStatement.execute(query);
				}
			}
			dbStatement.close();
			dbConnection.close();
		}
		// Reached also when no rows match, so an empty selection counts as success.
		result = 0;
	}
	catch(Exception e){
		e.printStackTrace();
		result = 1;
	}	
	return result;
}

/**
 * Counterpart of initialize: it raises PI7 by one for rows whose PI10 exceeds nage, and returns 0
 * on success or 1 on an exception.
 */
public static int iniVnum(String pid, double nage){
	int result = 1;
	Vector v= null;
	TableAntro to = new TableAntro(null,null,null,null,null);
	TableAntro to2 = new TableAntro(null,null,null,null,null);
	TableAntroManager tm = new TableAntroManager();
	to.setAttribute(to.indexPI1, pid);
	// Rows of this pid with PI10 bounded by 0 and 20.
	to.setAttribute(to.indexPI10, new Integer(0));
	to2.setAttribute(to.indexPI10, new Integer(20));
	try{	
		v = tm.select(to, to2, true, "PI10");

		if(v.size()>0){
			Class.forName(Manager.driver).newInstance(); 
	     	// Connection to the database 
			Connection dbConnection = DriverManager.getConnection(Manager.url, Manager.userDB, Manager.password);
	        PreparedStatement dbStatement = dbConnection.prepareStatement("UPDATE ANTRO_DATAS SET PI7 = ? WHERE ID = ?");
			for(int i=0; i<v.size(); i++){
				to = (TableAntro)v.elementAt(i);
				double age = Double.parseDouble(to.getAttribute(to.indexPI10).toString());
				int vid = Integer.parseInt(to.getAttribute(to.indexPI7).toString());
				// E.g. PI10 values 2.0, 3.5 and 5.0 with nage 3.0 raise PI7 on the last two rows;
				// nage of 0 or less updates nothing.
				if((age>nage) && (nage>0)) {
	     			dbStatement.setInt(1, vid+1);
	     			dbStatement.setInt(2, to.getId());
	     			dbStatement.execute();
				}
			}
			dbStatement.close();
			dbConnection.close();
		}
		result = 0;
	}
	catch(Exception e){
		e.printStackTrace();
		result = 1;
	}	
	return result;
}

public static String parseIdentity(String value){	
	// Maps "" and the text "null" to "nc"; a null argument throws NullPointerException at the
	// first equals.
	if(value.equals("")||value.equals("null")||value.equals(null)) return "nc";
	else return value;
}
	
			
public static String createHighResDisplay(String pid){
		String userPath = System.getProperty("user.dir");
        // Paths use backslashes under a "repports" folder of the working directory; if that folder
        // is missing, FileWriter fails and the error is only printed.
        String fimg=userPath+"\\repports\\hr-"+pid+".png";
		StringBuffer sb = new StringBuffer();
		
		// The src value is written without quotes around the path.
		sb.append("<img src="+fimg+">");
		String path = userPath+"\\repports\\hr-"+pid+".html";
		
		try{
			PrintWriter p =
			 new PrintWriter(new BufferedWriter(new FileWriter(path)));
			p.print(sb.toString());
			p.flush();
			p.close();
		}catch(Exception eee){
			eee.printStackTrace();
		}
		
		// The HTML path is returned even when writing failed.
		return path;
	}	


/**
 * Keeps the caller's Hashtable itself, so later changes to it are visible through getRestorePool.
 */
public static void setRestorePool(Hashtable pool){
restore_pool = pool;
}
public static Hashtable getRestorePool(){
return restore_pool;	
}
}
