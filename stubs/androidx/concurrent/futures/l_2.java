// Stands in for concurrent-futures' CallbackToFutureAdapter.Resolver: a = attachCompleter.
package androidx.concurrent.futures;

public interface l_2 {
    Object a(k_2 completer);
}
