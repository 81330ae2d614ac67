// Stands in for protobuf's UnknownFieldSetLite (Tink's shaded copy) as ArrayDecoders fills it:
// c = newInstance, d = storeField (both package-private in the library).
package com.google.crypto.tink.shaded.protobuf;

public final class e1_2 {
    public final UnknownFieldSetLite fields = UnknownFieldSetLite.newInstance();

    public static e1_2 c() {
        return new e1_2();
    }

    public void d(int tag, Object value) {
        fields.storeField(tag, value instanceof e1_2 ? ((e1_2) value).fields : value);
    }
}
