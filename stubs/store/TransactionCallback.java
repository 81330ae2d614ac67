// Stands in for datatransport's SQLiteEventStore.Function (apply on the database inside a
// transaction). Only what OtpPollWorker's library branch implements.
package store;

public interface TransactionCallback {
    Object apply(Object input);
}
