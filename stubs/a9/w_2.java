// Stands in for kotlinx.coroutines' CoroutineStart, the start option launchFuture passes to launch.
package a9;

public enum w_2 {
    DEFAULT, LAZY, ATOMIC, UNDISPATCHED
}
