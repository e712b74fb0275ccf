// Stand-in for the Persian-date library's PersianDate: a Jalali (Solar Hijri) date worked out by ICU4J's PersianCalendar.
package saman.zamani.persiandate;

import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.PersianCalendar;
import com.ibm.icu.util.ULocale;

public class PersianDate {
    private static final ULocale PERSIAN = new ULocale("fa_IR");

    private final PersianCalendar calendar;
    /** Weekday names, Saturday first; index with a(date). */
    public final String[] k;
    /** Jalali year, e.g. 1403. */
    public final int year;
    /** Jalali month, 1 (Farvardin) to 12 (Esfand). */
    public final int month;
    /** Jalali day of month, 1 to 31. */
    public final int d;

    /** Today. */
    public PersianDate() {
        this(new PersianCalendar(PERSIAN));
    }

    /** The Jalali date year/month/day; an out-of-range month or day rolls over into the next ones. */
    public PersianDate(int year, int month, int day) {
        this(new PersianCalendar(year, month - 1, day));
    }

    private PersianDate(PersianCalendar calendar) {
        this.calendar = calendar;
        this.year = calendar.get(Calendar.EXTENDED_YEAR);
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.d = calendar.get(Calendar.DAY_OF_MONTH);
        String[] weekdays = new DateFormatSymbols(calendar, PERSIAN).getWeekdays();
        k = new String[7];
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            k[day % 7] = weekdays[day];
        }
    }

    /** Weekday index into k: 0 Saturday ... 6 Friday. */
    public static int a(PersianDate date) {
        return date.calendar.get(Calendar.DAY_OF_WEEK) % 7;
    }

    /** Month name, e.g. "فروردین". */
    public String c() {
        return new DateFormatSymbols(calendar, PERSIAN).getMonths()[month - 1];
    }

    /** This date moved by days (negative: earlier). */
    public PersianDate plusDays(int days) {
        PersianCalendar moved = (PersianCalendar) calendar.clone();
        moved.add(Calendar.DAY_OF_MONTH, days);
        return new PersianDate(moved);
    }

    /** This date moved by months (negative: earlier); the day is clamped to the target month's length. */
    public PersianDate plusMonths(int months) {
        PersianCalendar moved = (PersianCalendar) calendar.clone();
        moved.add(Calendar.MONTH, months);
        return new PersianDate(moved);
    }
}
