// Stands in for concurrent-futures' CallbackToFutureAdapter.Completer (fields and constructor
// package-private in the library): a = tag, b = future, c = cancellation future.
package androidx.concurrent.futures;

public final class k_2 {
    public Object a;
    public n_2 b;
    public q_2<Void> c;

    // auth: set / setException complete the future (Completer.set, Completer.setException).
    public boolean set(Object value) {
        return b != null && b.h.set(value);
    }

    public boolean setException(Throwable throwable) {
        return b != null && b.h.setException(throwable);
    }
}
