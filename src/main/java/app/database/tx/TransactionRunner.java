/*
 * Declares runInTransaction, taking a TransactionMode, a block and a continuation, and resolve,
 * returning a Boolean.
 */
package app.database.tx;

import app.database.tx.s_2;

public interface TransactionRunner extends s_2 {
    Object runInTransaction(TransactionMode transactionMode, q8.p_2 block, i8.i continuation);

    Boolean resolve(g8.c_2 continuation);
}
