// Stands in for WorkManager's executeAsync cancel listener: sets the shared cancelled flag.
package y2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class p_2 implements Runnable {
    public final AtomicBoolean flag;
    public final int kind;

    public p_2(AtomicBoolean flag, int kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        flag.set(true);
    }
}
