package util;

/** Logging and failure helpers. */
public final class Logger2 {
    private Logger2() {
    }

    // console
    /** Fails on a bad argument, as generated navigation code does. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
