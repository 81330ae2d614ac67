// Stands in for Kotlin's CoroutineContext as WorkManager's launchFuture reads it: C = get(key).
package g8;

public interface g_2 {
    Object C(Object key);
}
