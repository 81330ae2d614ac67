// Stands in for datastore's shaded protobuf InvalidProtocolBufferException (datastore is not a
// dependency; only the type is named, in a throws clause).
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

public class y_2 extends IOException {
    public y_2(String message) {
        super(message);
    }
}
