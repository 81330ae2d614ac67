package util;

import android.content.Context;
import android.text.format.DateUtils;

/** Dates for display. */
public final class DateFormatter {
    private DateFormatter() {
    }

    // auth
    /** The server timestamp {@code value} as a date in the device's style, or {@code value} itself when it does not parse. */
    public static String format(Context context, String value) {
        long millis = DateFormats.parseToMillis(value);
        if (millis <= 0) {
            return value;
        }
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }
}
