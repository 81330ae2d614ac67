package util;

import android.util.Log;

/** Shared failure and log helpers. */
public final class Logger2 {
    private Logger2() {
    }

    /** Throws IllegalArgumentException: the value is of no closeable type it knows (D8's AutoCloseable helper). */
    public static void unsupported() {
        throw new IllegalArgumentException();
    }

    public static void warn(String message) {
        Log.w("StaffNote", message);
    }

    /** Fails on a bad argument, as generated navigation code does. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }


    /** Throws IllegalArgumentException with {@code message}. */
    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalArgumentException with {@code message}. */
    public static void failNullArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalArgumentException: an argument check failed. */
    public static void failCheck() {
        throw new IllegalArgumentException();
    }
}
