// Stands in for kotlinx.coroutines' Job under its R8 name (app.auth.DispatchRunnable cancels it).
package a9;

public interface b1_2 extends kotlinx.coroutines.Job {
}
