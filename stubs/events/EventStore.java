// Stands in for datatransport's SQLiteEventStore as a SynchronizationGuard: enqueue runs a
// critical section (runCriticalSection).
package events;

import app.scheduling.TransactionWork;

public interface EventStore {
    Object enqueue(TransactionWork work);
}
