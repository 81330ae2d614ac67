package errors;

/** Shared error helpers. */
public final class Errors {
    private Errors() {
    }

    // tx
    /** Throws a RuntimeException with {@code message} and {@code cause} (Gson's reflection failures). */
    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
