// Stands in for an R8 static holder (library code); p = datatransport's Logging.d(tag, format, arg).
package r9;

import android.util.Log;

public final class d_2 {
    private d_2() {
    }

    public static void p(String tag, String format, Object arg) {
        String logTag = "TRuntime." + tag;
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }
}
