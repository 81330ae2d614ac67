// Stands in for an R8 outline holder (library code): g throws IllegalArgumentException with the
// message followed by the value.
package y2;

public final class h_2 {
    private h_2() {
    }

    public static void g(String message, Object value) {
        throw new IllegalArgumentException(message + value);
    }
}
