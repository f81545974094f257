package com.allelia.dailyproxy.Other;

import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The time from one date to another, both in Utils.date_format, as whole days, hours and minutes.
 * Each getter gives the whole span in its own unit, so 90 minutes are 1 hour and 90 minutes.
 * Text in another format throws IllegalArgumentException.
 */
public class JodaDateDifferent {

    private final LocalDateTime from;
    private final LocalDateTime to;

    public JodaDateDifferent(String from, String to) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(Utils.date_format);
        this.from = formatter.parseLocalDateTime(from);
        this.to = formatter.parseLocalDateTime(to);
    }

    public String getDifferent_Day() {
        return String.valueOf(Days.daysBetween(from, to).getDays());
    }

    public String getDifferent_Hour() {
        return String.valueOf(Hours.hoursBetween(from, to).getHours());
    }

    public String getDifferent_Minutes() {
        return String.valueOf(Minutes.minutesBetween(from, to).getMinutes());
    }
}
