package util;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import java.util.Calendar;

/** Shared date and log helpers. */
public final class DateFormatter {
    private DateFormatter() {
    }

    /** datatransport's Logging.e: logs an error under "TRuntime." + tag. */
    public static void logError(String tag) {
        Log.e("TRuntime.".concat(tag), "Request failed");
    }

    /** datatransport's Logging.d: logs the formatted value under "TRuntime." + tag. */
    public static void logFormat(String tag, String format, Object arg) {
        String fullTag = "TRuntime.".concat(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg));
        }
    }

    /** Start (local midnight) of the day {@code daysAgo} days before {@code now}. */
    public static long startOfDay(int daysAgo, long now) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.add(Calendar.DAY_OF_YEAR, -daysAgo);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** Time of day of {@code millis} in the user's 12/24-hour format. */
    public static String formatTimeOfDay(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_TIME);
    }

    /** Date of an ISO-8601 timestamp or {@code yyyy-MM-dd} date, or "" when absent or unreadable. */
    public static String formatDate(Context context, String value) {
        long millis = DateFormats.parseToMillis(value);
        int zoneFlag = 0;
        if (millis <= 0L && value != null && value.length() == 10) {
            millis = DateFormats.parseToMillis(value + "T00:00:00Z");
            zoneFlag = DateUtils.FORMAT_UTC;
        }
        if (millis <= 0L) {
            return "";
        }
        return DateUtils.formatDateTime(context, millis, zoneFlag
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /** The server timestamp {@code value} as a date in the device's style, or {@code value} itself when it does not parse. */
    public static String format(Context context, String value) {
        long millis = DateFormats.parseToMillis(value);
        if (millis <= 0) {
            return value;
        }
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /** "Today", "Yesterday" or the date of {@code millis}; "" when it is not set. */
    public static String formatDay(Context context, long millis) {
        if (millis <= 0L) return "";
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE).toString();
    }

    /** The date of {@code millis}, e.g. "12 Mar 2025". */
    public static String formatDate(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /** True when both instants fall on the same local day. */
    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
