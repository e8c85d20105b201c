/*
 * Formats a date with the caller's SimpleDateFormat, so the pattern, locale and time zone all come
 * from it.
 */
package com.pelnenix.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtility {

    private DateUtility() {
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        return format.format(date);
    }
}
