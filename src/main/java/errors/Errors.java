package errors;

/** Shared error helpers. */
public final class Errors {
    private Errors() {
    }

    /** Throws a RuntimeException with {@code message} and {@code cause} (Gson's reflection failures). */
    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /** Throws a NullPointerException with {@code message}, as a view binding does for a missing view. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
