// Stands in for datatransport's EventInternal: a = transport name, b = code, c = encoded payload,
// d = event time, e = uptime, f = metadata.
package n4;

import java.util.Map;

public final class i {
    public final String a;
    public final Integer b;
    public final l_2 c;
    public final long d;
    public final long e;
    public final Map<String, String> f;

    public i(String a, Integer b, l_2 c, long d, long e, Map<String, String> f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
