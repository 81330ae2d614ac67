package app.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's threads: a pool for network and disk work, and the main thread (execute/post). */
public final class AppExecutors implements Executor {
    public final ExecutorService backgroundExecutor = Executors.newFixedThreadPool(4);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Runs {@code task} on the main thread. */
    @Override
    public void execute(Runnable task) {
        mainHandler.post(task);
    }

    /** Runs {@code task} on the main thread. */
    public void post(Runnable task) {
        mainHandler.post(task);
    }
}
