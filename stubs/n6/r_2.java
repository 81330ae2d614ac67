// Stands in for an R8 outline holder of library throws: p = IllegalStateException (a failed
// checkNotNull), q = IOException, h = IllegalStateException from three parts.
package n6;

import java.io.IOException;

public final class r_2 {
    private r_2() {
    }

    public static void p(String message) {
        throw new IllegalStateException(message);
    }

    public static void q(String message) throws IOException {
        throw new IOException(message);
    }

    public static void h(String first, Object value, String second) {
        throw new IllegalStateException(first + value + second);
    }
}
