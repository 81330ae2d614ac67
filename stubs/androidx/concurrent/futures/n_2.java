// Stands in for concurrent-futures' CallbackToFutureAdapter.SafeFuture (package-private): the
// completer it belongs to and h = its delegate future.
package androidx.concurrent.futures;

import java.lang.ref.WeakReference;

public final class n_2 {
    public final WeakReference<k_2> completerRef;
    public final q_2<Object> h = new q_2<>();

    public n_2(k_2 completer) {
        this.completerRef = new WeakReference<>(completer);
    }
}
