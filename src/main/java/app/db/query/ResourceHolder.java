/*
 * Keeps the given TxDatabase together with a new ExecutorPool built with the value 5.
 */
package app.db.query;

import app.database.tx.TxDatabase;

public final class ResourceHolder {

	public final TxDatabase database;
	public final ExecutorPool pool;

	public ResourceHolder(TxDatabase database) {
		this.database = database;
		this.pool = new ExecutorPool(5);
	}
}
