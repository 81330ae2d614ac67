// Stands in for concurrent-futures' CallbackToFutureAdapter.Completer (fields and constructor
// package-private in the library): a = tag, b = future, c = cancellation future.
package androidx.concurrent.futures;

public final class k_2 {
    public Object a;
    public n_2 b;
    public q_2<Void> c;
}
