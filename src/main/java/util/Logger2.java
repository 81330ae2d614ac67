package util;

/** Failure helpers of the navigation argument classes. */
public final class Logger2 {
    private Logger2() {
    }

    // auth
    /** Throws IllegalArgumentException with {@code message}. */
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
