// Stands in for Guava's ListenableFuture as the completer holds it.
package pending;

import java.util.concurrent.Executor;

public interface PendingFuture {
    void addListener(Runnable listener, Executor executor);
}
