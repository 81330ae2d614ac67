// Stands in for protobuf's package-private IntArrayList (Tink's shaded copy): b = addInt.
package com.google.crypto.tink.shaded.protobuf;

import java.util.AbstractList;

public abstract class x_2 extends AbstractList<Integer> implements Internal.ProtobufList<Integer> {
    public void b(int value) {
        add(value);
    }
}
