// Stands in for Glide's DiskCacheWriteLocker.WriteLockPool (package-private): pool = its queue of
// released locks.
package locks;

import java.util.ArrayDeque;
import java.util.Queue;

public class LockPool {
    public final Queue<LockEntry> pool = new ArrayDeque<>();

    public LockPool(int kind) {
    }
}
