// Stands in for WorkManager's Processor (private mLock and mOuterListeners): k = lock,
// j = execution listeners. Only the fields TaskDispatcher's default case reads.
package z2;

import java.util.ArrayList;

public class c_2 {
    public final Object k = new Object();
    public final ArrayList j = new ArrayList();
}
