// Stands in for protobuf's package-private Schema (Tink's shaded copy): f = mergeFrom over a byte
// range, d = newInstance, b = makeImmutable.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public interface b1_2<T> {
    void f(T message, byte[] data, int position, int limit, protobuf.d_2 registers) throws IOException;

    T d();

    void b(T message);
}
