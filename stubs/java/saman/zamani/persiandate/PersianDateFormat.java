/*
 * Stand-in for the PersianDate library's formatter (not served by the registries here). It reads
 * Gregorian text in a java.text pattern; the calendar work is ICU's, in PersianDate.
 */
package saman.zamani.persiandate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    /** Throws ParseException when the text does not start with a date in the pattern. */
    public PersianDate parseGrg(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        return new PersianDate(format.parse(date));
    }
}
