// Stands in for protobuf's package-private Utf8 (Tink's shaded copy): a = its processor,
// p = decodeUtf8 over a byte range.
package com.google.crypto.tink.shaded.protobuf;

public final class q1_2 {
    public static final q1_2 a = new q1_2();

    public String p(byte[] bytes, int index, int size) throws InvalidProtocolBufferException {
        return Utf8.decodeUtf8(bytes, index, size);
    }
}
