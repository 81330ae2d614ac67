// Stands in for an unidentified library holder of one queued Runnable (TaskRunner kind 3 runs and
// clears it).
package app.bridge;

public class PendingRunnableHolder {
    public Runnable pending;
}
