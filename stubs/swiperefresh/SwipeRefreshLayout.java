// Stands in for the unidentified library view TaskRunner kind 26 posts to (named like
// swiperefreshlayout's SwipeRefreshLayout): Q, a static it reads, and l, the step it runs.
package swiperefresh;

public abstract class SwipeRefreshLayout {
    public static int Q;

    public abstract void l();
}
