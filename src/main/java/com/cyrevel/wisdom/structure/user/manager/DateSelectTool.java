/*
 * Builds the option lists for week, month, quarter and year pickers as DateSelectDialog.DataBean
 * entries, each running from a fixed start up to the moment read from Calendar. getMonth and
 * getQuarter take their year range from getYear and cut the last year short at the current month
 * or quarter. getWeek instead steps forward in fixed seven-day spans of milliseconds.
 * getCurrentWeek and getCurrentYear report where the present date falls.
 */
package com.cyrevel.wisdom.structure.user.manager;

import com.cyrevel.wisdom.structure.user.dialog.DateSelectDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateSelectTool {
    private static final String TAG = "dateSelectTool";
    /**
     * Lower bound for every list: getYear returns an empty list before this instant, and getWeek's
     * first span begins exactly here.
     */
    private static final long startMillTime = 1483326281207L;
    private static final int startYear = 2017;
    /**
     * Computed in int arithmetic; 604,800,000 fits in an int, so nothing overflows before it
     * widens to long.
     */
    private static final long weekMillTime = 7 * 24 * 60 * 60 * 1000;//周时长:毫秒
    private static final long dayMillTime =  24 * 60 * 60 * 1000;//day时长 毫秒

    //获取周 --> 从startMillTime开始显示
    public static List<DateSelectDialog.DataBean> getWeek() {
        Calendar calendar = Calendar.getInstance();//当前时间
        long currentMillTime =calendar.getTimeInMillis(); //当前毫秒数
        // Going back seven days and then forward one week lands exactly on startMillTime, so the
        // first span starts there.
        long startCalendarMillTime = startMillTime - 7 * dayMillTime;//开始年的周一
        startCalendarMillTime += weekMillTime;//从startMillTime开始
        // This local shadows the field and starts one lower. The first span whose calendar year
        // differs enters the year-change branch, and each change raises it by exactly one, which
        // works because weekly steps never skip a year.
        int startYear = 2016;
        boolean nextYearFlag = true;//周数是否需要加1
        List<DateSelectDialog.DataBean> data = new ArrayList<>();
        // Spans are added while their start is before now, so the current, unfinished week is
        // included.
        while (startCalendarMillTime < currentMillTime) {
            calendar.setTimeInMillis(startCalendarMillTime);
            int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);//当前是当前年的第几周
            // On the first span of a new year, the flag is recomputed. It stays in force for every
            // later span of that year, and the week number is bumped only if that first span
            // starts on a Sunday.
            if (calendar.get(Calendar.YEAR) != startYear) {
                //跨年时根据当天是否为周日决定周数是否加1
                nextYearFlag = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
                startYear = startYear + 1;
            }
            if (nextYearFlag) {
                currentWeek = currentWeek + 1;
            }
            String title = startYear + "年 第" + currentWeek + "周:";
            String title2 = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "-";//周一日期
            // Moves to start plus six days to get the span's last day, giving a label such as
            // "3月6-3月12".
            calendar.setTimeInMillis(startCalendarMillTime + weekMillTime - dayMillTime);
            title2 = title2 + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH);
            data.add(new DateSelectDialog.DataBean(title + title2, startYear).setWeek(currentWeek));
            startCalendarMillTime += weekMillTime;
        }
        return data;
    }

    //MONTH 从0开始
    public static List<DateSelectDialog.DataBean> getMonth() {
        List<DateSelectDialog.DataBean> data = new ArrayList<>();
        List<DateSelectDialog.DataBean> years = getYear();
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH);
        // The last entry from getYear is the current year, so its months stop at the current one.
        // In April, MONTH is 3 and the year gets 4 entries. An empty year list gives an empty
        // result.
        for (int i = 0; i < years.size(); i++) {
            int year = years.get(i).getYear();
            int max = 12;
            if (i == years.size() - 1)//当前年下有几月
                max = currentMonth + 1;
            for (int month = 0; month < max; month++) {
                data.add(new DateSelectDialog.DataBean(year + "年 " + (month + 1) + "月", year).setMonth(month + 1));
            }
        }
        return data;
    }

    public static List<DateSelectDialog.DataBean> getQuarter() {
        List<DateSelectDialog.DataBean> data = new ArrayList<>();
        List<DateSelectDialog.DataBean> years = getYear();
        Calendar calendar = Calendar.getInstance();
        // Despite its name, this holds the 1-based month number.
        int currentQuarter = calendar.get(Calendar.MONTH) + 1;
        for (int i = 0; i < years.size(); i++) {
            int year = years.get(i).getYear();
            int max = 4;
            if (i == years.size() - 1)//当前年下有几季度
                max = currentQuarter / 3 + (currentQuarter % 3 == 0?0:1);
            for (int quarter = 0; quarter < max; quarter++) {
                data.add(new DateSelectDialog.DataBean(year + "年 第" + (quarter + 1) + "季", year).setSeason(quarter + 1));
            }
        }
        return data;
    }

    public static List<DateSelectDialog.DataBean> getYear() {
        List<DateSelectDialog.DataBean> data = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        //判断是不是在开始时间内
        if (calendar.getTimeInMillis() < startMillTime) return data;//合法化
        // One entry per year from startYear through the current year, so a current year of 2020
        // gives 4 entries.
        int max = calendar.get(Calendar.YEAR) - startYear + 1;
        for (int i = 0; i < max; i++) {
            int year = i + startYear;
            data.add(new DateSelectDialog.DataBean(year + "年", year));
        }
        return data;
    }

    public static int getCurrentWeek() {
        Calendar calendar = Calendar.getInstance();
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        int dayOfWeek =calendar.get( Calendar.DAY_OF_WEEK);
        // If the date set here falls in week 1, the result is raised by one. A Sunday today lowers
        // it by one, so both adjustments can cancel.
        calendar.set(year, 1, 1);
        if (calendar.get(Calendar.WEEK_OF_YEAR) == 1)
            currentWeek = currentWeek + 1;
        if (dayOfWeek == Calendar.SUNDAY)
            currentWeek=currentWeek-1;
        return currentWeek;
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }
}
