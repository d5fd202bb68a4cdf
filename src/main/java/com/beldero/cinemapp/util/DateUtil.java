package com.beldero.cinemapp.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
    /**
     * Converts the minutes to a duration format readable format
     * @param min The length of the movie in minutes
     * @return The length of the movie in a readable format, e.g. 2hr 30min
     */
    static public String minutesToDuration(int min) {
        // Zero gives an empty string rather than "0hr". Example: 150 gives "2hr 30min", 120 gives
        // "2hr", 45 gives "0hr 45min".
        if(min == 0) {
            return "";
        }
        int hr = (min / 60);
        int m = min % 60;

        String duration = "";

        if (m != 0) {
            duration += hr + "hr " + m + "min";
        } else {
            duration += hr + "hr";
        }

        return duration;
    }

    static public String dateToJsdate(Date date) {
        // The trailing Z is a literal character, so the time is formatted in UTC. A new formatter
        // is built on every call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    static public String dateToHourMinuteFormat(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(date);
    }

    static public String dateToShowtimeFormat(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("EE dd/MM");
        return formatter.format(date);
    }

    /**
     * Keeps the current time of day. Negative values move back, and month and year boundaries roll
     * over.
     */
    static public Date addDaysForDate(int daysToAdd) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysToAdd);

        return calendar.getTime();
    }
}
