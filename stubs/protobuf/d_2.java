// Stands in for protobuf's package-private ArrayDecoders.Registers (Tink's shaded copy), as
// MediaUtils' decoders use it: a = the decoded int, b = the decoded long, c = the decoded object.
// (The name com.google.crypto.tink.shaded.protobuf.d_2 already stands in for another class.)
package protobuf;

public final class d_2 {
    public int a;
    public long b;
    public Object c;
}
