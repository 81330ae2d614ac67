// Stands in for datatransport's LogSourceMetrics: log source and its drops. c is the static its
// builder reads (R8 left the read as a class-initialisation trigger).
package q4;

import java.util.List;

public final class e_2 {
    public static int c;

    public final String a;
    public final List b;

    public e_2(String a, List b) {
        this.a = a;
        this.b = b;
    }
}
