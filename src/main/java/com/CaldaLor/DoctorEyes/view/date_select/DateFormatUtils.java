/*
 * Converts between ms timestamps and date text with SimpleDateFormat, in Locale.CHINA and the
 * default time zone. The isPreciseTime flag chooses the pattern. str2Long reports every failure as
 * 0, which the pickers treat as unreadable.
 */
package com.CaldaLor.DoctorEyes.view.date_select;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Conversions between timestamps (ms) and the date texts the date pickers use:
 * "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" with the precise time.
 */
public class DateFormatUtils {
    private static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT_PATTERN = "yyyy-MM-dd HH:mm";

    public static String long2Str(long timestamp, boolean isPreciseTime) {
        // A new formatter is made for each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(isPreciseTime ? DATE_TIME_FORMAT_PATTERN : DATE_FORMAT_PATTERN, Locale.CHINA)
                .format(timestamp);
    }

    /** Parses a date text; 0 when it is empty or doesn't match the format. */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        if (dateStr == null || dateStr.isEmpty()) {
            return 0;
        }
        try {
            // Parsing starts at the beginning of the text and may ignore trailing text. Without
            // precise time, "yyyy-MM-dd HH:mm" text therefore gives 00:00 of that day.
            return new SimpleDateFormat(isPreciseTime ? DATE_TIME_FORMAT_PATTERN : DATE_FORMAT_PATTERN, Locale.CHINA)
                    .parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static int getYearFromLong(long timestamp) {
        // The year is read in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.YEAR);
    }
}
