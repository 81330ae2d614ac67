package util;

import android.util.Log;

/** The app's log helpers. */
public final class Logger2 {

    private Logger2() {
    }

    // workers
    public static void warn(String message) {
        Log.w("StaffNote", message);
    }
}
