// Stand-in for the PersianDate library (not served here): holds a Gregorian date and gives its
// Jalali (Persian calendar) year, month and day, converted by the platform's ICU calendar.
package saman.zamani.persiandate;

import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

public class PersianDate {
    private int grgYear;
    private int grgMonth;
    private int grgDay;

    /** Today's date. */
    public PersianDate() {
        GregorianCalendar today = new GregorianCalendar();
        grgYear = today.get(Calendar.YEAR);
        grgMonth = today.get(Calendar.MONTH) + 1;
        grgDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setGrgYear(int year) {
        grgYear = year;
    }

    /** Month 1..12. */
    public void setGrgMonth(int month) {
        grgMonth = month;
    }

    public void setGrgDay(int day) {
        grgDay = day;
    }

    /** The Jalali date as {year, month 1..12, day}. */
    int[] toJalali() {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        GregorianCalendar gregorian = new GregorianCalendar(utc);
        gregorian.clear();
        gregorian.set(grgYear, grgMonth - 1, grgDay, 12, 0, 0);
        Calendar persian = Calendar.getInstance(utc, new ULocale("fa_IR@calendar=persian"));
        persian.setTimeInMillis(gregorian.getTimeInMillis());
        return new int[]{persian.get(Calendar.YEAR), persian.get(Calendar.MONTH) + 1,
                persian.get(Calendar.DAY_OF_MONTH)};
    }
}
