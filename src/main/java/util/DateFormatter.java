package util;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;

/** Dates and times as the screens show them. */
public final class DateFormatter {
    private DateFormatter() {
    }

    // chat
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
