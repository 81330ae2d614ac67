// Stands in for Guava's ListenableFuture under its R8 name.
package l6;

public interface a_2<V> extends com.google.common.util.concurrent.ListenableFuture<V> {
}
