package com.cyrevel.utils;

import java.util.Calendar;

/**
 * Today's date as shown on the user page's calendar card.
 */
public class CalendarUtils {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * e.g. "8月"
     */
    public static String getMonth() {
        return (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月";
    }

    /**
     * Day of the month, e.g. "17"
     */
    public static String getDay() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * e.g. "星期四"
     */
    public static String getWeek() {
        return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }
}
