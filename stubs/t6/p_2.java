// Stands in for datatransport's EventInternal.Builder (R8 merged it with other classes under this
// name; the int picks the merged class, 4 = this builder): h = transport name, i = encoded payload,
// j = event time, k = uptime, l = metadata, m_3 = code, e = build.
package t6;

import java.util.Map;

public final class p_2 {
    public final int kind;
    public String h;
    public n4.l_2 i;
    public long j;
    public long k;
    public Map<String, String> l;
    public Integer m_3;

    public p_2(int kind) {
        this.kind = kind;
    }

    public n4.i e() {
        return new n4.i(h, m_3, i, j, k, l);
    }
}
