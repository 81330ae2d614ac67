// Stands in for emoji2's flatbuffer MetadataList (its Table fields are protected in the library):
// j = the buffer, g = the table position, h = the vtable start, i = the vtable size.
package g1;

import java.nio.ByteBuffer;

public final class b_2 {
    public ByteBuffer j;
    public int g;
    public int h;
    public int i;
}
