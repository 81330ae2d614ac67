// Stands in for protobuf's Internal (Tink's shaded copy) as MediaUtils reads it: a = UTF_8
// (package-private in the library).
package com.google.crypto.tink.shaded.protobuf;

import java.nio.charset.Charset;

public final class a0_2 {
    private a0_2() {
    }

    public static final Charset a = Internal.UTF_8;
}
