package errors;

/** Failures raised by the app's own checks. */
public final class Errors {
    private Errors() {
    }

    // chat
    /** Throws a NullPointerException with {@code message}, as a view binding does for a missing view. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
