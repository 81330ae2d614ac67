// Stands in for concurrent-futures' ResolvableFuture (its constructor is private in the library):
// a future completed by set or setException. It is also l6.a_2 (ListenableFuture under its R8 name).
package androidx.concurrent.futures;

public final class q_2<V> extends AbstractResolvableFuture<V> implements l6.a_2<V> {
    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
