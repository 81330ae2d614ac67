// Stands in for Glide's BytesResource (a Resource<byte[]>).
package bytes;

import engine.ImageResource;

public class ByteArrayResource implements ImageResource {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // Null is kept; Glide's constructor throws.
        this.bytes = bytes;
    }

    @Override
    public Object get() {
        return bytes;
    }

    @Override
    public void recycle() {
    }
}
