/*
 * Represents a date-time whose year, month, day, hour, minute, second and millisecond may each be
 * known or unknown. The values live in a GregorianCalendar, and a parallel array of presence flags
 * is indexed by the static field indices. The parsers create an instance with the right flags
 * through the boolean constructor, then write only the present fields through set, whose setters
 * refuse absent fields. Getters throw for absent fields, and compareTo, equals and the two string
 * forms use only the fields present, while before and after expand unknown fields into the
 * earliest or latest complete date. Years below 100 get the static default century added by the
 * int constructors and by setYear, and before zeroes that century while it runs.
 */
package daldavia.lib.org.spim.jdata;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Date value with missing information is a group of individual possible dates.
 */
public class PragmaDate extends GenObject implements Comparable, Cloneable{
    /**
     * Each index below takes the next value of count: year 0, month 1, day 2, hour 3, minute 4,
     * second 5 and millisecond 6, leaving count at 7, the number of fields. The order runs from
     * most to least significant, which compareTo, before, after and the precision scan in toString
     * depend on. milliSecondIndex must stay last because several loops stop at count - 1 to leave
     * it out.
     */
    private static int count = 0;
    private final static int yearIndex = count++;
    private final static int monthIndex = count++;
    private final static int dayIndex = count++;
    private final static int hourIndex = count++;
    private final static int minuteIndex = count++;
    private final static int secondIndex = count++;
    private final static int milliSecondIndex = count++;
    /**
     * Static, so it is shared by all instances. It is added to any year below 100 given to the int
     * constructors or to setYear, so 96 becomes 1996.
     */
    private static int defaultCentury = 1900;

    /**
     * Holds the values of all fields, absent ones included. An absent field keeps whatever the
     * calendar happens to contain (the current time, the cleared epoch values or a Date's fields)
     * and is hidden only by its flag.
     */
    private GregorianCalendar calendar;

    /**
     * One flag per index, sized by count. A false entry makes the matching getter, set and the
     * string forms treat that field as unknown.
     */
    public boolean[] present = new boolean[count];
    private boolean partialComparison = false;
    /**
     * Marker date (2157, 1, 1) interpreted as <code>null</code> by the toString methods.
     */
    public static PragmaDate asNull = new PragmaDate(2157,1,1);

    /**
     * Constructs a PragmaDate set to the current time. All information are present.
     */
    public PragmaDate() {
        // GregorianCalendar's no-argument constructor takes the current time in the default time
        // zone, so every field has a real value to back its true flag.
        calendar = new GregorianCalendar();
        for (int i = 0; i < count; i++)
            present[i] = true;
    }


    /**
     * Constructs a PragmaDate set to the current time.
     * @param milliSecond true if milliSecond information is present.
     */
    public PragmaDate(boolean milliSecond) {
        calendar = new GregorianCalendar();
        // Flags every field before milliSecondIndex, which relies on millisecond being the last
        // index.
        for (int i = 0; i < count - 1; i++)
            present[i] = true;
        present[milliSecondIndex] = milliSecond;
    }

    /**
     * Constructs a defined PragmaDate object. Idem {@link java.util.GregorianCalendar#GregorianCalendar(int year, int month, int dayOfMonth)}
     * with year = (year < 100) ? year + defaultCentury : year.
     * @param year
     * @param month
     * @param date
     */
    public PragmaDate(int year, int month, int date) {
        int y = year;
        // For example 96 with the default century of 1900 is stored as 1996, while 2157 is kept as
        // given.
        if (year < 100)
            y += getDefaultCentury();
        // Months are 1-based here and 0-based in Calendar, hence month - 1; month 3 becomes
        // Calendar.MARCH, which is 2.
        calendar = new GregorianCalendar(y, month - 1, date);
        // The first loop flags year through hour, then the second loop starts again at hourIndex
        // and clears hour through millisecond, so only year, month and day end up present.
        for (int i = 0; i <= hourIndex; i++) {
            present[i] = true;
        }
        for (int i = hourIndex; i < count; i++) {
            present[i] = false;
        }
    }

    /**
     * Constructs a defined PragmaDate object. Idem {@link java.util.GregorianCalendar#GregorianCalendar(int year, int month, int dayOfMonth, int hourOfDay, int minute)}
     * with year = (year < 100) ? year + defaultCentury : year.
     * @param year
     * @param month
     * @param date
     * @param hour
     * @param minute
     */
    public PragmaDate(int year, int month, int date, int hour, int minute) {
        int y = year;
        if (year < 100)
            y += getDefaultCentury();
        calendar = new GregorianCalendar(y, month - 1, date, hour , minute);
        // Flags year through minute and clears second and millisecond.
        for (int i = 0; i < secondIndex; i++)
            present[i] = true;
        for (int i = secondIndex; i < count; i++)
            present[i] = false;
    }

    /**
     * Constructs a defined PragmaDate object. Idem {@link java.util.GregorianCalendar#GregorianCalendar(int year, int month, int dayOfMonth, int hourOfDay, int minute, int second)}
     * with year = (year < 100) ? year + defaultCentury : year.
     * @param year
     * @param month
     * @param date
     * @param hour
     * @param minute
     * @param second
     */
    public PragmaDate(int year, int month, int date, int hour, int minute, int second) {
        int y = year;
        if (year < 100)
            y += getDefaultCentury();
        calendar = new GregorianCalendar(y, month - 1, date, hour , minute, second);
        // Flags year through second; millisecond is the only field left absent.
        for (int i = 0; i < milliSecondIndex; i++)
            present[i] = true;
        for (int i = milliSecondIndex; i < count; i++)
            present[i] = false;
    }

    /**
     * Builds a shell with the given flags and no values. clear() unsets every calendar field, so
     * until set is called the calendar computes from the epoch defaults (1 January 1970,
     * midnight). The parsers and before/after create their result this way and then call set,
     * which only accepts the fields flagged here.
     */
    public PragmaDate(boolean year, boolean month, boolean day, boolean hour, boolean minute, boolean second, boolean milliSecond) {
        calendar = new GregorianCalendar();
        calendar.clear();
        present[yearIndex] = year;
        present[monthIndex] = month;
        present[dayIndex] = day;
        present[hourIndex] = hour;
        present[minuteIndex] = minute;
        present[secondIndex] = second;
        present[milliSecondIndex] = milliSecond;
    }

    /**
     * Copies every field of d into the calendar, milliseconds included, but flags milliseconds
     * absent, so getMilliSecond throws and toString stops at seconds.
     */
    public PragmaDate(Date d) {
        calendar = new GregorianCalendar();
        calendar.setTime(d);
        present[yearIndex] = true;
        present[monthIndex] = true;
        present[dayIndex] = true;
        present[hourIndex] = true;
        present[minuteIndex] = true;
        present[secondIndex] = true;
        present[milliSecondIndex] = false;
    }

    /**
     * Returns true if date information for index is present.
     * @param index
     * @return
     */
    public boolean isSet(int index) {
        // index must be one of the index constants 0 to 6; any other value fails on the array
        // access.
        return present[index];
    }

    /**
     * Return true if year information is present.
     * @return
     */
   public boolean isSetYear() {
        return present[yearIndex];
    }

    /**
     * Return true if month information is present.
     * @return
     */
    public boolean isSetMonth() {
        return present[monthIndex];
    }

    /**
     * Return true if day information is present.
     * @return
     */
    public boolean isSetDay() {
        return present[dayIndex];
    }


    /**
     * Return true if hour information is present.
     * @return
     */
    public boolean isSetHour() {
        return present[hourIndex];
    }


    /**
     * Return true if minute information is present.
     * @return
     */
    public boolean isSetMinute() {
        return present[minuteIndex];
    }

    /**
     * Return true if second information is present.
     * @return
     */
    public boolean isSetSecond() {
        return present[secondIndex];
    }

    /**
     * Return true if milliSecond information is present.
     * @return
     */
    public boolean isSetMilliSecond() {
        return present[milliSecondIndex];
    }

    /**
     * Returns defaultCentury. Used to "calculate" dates when short year is given.
     * @return
     */
    public int getDefaultCentury() {
        // Reads the static field, so while a before call is running it returns 0 and years below
        // 100 are stored as given.
        return defaultCentury;
    }

    /**
     * Returns the information at index. Throws a NoSuchElementException if information is not present.
     * @param index
     * @return
     */
    public int get(int index) {
        // The presence check comes first, so an absent field throws NoSuchElementException before
        // the index is matched. Each branch delegates to the named getter, which repeats the
        // check.
        if (present[index]) {
            if (index == yearIndex)
                return getYear();
            if (index == monthIndex)
                return getMonth();
            if (index == dayIndex)
                return getDay();
            if (index == hourIndex)
                return getHour();
            if (index == minuteIndex)
                return getMinute();
            if (index == secondIndex)
                return getSecond();
            if (index == milliSecondIndex)
                return getMilliSecond();
            else
                throw new NoSuchElementException("PragmaDate get(int index) " + Message.unknownIndex() + index);
        }
        else
            throw new NoSuchElementException("PragmaDate get(int index) " + Message.notPresentInformation());
    }

    /**
     * Returns the year. Throws a NoSuchElementException if information is not present.
     * @return
     */
    public int getYear() {
        if (present[yearIndex])
            return calendar.get(Calendar.YEAR);
        else
            throw new NoSuchElementException("PragmaDate getYear() " + Message.notPresentInformation());
    }

    /**
     * Returns the month. Throws a NoSuchElementException if information is not present.
     * @return
     */
    public int getMonth() {
        // Calendar.MONTH is 0-based, so January (0) is returned as 1, matching the 1-based months
        // taken by the constructors and setMonth.
        if (present[monthIndex])
            return calendar.get(Calendar.MONTH) + 1;
        else
            throw new NoSuchElementException("PragmaDate getMonth() " + Message.notPresentInformation());
    }

    /**
     * Returns the day. Throws a NoSuchElementException if information is not present.
     * @return
     */
    public int getDay() {
        // Calendar.DATE is the day of the month, 1 to 31.
        if (present[dayIndex])
            return calendar.get(Calendar.DATE);
        else
            throw new NoSuchElementException("PragmaDate getDay() " + Message.notPresentInformation());
   }

    /**
     * Returns the hour. Throws a NoSuchElementException if information is not present.
     * @return
     */
    public int getHour() {
        // HOUR_OF_DAY gives the 24-hour value 0 to 23, so 9 PM returns 21.
        if (present[hourIndex])
            return calendar.get(Calendar.HOUR_OF_DAY);
        else
            throw new NoSuchElementException("PragmaDate getHour() " + Message.notPresentInformation());
    }

    /**
     * Returns the minute. Throws a NoSuchElementException if information is not present.
     * @return
     */
    public int getMinute() {
        if (present[minuteIndex])
            return calendar.get(Calendar.MINUTE);
        else
            throw new NoSuchElementException("PragmaDate getMinute() " + Message.notPresentInformation());
    }

    /**
     * Returns the second. Throws a NoSuchElementException if information is not present.
     * @return
     */
    public int getSecond() {
        if (present[secondIndex])
            return calendar.get(Calendar.SECOND);
        else
            throw new NoSuchElementException("PragmaDate getSecond() " + Message.notPresentInformation());
    }

    /**
     * Returns the milliSecond. Throws a NoSuchElementException if information is not present.
     * @return
     */
    public int getMilliSecond() {
        if (present[milliSecondIndex])
            return calendar.get(Calendar.MILLISECOND);
        else
            throw new NoSuchElementException("PragmaDate getMilliSecond() " + Message.notPresentInformation());
    }

    /**
     * Returns true when last PragmaDate compareTo was a partial comparison.
     * @return
     */
    public boolean getPartialComparaison() {
        return partialComparison;
    }

    /**
     * Casts o to PragmaDate and compares it with this date.
     */
    public int compareTo(Object o) {
        PragmaDate date;
        try {
            date = (PragmaDate) o;
        }
        catch(ClassCastException e) {
            // o is non-null here, because only a non-null object can fail a cast. The rethrown
            // exception names both classes.
            throw new ClassCastException("PragmaDate compareTo(Object o) " + Message.canNotCast()
                    + o.getClass().getName() + Message.to() + getClass().getName());
        }
        return compareTo(date);
    }


    /**
     * Compares the information field by field and returns the first nonzero difference, or 0.
     * Information missing in only one of the dates is skipped (partial comparison).
     * An IllegalArgumentException is thrown if a common information follows a skipped one,
     * or if each date misses information the other one has.
     */
    public int compareTo(PragmaDate date) throws IllegalArgumentException {
        // unknownThis records that this date lacked a field the other had, and unknownDate the
        // reverse. Meeting both directions means the dates cannot be ordered, which throws.
        boolean unknownThis = false;
        boolean unknownDate = false;
        // Reset on every call, so the flag reflects only the latest comparison.
        partialComparison = false;

        for (int i = 0; i < count; i++) {

            if (present[i] && date.present[i]) {
                // A field common to both after a skipped one cannot be ordered, since the skipped
                // higher field might reverse the result. Because of this throw, a nonzero result
                // always comes with partialComparison false. For example, year+hour against
                // year+month+hour skips month and then throws at hour.
                if (partialComparison)
                    throw new IllegalArgumentException("1 PragmaDate compareTo(PragmaDate date) " + Message.canNotCompareUnknownInformation());
                // The raw difference is returned, not -1 or 1: comparing year 1996 with 1990 gives
                // 6, and month 3 with month 5 gives -2.
                int delta = get(i) - date.get(i);
                if (delta != 0) {
                    return delta;
                }
             }
            else if (!present[i] && date.present[i]) {
                // Throws if the other date already lacked a field that this one had.
                if (unknownDate)
                    throw new IllegalArgumentException("2 PragmaDate compareTo(PragmaDate date) " + Message.canNotCompareUnknownInformation());
                unknownThis = true;
                partialComparison = true;
            }
            else if (present[i] && !date.present[i]) {
                if (unknownThis)
                    throw new IllegalArgumentException("3 PragmaDate compareTo(PragmaDate date) " + Message.canNotCompareUnknownInformation());
                unknownDate = true;
                partialComparison = true;
            }

       }
        // Reached when all common fields are equal or the rest were skipped. For example, 03/1996
        // against 15/03/1996 compares year and month, skips the day and returns 0 with
        // partialComparison true.
        return 0;
    }

    /**
     * Returns a new date with every field present (milliseconds only when milliSecond is true),
     * holding the earliest complete value this partial date could stand for. Fields up to
     * precIndex keep their known value or get the minimum, and fields after precIndex always get
     * the minimum. For "1996/?/? 9:58" with milliSecondIndex this gives 01/01/1996 09:58:00.
     */
    public PragmaDate before(int precIndex, boolean milliSecond) {

        // All fields of pd are flagged present so that the set calls below do not throw.
        PragmaDate pd = new PragmaDate(true, true, true, true, true, true, milliSecond);
        // format bounds both loops so that milliseconds are never set on pd when its flag is
        // false, which would make set throw.
        int format = milliSecond ? count : count - 1;
        int old = getDefaultCentury();
        setDefaultCentury(0);

        for(int i = 0;(i <= precIndex) && (i < format); i++) {
            // getActualMinimum is read from this date. For an absent field it falls back to the
            // calendar's general minimum: month 1, day 1, hour 0.
            if (present[i])
                pd.set(i, get(i));
            else
                pd.set(i, getActualMinimum(i));
        }

        for(int i = precIndex + 1; i < format; i++) {
                    // Also runs on present fields, so precision beyond precIndex is discarded:
                    // before(dayIndex, false) on 15/03/1996 10:20 gives 15/03/1996 00:00:00.
                    pd.set(i, getActualMinimum(i));
        }

        setDefaultCentury(old);
        return pd;
    }

    /**
     * Mirror of before that yields the latest complete value: known fields up to precIndex are
     * copied and all others get the maximum. The century is left alone because maximum years are
     * far above 99. For "1996/?/? 9:58" with milliSecondIndex it gives 31/12/1996 09:58:59.
     */
    public PragmaDate after(int precIndex, boolean milliSecond) {

        PragmaDate pd = new PragmaDate(true, true, true, true, true, true, milliSecond);
        int format = milliSecond ? count : count - 1;

        for(int i = 0;(i <= precIndex) && (i < format); i++) {
            // Day maxima come from getActualMaximum, which uses this date's month and year, so the
            // result depends on which of those are known.
            if (present[i])
                pd.set(i, get(i));
            else
                pd.set(i, getActualMaximum(i));
        }

        for(int i = precIndex + 1; i < format; i++) {
                    // For example, after(monthIndex, false) on 15/02/2000 sets the day to 29,
                    // since February 2000 has 29 days, and sets hour, minute and second to 23, 59
                    // and 59.
                    pd.set(i, getActualMaximum(i));
        }

        return pd;
    }

    /**
     * For a present field, asks this date's calendar for its actual minimum. For an absent field,
     * uses getMinimum, the smallest value any date could have. Months are shifted to 1-based.
     */
    private int getActualMinimum(int index) {
        if (present[index]) {
            if (index == yearIndex)
                return calendar.getActualMinimum(Calendar.YEAR);
            else if (index == monthIndex)
                return calendar.getActualMinimum(Calendar.MONTH) + 1;
            else if (index == dayIndex)
                return calendar.getActualMinimum(Calendar.DATE);
            else if (index == hourIndex)
                return calendar.getActualMinimum(Calendar.HOUR_OF_DAY);
            else if (index == minuteIndex)
                return calendar.getActualMinimum(Calendar.MINUTE);
            else if (index == secondIndex)
                return calendar.getActualMinimum(Calendar.SECOND);
            else if (index == milliSecondIndex)
                return calendar.getActualMinimum(Calendar.MILLISECOND);
            else
                throw new NoSuchElementException("PragmaDate getActualMinimum(int index) " + Message.unknownIndex() + index);
        }
        else
            return getMinimum(index);
    }

    /**
     * Calendar.getMinimum gives fixed bounds that do not depend on the stored date, such as 1 for
     * the day of the month and 0 for hours.
     */
    private int getMinimum(int index) {
        if (index == yearIndex)
            return calendar.getMinimum(Calendar.YEAR);
        else if (index == monthIndex)
            return calendar.getMinimum(Calendar.MONTH) + 1;
        else if (index == dayIndex)
            return calendar.getMinimum(Calendar.DATE);
        else if (index == hourIndex)
            return calendar.getMinimum(Calendar.HOUR_OF_DAY);
        else if (index == minuteIndex)
            return calendar.getMinimum(Calendar.MINUTE);
        else if (index == secondIndex)
            return calendar.getMinimum(Calendar.SECOND);
        else if (index == milliSecondIndex)
            return calendar.getMinimum(Calendar.MILLISECOND);
        else
            throw new NoSuchElementException("PragmaDate getMinimum(int index) " + Message.unknownIndex() + index);
    }

    /**
     * Works like getActualMinimum for maxima, except that a day, present or not, is bounded by the
     * length of its month whenever the month is known.
     */
    private int getActualMaximum(int index) {
        if (present[index]) {
            if (index == yearIndex)
                return calendar.getActualMaximum(Calendar.YEAR);
            else if (index == monthIndex)
                return calendar.getActualMaximum(Calendar.MONTH) + 1;
            else if (index == dayIndex) {
                // Without a known month, the day can only be bounded by the general maximum of 31.
                if (present[monthIndex]) {
                    // With no year known, the calendar's year is replaced by 1900 to get a fixed
                    // month length; 1900 is not a leap year, so February gives 28. This writes
                    // into this date's own calendar, and the change stays there, hidden behind the
                    // absent year flag.
                    if (!present[yearIndex])
                        calendar.set(Calendar.YEAR, 1900);
                    return calendar.getActualMaximum(Calendar.DATE);
                }
                else
                    return calendar.getMaximum(Calendar.DATE);
            }
            else if (index == hourIndex)
                return calendar.getActualMaximum(Calendar.HOUR_OF_DAY);
            else if (index == minuteIndex)
                return calendar.getActualMaximum(Calendar.MINUTE);
            else if (index == secondIndex)
                return calendar.getActualMaximum(Calendar.SECOND);
            else if (index == milliSecondIndex)
                return calendar.getActualMaximum(Calendar.MILLISECOND);
            else
                throw new NoSuchElementException("PragmaDate getActualMaximum(int index) " + Message.unknownIndex() + index);
        }
        else if ((index == dayIndex) && present[monthIndex]) {
            // Same rule for an absent day: ?/02/? gives 28, while ?/02/2000 gives 29 from the real
            // year.
            if (!present[yearIndex])
                calendar.set(Calendar.YEAR, 1900);
            return calendar.getActualMaximum(Calendar.DATE);
        }
        else
            return getMaximum(index);

    }

    /**
     * Fixed upper bounds of GregorianCalendar, such as 31 days, 23 hours and 999 milliseconds.
     * Months are shifted to 1-based, so 11 becomes 12.
     */
    private int getMaximum(int index) {
        if (index == yearIndex)
            return calendar.getMaximum(Calendar.YEAR);
        else if (index == monthIndex)
            return calendar.getMaximum(Calendar.MONTH) + 1;
        else if (index == dayIndex)
            return calendar.getMaximum(Calendar.DATE);
        else if (index == hourIndex)
            return calendar.getMaximum(Calendar.HOUR_OF_DAY);
        else if (index == minuteIndex)
            return calendar.getMaximum(Calendar.MINUTE);
        else if (index == secondIndex)
            return calendar.getMaximum(Calendar.SECOND);
        else if (index == milliSecondIndex)
            return calendar.getMaximum(Calendar.MILLISECOND);
        else
            throw new NoSuchElementException("PragmaDate getMaximum(int index) " + Message.unknownIndex() + index);
    }


    /**
     * Set defaultCentury to dc (added to years given with less than 100).
     * @param dc
     */
    private void setDefaultCentury(int dc) {
        // Writes the static field, which affects every instance. Its only caller is before, which
        // restores the previous value.
        defaultCentury = dc;
    }
    /**
     * Set information defined by index to value.
     * @param index
     * @param value
     */

    private void set(int index, int value) {
        // Requires the field to be flagged present; the parsers and before/after create their
        // target with the flags set first, so these calls succeed. Values use the same conventions
        // as get: 1-based months and 24-hour hours.
        if (present[index]) {
            if (index == yearIndex)
                 setYear(value);
            else if (index == monthIndex)
                setMonth(value);
            else if (index == dayIndex)
                setDay(value);
            else if (index == hourIndex)
                setHour(value);
            else if (index == minuteIndex)
                setMinute(value);
            else if (index == secondIndex)
                setSecond(value);
            else if (index == milliSecondIndex)
                setMilliSecond(value);
            else
                throw new NoSuchElementException("PragmaDate set(int index, int value) " + Message.unknownIndex() + index);
        }
        else
            throw new NoSuchElementException("PragmaDate set(int index, int value) " + Message.notPresentInformation());
    }

    /**
     * Set the year to the value.
     * @param year
     */
    private void setYear(int year) {
        // Applies the default century as the constructors do, so set(yearIndex, 96) stores 1996
        // unless before has set the century to 0.
        int y = year;
        if (year < 100)
            y += getDefaultCentury();
        if (present[yearIndex]) {
            calendar.set(Calendar.YEAR, y);
        }
        else
            throw new NoSuchElementException("PragmaDate setYear(int year) " + Message.notPresentInformation());
    }

    /**
     * Set the month to value.
     * @param month
     */
    private void setMonth(int month) {
        if (present[monthIndex]) {
            // Calendar.set is lenient by default, so an out-of-range value such as month 13 is not
            // rejected here. It rolls into the next year when the calendar is next computed.
            calendar.set(Calendar.MONTH, month-1);
        }
        else
            throw new NoSuchElementException("PragmaDate setMonth(int month) " + Message.notPresentInformation());
    }

    /**
     * Set the day to value.
     * @param day
     */
    private void setDay(int day) {
        if (present[dayIndex]) {
            calendar.set(Calendar.DATE, day);
        }
        else
            throw new NoSuchElementException("PragmaDate setDay(int day) " + Message.notPresentInformation());
    }

    /**
     * Set the hour to value.
     * @param hour
     */
    private void setHour(int hour) {
        if (present[hourIndex])
            calendar.set(Calendar.HOUR_OF_DAY, hour);
        else
            throw new NoSuchElementException("PragmaDate setHour(int hour) " + Message.notPresentInformation());
    }

    /**
     * Set the minute to value.
     * @param minute
     */
    private void setMinute(int minute) {
        if (present[minuteIndex])
            calendar.set(Calendar.MINUTE, minute);
        else
            throw new NoSuchElementException("PragmaDate setMinute(int minute) " + Message.notPresentInformation());
    }

    /**
     * Set the second to value.
     * @param second
     */
    private void setSecond(int second) {
        if (present[secondIndex])
            calendar.set(Calendar.SECOND, second);
        else
            throw new NoSuchElementException("PragmaDate setSecond(int second) " + Message.notPresentInformation());
    }

    /**
     * Set the milliSecond to value.
     * @param milliSecond
     */
    private void setMilliSecond(int milliSecond) {
        if (present[milliSecondIndex])
            calendar.set(Calendar.MILLISECOND, milliSecond);
        else
            throw new NoSuchElementException("PragmaDate setMilliSecond(int milliSecond) " + Message.notPresentInformation());
    }

    /**
     * Make a deep copy of this PragmaDate.
     * @return
     */
    public Object clone() {
        // Starts from the current-time constructor only to get an instance. Both its calendar and
        // its flags are then replaced by copies, so later changes to the clone leave this date
        // untouched.
        PragmaDate pd = new PragmaDate();
        pd.calendar = (GregorianCalendar) calendar.clone();
        for (int i = 0; i < count; i++)
            pd.present[i] = present[i];
        pd.partialComparison = partialComparison;
        return pd;
    }

    /**
     * Add the information value to information defined by index.
     * Throws an IllegalArgumentException if the addition changes information that is not present.
     * @param index
     * @param value
     */
    public void add(int index, int value) throws IllegalArgumentException {
        // Snapshot of the calendar taken before the addition, used below to detect changes to
        // absent fields.
        Calendar c = (Calendar) calendar.clone();
        if (present[index]) {
            // Calendar.add carries into larger fields, so adding one day to 31 December also
            // changes the month and the year.
            if (index == yearIndex)
                calendar.add(Calendar.YEAR, value);
            else if (index == monthIndex)
                 calendar.add(Calendar.MONTH, value);
            else if (index == dayIndex)
                 calendar.add(Calendar.DATE, value);
            else if (index == hourIndex)
                 calendar.add(Calendar.HOUR_OF_DAY, value);
            else if (index == minuteIndex)
                 calendar.add(Calendar.MINUTE, value);
            else if (index == secondIndex)
                 calendar.add(Calendar.SECOND, value);
            else if (index == milliSecondIndex)
                 calendar.add(Calendar.MILLISECOND, value);
            else
                throw new NoSuchElementException("PragmaDate add(int index, int value) " + Message.unknownIndex() + index);
        }
        else
            throw new IllegalArgumentException("PragmaDate add(int index, int value) add " + Message.canNotAddToUnknownInformation());

        // Every absent field must be unchanged by the addition: with the year unknown, adding one
        // day to 31/12/? moves the hidden year and throws. The calendar has already been changed
        // when this throws and is not restored.
        if (!isSetYear())
            if (calendar.get(Calendar.YEAR) != c.get(Calendar.YEAR))
                throw new IllegalArgumentException("PragmaDate add(int index, int value) control year " + Message.canNotAddToUnknownInformation());
        if (!isSetMonth())
            if (calendar.get(Calendar.MONTH) != c.get(Calendar.MONTH))
                    throw new IllegalArgumentException("PragmaDate add(int index, int value) control month " + Message.canNotAddToUnknownInformation());
        if (!isSetDay())
            if (calendar.get(Calendar.DATE) != c.get(Calendar.DATE))
                    throw new IllegalArgumentException("PragmaDate add(int index, int value) control day " + Message.canNotAddToUnknownInformation());
        if (!isSetHour())
            if (calendar.get(Calendar.HOUR_OF_DAY) != c.get(Calendar.HOUR_OF_DAY))
                throw new IllegalArgumentException("PragmaDate add(int index, int value) control hour " + Message.canNotAddToUnknownInformation());
        if (!isSetMinute())
            if (calendar.get(Calendar.MINUTE) != c.get(Calendar.MINUTE))
                throw new IllegalArgumentException("PragmaDate add(int index, int value) control minute " + Message.canNotAddToUnknownInformation());
        if (!isSetSecond())
           if (calendar.get(Calendar.SECOND) != c.get(Calendar.SECOND))
                throw new IllegalArgumentException("PragmaDate add(int index, int value) control second " + Message.canNotAddToUnknownInformation());
        if (!isSetMilliSecond())
            if (calendar.get(Calendar.MILLISECOND) != c.get(Calendar.MILLISECOND))
                throw new IllegalArgumentException("PragmaDate add(int index, int value) control milliSecond " + Message.canNotAddToUnknownInformation());
   }

   /**
    * Called by the garbage collector before the object is reclaimed; it only drops the references
    * to the calendar and the flags.
    */
   public void finalize() {
      calendar = null;
      present = null;
   }

    /**
     * Returns true if this date and date have the same information present with the same values.
     * @param date
     * @return
     */
    public boolean equals(PragmaDate date) {
        // Only present fields are compared, so hidden values of absent fields never affect the
        // result, and a field present in just one of the dates makes them unequal. A null date
        // fails with NullPointerException; equals(Object) avoids this by checking for null first.
        for (int i = 0; i < count; i++) {
            if (present[i] && date.present[i]) {
                if (get(i) != date.get(i))
                    return false;
            }
            else if (!present[i] && date.present[i])
                return false;
            else if (present[i] && !date.present[i])
                return false;
            else if (present[i] && !date.present[i])
                ;
        }
        // Two dates with no field present at all are equal.
        return true;
    }

    /**
     * If object parameter is a PragmaDate, returns equals(PragmaDate)
     * @param o
     * @return
     */
    public boolean equals(Object o){
        if (o == null)
            return false;
        PragmaDate pd = null;
        try {
            pd = (PragmaDate) o;
        }
        catch(ClassCastException e) {
            return false;
        }
        return equals(pd);
    }

    /**
     * Formats as day/month/year, then a space and hour:minute:second:millisecond, with ? for an
     * absent field. Each part gets two digits, except the year and the milliseconds, which get
     * three. For "1996/?/? 9:58" this gives ?/?/1996 09:58.
     */
    public String toString() {

        // Identity test, so only the asNull instance itself gives null; another date built as
        // 2157-01-01 is formatted normally.
        if (this == asNull)
            return null;

        // Only print up to the last present information
        int precis = count - 1;
        // precis becomes one past the last present index, and the loop ends by setting i to -1;
        // fields from precis onward are not printed. With no field present, precis stays count -
        // 1, giving ?/?/? ?:?:?.
        for (int i = count - 1; i >= 0;i--){
        	if(present[i]){
        		precis = i+1;
        		i=-1;
        	}
        }

        String f = "";
        int value;

        // Each part is printed only when its index is below precis. A date with only year and
        // month prints 03/1996, and one with only a year prints 1996, which are the forms parse
        // reads back.
        if (dayIndex < precis) {
            if (present[dayIndex]) {
                value = getDay();
                if (value < 10)
                    f = f + "0" + value;
                else
                    f = f + value;
            }
            else
                f += "?";
            f += "/";
        }

        if (monthIndex < precis) {
           if (present[monthIndex]) {
                value = getMonth();
                if (value < 10)
                    f = f + "0" + value;
                else
                    f = f + value;
            }
            else {
                f += "?";
            }
            f += "/";
        }

        if (yearIndex < precis) {
            if (present[yearIndex])
                f = f + "" + getYear();
            else
                f += "?";
            // The space is added only when precis exceeds 3, that is, when hour or a later field
            // is present.
            if (dayIndex < precis - 1)
                f += " ";
        }


        if (hourIndex < precis) {

            if (present[hourIndex]) {
                value = getHour();
                if (value < 10)
                    f = f + "0" + value;
                else
                    f = f + value;
            }
            else
                f += "?";
        }

        if (minuteIndex < precis) {
            if (present[minuteIndex]) {
                value = getMinute();
                if (value < 10)
                    f = f + ":0" + value;
                else
                    f = f + ":" + value;
            }
            else
                f += ":?";
        }

        if (secondIndex < precis) {
            if (present[secondIndex]) {
                value = getSecond();
                if (value < 10)
                    f = f + ":0" + value;
                else
                    f = f + ":" + value;
            }
            else
                f += ":?";
        }

        if (milliSecondIndex < precis) {
            if (present[milliSecondIndex]) {
                value = getMilliSecond();
                // Milliseconds are padded to three digits, so 7 prints :007 and 45 prints :045.
                if (value < 10)
                    f = f + ":00" + value;
 	            else if (value < 100)
                    f = f + ":0" + value;
                else
                    f = f + ":" + value;
           }
            else
                f += ":?";
        }


        return f;
    }



   /**
    * Uses the same fields and padding as toString, but in year/month/day order with a slash before
    * each later date part, matching what parseFromDB reads. For "1996/?/? 9:58" the string built
    * is 1996/?/? 09:58 before the final conversions.
    */
   public String toStringForDB() {
        if (this == asNull)
            return null;

        int precis = count - 1;
        for (int i = count - 1; i >= 0;i--){
        	if(present[i]){
        		precis = i+1;
        		i=-1;
        	}
        }

        String f = "";
        if (yearIndex < precis){
            if (present[yearIndex])
                f = f + "" + getYear();
            else
                f += "?";
        }

        int value;
	    if (monthIndex < precis){
            if (present[monthIndex]) {
                value = getMonth();
                if (value < 10)
                    f = f + "/0" + value;
                else
                    f = f + "/" + value;
            }
            else {
                f += "/?";
            }
        }
	    if (dayIndex < precis){
            if (present[dayIndex]) {
                value = getDay();
                if (value < 10)
                    f = f + "/0" + value;
                else
                    f = f + "/" + value;
            }
            else
                f += "/?";
            // As in toString, the space between date and time is added only when a time field is
            // present.
            if (dayIndex < precis - 1)
                f += " ";
        }


        if (hourIndex < precis) {

            if (present[hourIndex]) {
                value = getHour();
                if (value < 10)
                    f = f + "0" + value;
                else
                    f = f + value;
            }
            else
                f += "?";
        }

        if (minuteIndex < precis) {
            if (present[minuteIndex]) {
                value = getMinute();
                if (value < 10)
                    f = f + ":0" + value;
                else
                    f = f + ":" + value;
            }
            else
                f += ":?";
        }

        if (secondIndex < precis) {
            if (present[secondIndex]) {
                value = getSecond();
                if (value < 10)
                    f = f + ":0" + value;
                else
                    f = f + ":" + value;
            }
            else
                f += ":?";
        }

        if (milliSecondIndex < precis) {
            if (present[milliSecondIndex]) {
                value = getMilliSecond();
                if (value < 10)
                    f = f + ":00" + value;
 	            else if (value < 100)
                    f = f + ":0" + value;
                else
                    f = f + ":" + value;
           }
            else
                f += ":?";
        }
        // The built string goes through stringForSet and then stringForDB before being returned.
        return stringForDB(stringForSet(f));
    }
    /**
     * Reads the toString layout: a date part of day/month/year split on slashes and an optional
     * time part of hour:minute:second:millisecond split on colons, separated by a space, with ?
     * marking an absent field. Returns null when stringForSet gives null.
     */
    public static PragmaDate parse(String date) throws NumberFormatException {

        String dateSt = stringForSet(date);
        if (dateSt == null)
            return null;

        String dateString = null;
        String timeString = null;;

        // Only the first two space-separated tokens are used, and anything after the time is
        // ignored. A blank input makes nextToken throw NoSuchElementException.
        StringTokenizer st1 = new StringTokenizer(dateSt, " ");
        dateString = st1.nextToken();
        if (st1.hasMoreElements())
            timeString = st1.nextToken();

        // pres and temp hold the flags and values per index until the date is built. A -1 in temp
        // is never read, because its flag stays false.
        boolean[] pres = new boolean[count];
        for (int i = 0; i < count; i ++)
            pres[i] = false;
        int[] temp = new int[count];
        for (int i = 0; i < count; i ++)
            temp[i] = -1;
        String token;
        if (dateString != null) {
            dateString = dateString.trim();
            StringTokenizer stDate = new StringTokenizer(dateString, "/");
            // The first token is read as the day; the branches below move it to month or year when
            // fewer than three tokens are given.
            token = stDate.nextToken();
            if (!token.equals("?")) {
                pres[dayIndex] = true;
                temp[dayIndex] = intForSet(token);
            }
            if (stDate.hasMoreElements()) {
                token = stDate.nextToken();
                if (!token.equals("?")) {
                    pres[monthIndex] = true;
                    temp[monthIndex] = intForSet(token);
                }
                if (stDate.hasMoreElements()) {
                    token = stDate.nextToken();
                    if (!token.equals("?")) {
                        pres[yearIndex] = true;
                        temp[yearIndex] = intForSet(token);
                    }
                }
                else {
                    // With only two date tokens, they are read as month and year. For example,
                    // "03/1996" gives month 3 and year 1996, and the day becomes absent. A "?"
                    // token leaves its field absent.
                    pres[yearIndex] = pres[monthIndex];
                    pres[monthIndex] = pres[dayIndex];
                    pres[dayIndex] = false;
                    temp[yearIndex] = temp[monthIndex];
                    temp[monthIndex] = temp[dayIndex];
                }
            }
            else {
                // A single date token is the year, so "1996" gives a year-only date.
                pres[yearIndex] = pres[dayIndex];
                pres[dayIndex] = false;
                temp[yearIndex] = temp[dayIndex];
            }
        }

        if (timeString != null) {
            timeString = timeString.trim();
            StringTokenizer stTime = new StringTokenizer(timeString, ":");
            // Time tokens fill hour, minute, second and millisecond in order. Missing trailing
            // tokens leave those fields absent, so "9:58" sets only hour and minute.
            token = stTime.nextToken();
            if (!token.equals("?")) {
                pres[hourIndex] = true;
                temp[hourIndex] = intForSet(token);
            }
            if (stTime.hasMoreElements()) {
                token = stTime.nextToken();
                if (!token.equals("?")) {
                    pres[minuteIndex] = true;
                    temp[minuteIndex] = intForSet(token);
                }
                if (stTime.hasMoreElements()) {
                    token = stTime.nextToken();
                    if (!token.equals("?")) {
                        pres[secondIndex] = true;
                        temp[secondIndex] = intForSet(token);
                    }
                    if (stTime.hasMoreElements()) {
                        token = stTime.nextToken();
                        if (!token.equals("?")) {
                            pres[milliSecondIndex] = true;
                            temp[milliSecondIndex] = intForSet(token);
                        }
                    }
                }
            }
        }

        // The boolean constructor flags the fields first, so the set calls below are accepted.
        // Years below 100 get the default century in setYear, so "03/96" gives March 1996.
        PragmaDate pd = new PragmaDate(pres[yearIndex], pres[monthIndex], pres[dayIndex],
        pres[hourIndex], pres[minuteIndex], pres[secondIndex], pres[milliSecondIndex]);

        for (int i = 0; i < count; i ++)
            if (pres[i])
                pd.set(i, temp[i]);
        return pd;
    }

    /**
     * Reads the toStringForDB layout: year/month/day followed by the same time part. Unlike parse,
     * it does not shift the fields when fewer date tokens are given, so "1996/03" gives year and
     * month with no day.
     */
    public static PragmaDate parseFromDB(String date) throws NumberFormatException {

        String dateSt = stringForSet(date);
        if (dateSt == null)
            return null;

        String dateString = null;
        String timeString = null;;

        StringTokenizer st1 = new StringTokenizer(dateSt, " ");
        dateString = st1.nextToken();
        if (st1.hasMoreElements())
            timeString = st1.nextToken();

        boolean[] pres = new boolean[count];
        for (int i = 0; i < count; i ++)
            pres[i] = false;
        int[] temp = new int[count];
        for (int i = 0; i < count; i ++)
            temp[i] = -1;
        String token;
        if (dateString != null) {
            dateString = dateString.trim();
            StringTokenizer stDate = new StringTokenizer(dateString, "/");
            token = stDate.nextToken();
            if (!token.equals("?")) {
                pres[yearIndex] = true;
                temp[yearIndex] = intForSet(token);
            }
            if (stDate.hasMoreElements()) {
                token = stDate.nextToken();
                if (!token.equals("?")) {
                    pres[monthIndex] = true;
                    temp[monthIndex] = intForSet(token);
                }
                if (stDate.hasMoreElements()) {
                    token = stDate.nextToken();
                    if (!token.equals("?")) {
                        pres[dayIndex] = true;
                        temp[dayIndex] = intForSet(token);
                    }
                }
            }
        }

        if (timeString != null) {
            timeString = timeString.trim();
            StringTokenizer stTime = new StringTokenizer(timeString, ":");
            token = stTime.nextToken();
            if (!token.equals("?")) {
                pres[hourIndex] = true;
                temp[hourIndex] = intForSet(token);
            }
            if (stTime.hasMoreElements()) {
                token = stTime.nextToken();
                if (!token.equals("?")) {
                    pres[minuteIndex] = true;
                    temp[minuteIndex] = intForSet(token);
                }
                if (stTime.hasMoreElements()) {
                    token = stTime.nextToken();
                    if (!token.equals("?")) {
                        pres[secondIndex] = true;
                        temp[secondIndex] = intForSet(token);
                    }
                    if (stTime.hasMoreElements()) {
                        token = stTime.nextToken();
                        if (!token.equals("?")) {
                            pres[milliSecondIndex] = true;
                            temp[milliSecondIndex] = intForSet(token);
                        }
                    }
                }
            }
        }

        PragmaDate pd = new PragmaDate(pres[yearIndex], pres[monthIndex], pres[dayIndex],
        pres[hourIndex], pres[minuteIndex], pres[secondIndex], pres[milliSecondIndex]);

        for (int i = 0; i < count; i ++)
            if (pres[i])
                pd.set(i, temp[i]);
        return pd;
    }


    /**
     * Runs the parsers and formatters on one sample. It prints the DB and display forms, the
     * before and after expansions (01/01/1996 09:58:00 and 31/12/1996 09:58:59), then the actual
     * and general minimum and maximum for each index.
     */
    public static void main(String[] args) {

        String dateString = "1996/?/? 9:58";
        // Year 1996, hour 9 and minute 58 are present; month and day are absent.
        PragmaDate date = parseFromDB(dateString);
        System.out.println("//" + date.toStringForDB());
        System.out.println(date.toString());
        System.out.println(date.before(milliSecondIndex, false).toString());
        System.out.println(date.after(milliSecondIndex, false).toString());
        // Month and day are absent in this sample, so the day maximum takes the general bound of
        // 31 and the calendar's year is not overwritten.
        for (int i = 0; i < count; i++) {
            System.out.println(date.getActualMinimum(i) + "   "
                    + date.getActualMaximum(i));
            System.out.println(date.getMinimum(i) + "   "
                    + date.getMaximum(i));
            System.out.println();
        }
    }
    }
