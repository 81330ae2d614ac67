// Stands in for concurrent-futures' CallbackToFutureAdapter.Completer: c = its future (a private
// field in the library).
package androidx.concurrent.futures;

public final class k_2 {
    public pending.PendingFuture c;
}
