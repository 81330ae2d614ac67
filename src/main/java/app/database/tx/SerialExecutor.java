/*
 * Runs submitted commands one at a time, in submission order, on a wrapped target executor.
 * execute queues a wrapper under lock and, when nothing is active, calls scheduleNext.
 * scheduleNext polls the head of the queue into active and hands it to target. Each wrapper calls
 * scheduleNext after its command finishes, so the chain keeps going until the queue is empty and
 * active returns to null. kind, fixed at construction, picks both the wrapper type and the
 * dispatch branch.
 */
package app.database.tx;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {

    public final Executor target;
    public final int kind;
    public final ArrayDeque commandQueue;
    public final Object lock;
    /**
     * The task most recently handed to target; null means idle, so the next execute call must
     * start the chain itself.
     */
    public Runnable active;

    /**
     * Sets kind to 2, so every call takes the default branches, where scheduleNext casts target
     * back to h.n_2.
     */
    public SerialExecutor(h.n_2 base) {
        this.kind = 2;
        this.lock = new Object();
        this.commandQueue = new ArrayDeque();
        this.target = base;
    }

    /**
     * Both branches store the same fields, so only kind changes later behaviour. Any type other
     * than 0 or 1 takes the default branches, so target must then be an h.n_2 or the cast in
     * scheduleNext fails.
     */
    public SerialExecutor(Executor ex, int type) {
        this.kind = type;
        switch (type) {
            case 1:
                this.target = ex;
                this.commandQueue = new ArrayDeque();
                this.lock = new Object();
                break;
            default:
                this.target = ex;
                this.commandQueue = new ArrayDeque();
                this.lock = new Object();
                break;
        }
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0:
                Object lock = this.lock;
                synchronized (lock) {
                    ArrayDeque tasks = (ArrayDeque) this.commandQueue;
                    // The third argument is not statically a Runnable, so the two-Object
                    // constructor puts command in target and this executor in argument; kind 0
                    // runs the command and then calls scheduleNext in a finally.
                    TaskDispatcher wrapped = new TaskDispatcher(
                            0,
                            command,
                            this
                    );
                    tasks.offer(wrapped);
                    // Dispatch starts only when idle; otherwise the running wrapper pulls this one
                    // when it finishes.
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                return;
            case 1:
                Object handle = this.lock;
                synchronized (handle) {
                    ArrayDeque list = (ArrayDeque) this.commandQueue;
                    a3.a_2 repeated = new a3.a_2(
                            this,
                            command,
                            9,
                            false
                    );
                    list.add(repeated);
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                return;
            default:
                Object guard = this.lock;
                synchronized (guard) {
                    ArrayDeque actions = (ArrayDeque) this.commandQueue;
                    // The third argument is a Runnable, so the other constructor is chosen and
                    // command ends up in target; kind 5 reads it from there.
                    TaskDispatcher bound = new TaskDispatcher(
                            5,
                            this,
                            command
                    );
                    actions.add(bound);
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                return;
        }
    }

    public final void scheduleNext() {
        Executor driver;
        switch (this.kind) {
            case 0:
                Object key = this.lock;
                synchronized (key) {
                    ArrayDeque queue = (ArrayDeque) this.commandQueue;
                    // active is assigned even when poll returns null, and that null is what marks
                    // the executor idle again.
                    Object job = queue.poll();

                    Runnable tail = (Runnable) job;
                    this.active = (Runnable) job;
                    if (job != null) {
                        Object flow = this.target;
                        driver = (Executor) flow;
                        driver.execute(tail);
                    }
                }
                return;
            case 1:
                ArrayDeque queued = (ArrayDeque) this.commandQueue;
                Runnable item = (Runnable) queued.poll();
                this.active = item;
                if (item != null) {
                    driver = (Executor) this.target;
                    driver.execute(item);
                }
                return;
            default:
                Object lock = this.lock;
                synchronized (lock) {
                    ArrayDeque tasks = (ArrayDeque) this.commandQueue;
                    Runnable job = (Runnable) tasks.poll();

                    Runnable runnable = job;
                    this.active = job;
                    if (job != null) {
                        h.n_2 cache = (h.n_2) this.target;
                        cache.execute(runnable);
                    }
                }
                return;
        }
    }
}
