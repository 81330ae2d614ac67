/*
 * Back callback that keeps an enabled flag, the CallbackRegistration entries made for it, and the
 * resources to release when it closes. setEnabled passes the new flag to each registration,
 * combining it with that registration's own user flag, and asks the holder's gesture state to
 * update when the result changes. close first releases each resource in closeables according to
 * its type, then cancels and removes all registrations.
 */
package app.bridge;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/** Callback de retroceso: estado habilitado, sus registros y los recursos que se liberan
 *  al cerrarlo. */
public abstract class BackPressCallback {
    public boolean enabled;
    public final ArrayList handles;
    /**
     * A CopyOnWriteArrayList means close iterates over a snapshot, so items added while it runs
     * cannot cause a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList closeables;

    public BackPressCallback(boolean enabled) {
        this.enabled = enabled;
        this.handles = new ArrayList();
        this.closeables = new CopyOnWriteArrayList();
    }

    public abstract void handleBack();

    public void onBackStarted(BackEvent2 backEvent) {
    }

    public void onBackProgressed(BackEvent2 backEvent) {
    }

    public void onDetached() {
    }

    /**
     * Resources are released before registrations are cancelled. If an AutoCloseable throws, its
     * exception propagates unchanged and neither list is cleared.
     */
    public final void close() {
        for (Object resource : closeables) {
            // This flag is reset for each resource, so every executor gets its own single
            // shutdownNow on its first interrupt.
            boolean interrupted = false;
            if (resource instanceof AutoCloseable) {
                try {
                    ((AutoCloseable) resource).close();
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
            } else if (resource instanceof ExecutorService) {
                ExecutorService executor = (ExecutorService) resource;
                // The shared common pool is skipped and is never shut down here.
                if (executor == ForkJoinPool.commonPool()) continue;
                boolean terminated = executor.isTerminated();
                if (!terminated) {
                    executor.shutdown();
                    // Waits in day-long chunks until the executor terminates. An interrupt
                    // triggers shutdownNow once, and the wait then continues instead of giving up.
                    while (!terminated) {
                        try {
                            terminated = executor.awaitTermination(1, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                executor.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    // Restores the interrupt status swallowed while waiting, so callers can still
                    // see it.
                    if (interrupted) Thread.currentThread().interrupt();
                }
            } else if (resource instanceof TypedArray typedArray)
                typedArray.recycle();
            else if (resource instanceof MediaMetadataRetriever metadataRetriever)
                metadataRetriever.release();
            else if (resource instanceof MediaDrm mediaDrm)
                mediaDrm.release();
            else {
                Logger2.unsupported();
                return;
            }
        }
        this.closeables.clear();
        for (Object handle : handles) {
            ((CallbackRegistration) handle).cancel();
        }
        handles.clear();
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (Object handle : this.handles) {
            CallbackRegistration handle1 = (CallbackRegistration) handle;
            boolean active;
            // The effective state is the AND of the registration's user flag and this callback's
            // flag. For example, userEnabled true and enabled false gives inactive.
            if (handle1.userEnabled && enabled) {
                active = true;
            } else {
                active = false;
            }
            // Registrations whose effective state has not changed are skipped, so the gesture
            // state updates only on real transitions.
            if (handle1._enabled == active) continue;
            handle1._enabled = active;
            gesture.CallbackHolder holder = handle1.holder;
            if (holder != null) {
                gesture.GestureState state = holder.state;
                if (state != null) state.update();
            }
        }
    }

    /** Relanza la excepcion sin envolverla. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked generic cast lets a checked exception escape without being declared. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
