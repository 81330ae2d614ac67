// Stands in for Glide's DiskCacheWriteLocker.WriteLock (package-private).
package locks;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockEntry {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
