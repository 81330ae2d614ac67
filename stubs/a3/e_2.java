// Stands in for WorkManager's TimeLimiter (androidx.work.impl.background.greedy), whose launcher
// field is private: h = its WorkLauncher. Only the member TaskDispatcher kind 1 reads.
package a3;

public class e_2 {
    public Object h;
}
