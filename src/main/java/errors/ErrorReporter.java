package errors;

/** Reports faults that code cannot recover from. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /** A view binding found no view with a required id: fails as generated bindings do. */
    public static void report(String message) {
        throw new NullPointerException(message);
    }
}
