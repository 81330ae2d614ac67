// Stands in for datatransport's SynchronizationGuard.CriticalSection.
package app.scheduling;

public interface TransactionWork {
    Object get();
}
