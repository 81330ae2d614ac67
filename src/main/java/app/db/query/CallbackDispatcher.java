/*
 * Wraps a runner and a database as a one-argument callback. invoke casts its argument to
 * Transaction, calls runPrimary when kind is 0 and runSecondary for any other kind, then returns
 * Unit.INSTANCE.
 */
package app.db.query;

import common.Unit;
import sql.SqlDatabase;
import transaction.Transaction;

public final class CallbackDispatcher implements functions.Function {

	public final int kind;
	public final WorkSpecRunner runner;
	public final SqlDatabase database;

	public CallbackDispatcher(WorkSpecRunner runner, SqlDatabase database, int kind) {
		this.kind = kind;
		this.runner = runner;
		this.database = database;
	}

	@Override public final Object invoke(Object argument) {
		final int kind = this.kind;
		Transaction transaction = (Transaction) argument;
		switch (kind) {
			case 0:
			runner.runPrimary(database, transaction);
			break;
			default:
			runner.runSecondary(database, transaction);
			break;
		}
		return Unit.INSTANCE;
	}
}
