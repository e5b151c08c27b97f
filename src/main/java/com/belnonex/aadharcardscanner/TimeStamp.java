/*
 * Converts epoch timestamps, given in seconds or milliseconds, to short display text. Times within
 * the last few days become a relative phrase, and older times become a dd-MMM-yyyy date in the
 * device's default time zone.
 */
package com.belnonex.aadharcardscanner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeStamp {

    public static final String DateFormat = "dd-MMM-yyyy";
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * 1000;
    private static final int HOUR_MILLIS = 60 * 60 * 1000;
    private static final int DAY_MILLIS = 24 * 60 * 60 * 1000;

    public static String getTimeAgo(long time) {


        // Any value below 10^12 is taken as seconds, so 1700000000 becomes 1700000000000 ms.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // Future and non-positive times give null, which callers must handle.
        if (time > now || time <= 0) {
            return null;
        }
        final long diff = now - time;
        // Elapsed time picks the band. For example, 75 minutes gives "an hour ago", 90 minutes
        // gives "1 hours ago" by integer division, 30 hours gives "Yesterday", 3 days gives "3
        // days ago", and 4 days or more gives the formatted date.
        if (diff < MINUTE_MILLIS) {
            return "Just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "Yesterday";
        } else if ((diff / DAY_MILLIS) < 4) {
            return diff / DAY_MILLIS + " days ago";
        } else {
            return TimeStamp.getDateFromTimestamp(time, DateFormat);
        }
    }

    public static String getDateFromTimestamp(long milliSeconds, String dateFormat) {

        if (milliSeconds < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            milliSeconds *= 1000;
        }

        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        formatter.setTimeZone(TimeZone.getDefault());

        String dateString = "";
        // Non-positive input yields an empty string instead of a formatted date.
        if (milliSeconds > 0) {
            dateString = formatter.format(new Date(milliSeconds));
        }
        return dateString;
    }
}
