// Stands in for Room's ExclusiveLock (androidx.room.concurrent; private fields): lock = its
// per-file thread lock, holder = its FileLock (ObjectHolder kind 2), null without a file lock.
package locking;

import app.support.ObjectHolder;

import java.util.concurrent.locks.ReentrantLock;

public class ProcessLock {
    public final ReentrantLock lock = new ReentrantLock();
    public final ObjectHolder holder;

    public ProcessLock(String fileName, boolean useFileLock) {
        this.holder = useFileLock ? new ObjectHolder(fileName) : null;
    }
}
