package app.lib.core.helper.user.time;

import java.util.Calendar;

/**
 * The current year and month, as the reading statistics are asked for by default.
 */
public class DateUtil {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 to 12
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
}
