// Stands in for concurrent-futures' ResolvableFuture (its constructor is private in the library):
// a future completed by set or setException.
package androidx.concurrent.futures;

public final class q_2<V> extends AbstractResolvableFuture<V> {
    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
