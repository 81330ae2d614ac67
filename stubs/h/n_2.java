// Stands in for appcompat's AppCompatDelegate.ThreadPerTaskExecutor: each task on a new thread.
package h;

import java.util.concurrent.Executor;

public final class n_2 implements Executor {
    @Override
    public void execute(Runnable command) {
        new Thread(command).start();
    }
}
