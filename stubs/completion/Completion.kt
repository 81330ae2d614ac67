// Stands in for an unidentified library's cancellable completion handle (likely kotlinx.coroutines), as
// b1_2 (case 2) uses it: cancel it, then emit the signal.
package completion

/** A handle that can be cancelled. */
interface CompletionHandle {
    fun cancel(cause: Throwable?)
}

/** The callback that b1_2 holds as a handle. */
interface CompletionCallback : CompletionHandle
