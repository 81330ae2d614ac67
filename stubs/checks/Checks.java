// Stands in for the library's "Null ..." builder check.
package checks;

public final class Checks {
    private Checks() {
    }

    public static void nullValue(String message) {
        throw new NullPointerException(message);
    }
}
