package util;

import android.util.Log;

/** Shared date and log helpers. */
public final class DateFormatter {
    private DateFormatter() {
    }

    // tx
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
}
