// Stands in for WorkManager's executeAsync cancel listener: sets the shared cancelled flag.
package tasks;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagTask implements Runnable {
    public final AtomicBoolean flag;
    public final int kind;

    public FlagTask(AtomicBoolean flag, int kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        flag.set(true);
    }
}
