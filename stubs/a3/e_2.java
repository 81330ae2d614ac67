// Stands in for WorkManager's TimeLimiter (androidx.work.impl.background.greedy), whose launcher
// field is private: h = its WorkLauncher. Only the member TaskDispatcher kind 1 reads.
package a3;

public class e_2 {
    public Object h;

    // auth: also datatransport's ClientMetrics.Builder (merged under this name): g = window,
    // h = log source metrics list, i = global metrics, j = app namespace.
    public Object g;
    public Object i;
    public Object j;
}
