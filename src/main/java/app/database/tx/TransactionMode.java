/*
 * Lists the three start modes, named after SQLite's BEGIN modes, that runInTransaction accepts.
 */
package app.database.tx;

public enum TransactionMode {
    DEFERRED,
    IMMEDIATE,
    EXCLUSIVE;

    TransactionMode() {
    }
}
