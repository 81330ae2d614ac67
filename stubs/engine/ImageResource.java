// Stands in for Glide's engine Resource: get and recycle.
package engine;

public interface ImageResource {
    Object get();

    void recycle();
}
