/*
 * Stand-in for the PersianDate library's date (not served by the registries here): one moment in
 * the Solar Hijri (Shamsi) calendar, which the platform's ICU Persian calendar works out.
 */
package saman.zamani.persiandate;

import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.icu.util.ULocale;

import java.util.Date;

public class PersianDate {
    private static final ULocale PERSIAN = new ULocale("fa_IR@calendar=persian");

    private final Calendar calendar = Calendar.getInstance(PERSIAN);

    public PersianDate(Date date) {
        calendar.setTime(date);
    }

    public int getShYear() {
        return calendar.get(Calendar.YEAR);
    }

    /** 1 (Farvardin) to 12 (Esfand). */
    public int getShMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getShDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public String monthName() {
        return format("MMMM");
    }

    public String dayName() {
        return format("EEEE");
    }

    private String format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, PERSIAN);
        format.setCalendar((Calendar) calendar.clone());
        return format.format(calendar.getTime());
    }
}
