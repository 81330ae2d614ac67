// Stands in for WorkManager's WorkManagerTaskExecutor (private field): executor = its background
// serial executor (app.database.tx.SerialExecutor kind 0).
package tasks;

public class EmptyStateBinding {
    public Object executor;
}
