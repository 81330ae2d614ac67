package androidx.lifecycle;

import app.database.tx.TaskRunner;

/** Runnables of the app, picked by kind. */
public final class a0_2 implements Runnable {
    public final int kind;
    public final Object h;

    public a0_2(int kind, Object target) {
        this.kind = kind;
        this.h = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                // StaffNoteApp: the new-message check, off the main thread.
                new Thread(new TaskRunner(25, this)).start();
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
