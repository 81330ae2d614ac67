// Stands in for Glide's Poolable key (bitmap_recycle, package-private): release = offer.
package pool;

public interface ContactClickListener {
    void release();
}
