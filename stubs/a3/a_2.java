// Stands in for the R8-merged Runnable wrapper of Room's TransactionExecutor (kind 9): runs the
// command, then hands over to the next queued one. Only what SerialExecutor kind 1 uses.
package a3;

import app.database.tx.SerialExecutor;

public final class a_2 implements Runnable {
    public final Object owner;
    public final Object command;
    public final int kind;

    public a_2(Object owner, Object command, int kind, boolean unused) {
        this.owner = owner;
        this.command = command;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            ((Runnable) command).run();
        } finally {
            ((SerialExecutor) owner).scheduleNext();
        }
    }
}
