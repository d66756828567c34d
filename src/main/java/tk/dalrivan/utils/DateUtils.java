package tk.dalrivan.utils;

import java.util.Calendar;

public class DateUtils {

    /** Seconds since the epoch of the time a label such as "明天08点30分" names: its day, hour hh and minute mm. */
    public static long getDestTime(String label, String hh, String mm) {
        Calendar c = Calendar.getInstance();
        if (label.startsWith("明天")) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        } else if (label.startsWith("后天")) {
            c.add(Calendar.DAY_OF_MONTH, 2);
        }
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hh));
        c.set(Calendar.MINUTE, Integer.parseInt(mm));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** Whether a time in seconds is at least half an hour from now. */
    public static boolean isAfterHalfHour(long time) {
        return time - System.currentTimeMillis() / 1000 >= 30 * 60;
    }
}
