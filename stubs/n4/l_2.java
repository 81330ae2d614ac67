// Stands in for datatransport's EncodedPayload: a = encoding, b = bytes.
package n4;

public final class l_2 {
    public final k4.c_2 a;
    public final byte[] b;

    public l_2(k4.c_2 a, byte[] b) {
        this.a = a;
        this.b = b;
    }
}
