/*
 * Builds one shared, named Restriction for each kind of value used by the table classes, and sets
 * typed minimum and maximum bounds on the INTEGER and DOUBLE ones. A single private instance is
 * created while the class initializes, and its constructor fills every public static field. So the
 * first read of any field, such as TableRestrictions.US1, runs the whole setup. TableSession and
 * TableTDS copy these references into their own per-column arrays, which means several columns can
 * hold the very same Restriction object.
 */
package daldavia.lib.org.spim.jdata.tableObject;

import daldavia.lib.org.spim.jdata.pragmatic.Concept;
import daldavia.lib.org.spim.jdata.pragmatic.RESTRICTION_TYPE;
import daldavia.lib.org.spim.jdata.pragmatic.Restriction;
import daldavia.lib.org.spim.jdata.pragmatic.UNIT;

public class TableRestrictions {

  /**
   * This is the first static initializer, so creating the instance runs the constructor during
   * class initialization, and all the fields below are assigned then.
   */
  private static TableRestrictions singleInstance = new TableRestrictions();

   /**
    * These fields have no initializer of their own, which is why the constructor's assignments
    * survive. Adding "= null" here would reset them after singleInstance is built, because static
    * initializers run in textual order. A field stays null if the constructor throws before
    * reaching it.
    */
   public static Restriction TITLE;
   public static Restriction NAME;
   public static Restriction FNAME;
   public static Restriction ADRESS;
   public static Restriction ZIP;
   public static Restriction TOWN;
   public static Restriction PHONE;
   public static Restriction FAX;
   public static Restriction MAIL;
   public static Restriction CENTER_NAME;
   public static Restriction CENTER_ID;
   public static Restriction US1;
   public static Restriction US2;
   public static Restriction PI1;
   public static Restriction PI2;
   public static Restriction PI3;
   public static Restriction PI4;
   public static Restriction PT1;
   public static Restriction PT2;
   public static Restriction PT3;
   public static Restriction PI6;
   public static Restriction ST1;
   public static Restriction ST2;
   public static Restriction ST3;
   public static Restriction PI7;
   public static Restriction PI8;
   public static Restriction PI9;
   public static Restriction PI10;
   public static Restriction DI1;
   public static Restriction E3;
   public static Restriction E10;
   public static Restriction E25;
   public static Restriction E50;
   public static Restriction E75;
   public static Restriction E90;
   public static Restriction E97;
   public static Restriction SDVAL;
   public static Restriction HM3;
   public static Restriction HM2;
   public static Restriction HM1;
   public static Restriction HMI;
   public static Restriction HP1;
   public static Restriction HP2;
   public static Restriction HP3;

  /**
   * The constructor is private, so singleInstance is the only instance. Its work is the static
   * assignments, not any instance state. STRING restrictions get no bounds, INTEGER ones get
   * Integer bounds, and DOUBLE ones get Double bounds.
   */
  private TableRestrictions() {
    super();
    // One try covers every assignment, so an exception from any constructor or setter stops the
    // sequence at that point. Fields assigned earlier keep their objects and the later ones stay
    // null.
    try {
    ZIP = new Restriction("ZIP", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.INTEGER );
    // ZIP accepts integers from -1 up to 99999.
    ZIP.setMin(new Integer(-1));
    ZIP.setMax(new Integer(99999));
    TITLE = new Restriction("TITLE", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    NAME = new Restriction("NAME", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    FNAME = new Restriction("FNAME", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    ADRESS = new Restriction("ADRESS", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    TOWN = new Restriction("TOWN", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    PHONE = new Restriction("PHONE", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    FAX = new Restriction("FAX", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    MAIL = new Restriction("MAIL", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    CENTER_NAME = new Restriction("CENTER_NAME", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    CENTER_ID = new Restriction("CENTER_ID", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    US1 = new Restriction("US1", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    US2 = new Restriction("US2", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    // ST1/ST2/ST3 and PT1/PT2/PT3 use the same three integer ranges: 0..31, 0..12 and 1901..the
    // current year.
    ST1 = new Restriction("ST1", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.INTEGER );
    ST1.setMin(new Integer(0));
    ST1.setMax(new Integer(31));
    ST2 = new Restriction("ST2", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.INTEGER );
    ST2.setMin(new Integer(0));
    ST2.setMax(new Integer(12));
    ST3 = new Restriction("ST3", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.INTEGER );
    ST3.setMin(new Integer(1901));
    // The year is read from the system calendar once, when the class initializes. A process
    // started in one year keeps that year as the maximum even after the calendar year changes.
    ST3.setMax(new Integer(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)));
    PT1 = new Restriction("PT1", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.INTEGER );
    PT1.setMin(new Integer(0));
    PT1.setMax(new Integer(31));
    PT2 = new Restriction("PT2", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.INTEGER );
    PT2.setMin(new Integer(0));
    PT2.setMax(new Integer(12));
    PT3 = new Restriction("PT3", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.INTEGER );
    PT3.setMin(new Integer(1901));
    PT3.setMax(new Integer(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)));
    PI1 = new Restriction("PI1", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    PI2 = new Restriction("PI2", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    PI3 = new Restriction("PI3", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    PI4 = new Restriction("PI4", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    PI6 = new Restriction("PI6", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.STRING );
    // PI7 is the only INTEGER among the PI restrictions, bounded 0..200; PI8 to PI10 below are
    // DOUBLE and take Double bounds.
    PI7 = new Restriction("PI7", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.INTEGER );
    PI7.setMin(new Integer(0));
    PI7.setMax(new Integer(200));
    PI8 = new Restriction("PI8", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE );
    PI8.setMin(new Double(0));
    PI8.setMax(new Double(220));
    PI9 = new Restriction("PI9", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE );
    PI9.setMin(new Double(0));
    PI9.setMax(new Double(220));
    PI10 = new Restriction("PI10", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE );
    PI10.setMin(new Double(0));
    PI10.setMax(new Double(99));

    DI1 = new Restriction("DI1", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    DI1.setMin(new Double(0));
    DI1.setMax(new Double(21));
    // The seven E restrictions all use 0..200 but are separate objects, so changing the bounds of
    // one leaves the others unchanged.
    E3 = new Restriction("E3", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    E3.setMin(new Double(0));
    E3.setMax(new Double(200));
    E10 = new Restriction("E10", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    E10.setMin(new Double(0));
    E10.setMax(new Double(200));
    E25 = new Restriction("E25", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    E25.setMin(new Double(0));
    E25.setMax(new Double(200));
    E50 = new Restriction("E50", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    E50.setMin(new Double(0));
    E50.setMax(new Double(200));
    E75 = new Restriction("E75", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    E75.setMin(new Double(0));
    E75.setMax(new Double(200));
    E90 = new Restriction("E90", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    E90.setMin(new Double(0));
    E90.setMax(new Double(200));
    E97 = new Restriction("E97", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    E97.setMin(new Double(0));
    E97.setMax(new Double(200));

    // SDVAL is the only restriction allowing negative values, -10000..10000. TableTDS assigns this
    // single object to six columns, so changing its bounds changes the check for all six.
    SDVAL = new Restriction("SDVAL", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    SDVAL.setMin(new Double(-10000));
    SDVAL.setMax(new Double(10000));

    // HM3 through HP3 are seven separate restrictions, all with the range 0..250.
    HM3 = new Restriction("HM3", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    HM3.setMin(new Double(0));
    HM3.setMax(new Double(250));
    HM2 = new Restriction("HM2", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    HM2.setMin(new Double(0));
    HM2.setMax(new Double(250));
    HM1 = new Restriction("HM1", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    HM1.setMin(new Double(0));
    HM1.setMax(new Double(250));
    HMI = new Restriction("HMI", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    HMI.setMin(new Double(0));
    HMI.setMax(new Double(250));
    HP1 = new Restriction("HP1", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    HP1.setMin(new Double(0));
    HP1.setMax(new Double(250));
    HP2 = new Restriction("HP2", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    HP2.setMin(new Double(0));
    HP2.setMax(new Double(250));
    HP3 = new Restriction("HP3", "", "", (Concept) null,(UNIT) null, RESTRICTION_TYPE.DOUBLE);
    HP3.setMin(new Double(0));
    HP3.setMax(new Double(250));

    } catch(Exception e) {
      // The exception is printed and swallowed, so class initialization still completes and
      // callers see null fields instead of an error.
      e.printStackTrace();
    }
  }

}
