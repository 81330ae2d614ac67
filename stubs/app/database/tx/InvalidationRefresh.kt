// Stands in for Room's InvalidationTracker as TaskRunner kind 0 posts its refresh: the observer
// count, the pending-refresh flag, the database's coroutine scope and the refresh context
// (private in the library), and the refresh coroutine it launches.
package app.database.tx

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** InvalidationTracker: the fields its refresh runnable reads. */
class ConsoleThreadsToThreadAction(
    @JvmField val database: TrackerDatabase,
    @JvmField val refreshContext: CoroutineContext
) {
    @JvmField var observerCount: Int = 0
    @JvmField val refreshPending = AtomicBoolean(false)
}

/** RoomDatabase as the tracker uses it: its coroutine scope. */
class TrackerDatabase(@JvmField val coroutineScope: CoroutineScope)

/**
 * The tracker's refresh coroutine (an R8 suspend-lambda class in the library; a factory here):
 * when it has run, a later post may launch again.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ConsoleViewModel(
    tracker: ConsoleThreadsToThreadAction,
    completion: Any?,
    kind: Int
): suspend CoroutineScope.() -> Unit = {
    tracker.refreshPending.set(false)
}
