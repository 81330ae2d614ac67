package app.bridge;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/** Despachador de retroceso: ejecutor de los callbacks, cerrojo y lista de registros. */
public final class BackDispatcher {
    public final ArrayList callbacks;
    public final Executor executor;
    public boolean hasEnabledCallbacks;
    public final Object lock;

    /** @param executor donde corren los callbacks; @param receiver no se guarda. */
    public BackDispatcher(Executor executor, BackDispatcherCallback receiver) {
        // Each dispatcher gets its own lock and an empty callback list; hasEnabledCallbacks starts
        // false.
        this.executor = executor;
        lock = new Object();
        callbacks = new ArrayList();
    }
}
