/*
 * Runs one of several fixed SQL statements on the SQLiteConnection passed to invoke, picking the
 * statement by kind and binding cutoff as its single parameter. Kind 0 reads recent work rows into
 * WorkSpec objects. Kinds 2 and 4 map message rows to MessageEntity objects, as a list or as a
 * single entry. Kinds 1 and 3 count outgoing messages whose status is not 'read', and any other
 * kind marks those messages read and returns null. Both fields are fixed at construction, so each
 * instance always runs the same statement. Every path prepares a statement, binds, steps, and
 * closes the statement in a finally block before returning.
 */
package app.db.query;

import app.database.tx.WorkDataUtils;

import androidx.work.impl.model.WorkSpec;

import in.ralvito.staffnote.data.local.entity.MessageEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import androidx.work.impl.model.WorkTypeConverters;
import androidx.work.impl.utils.NetworkRequestCompat;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo.State;
import androidx.work.Data;

/**
 * Implements Kotlin's Function1, so callers pass one untyped argument and must cast the untyped
 * result according to the kind this instance was built with.
 */
public final class QueryFunction implements kotlin.jvm.functions.Function1 {

	/**
	 * Selects the branch in invoke: 0 through 4 each pick a query, and any other value, negative
	 * ones included, falls to the update.
	 */
	public final int kind;
	/**
	 * Bound as parameter 1 of every statement. It is a lower bound on last_enqueue_time for kind
	 * 0, an id bound for kinds 1 to 3, the exact id for kind 4, and the readAt value written by
	 * the update.
	 */
	public final long cutoff;

	/**
	 * Arguments come cutoff first and kind second, the reverse of the field order.
	 */
	public QueryFunction(long cutoff, int kind) {
		this.kind = kind;
		this.cutoff = cutoff;
	}

	/**
	 * The argument must be a SQLiteConnection. The cast sits inside the try, so a wrong type
	 * surfaces as a ClassCastException that the catch rethrows unchanged. The result is an
	 * ArrayList, an Integer, a MessageEntity or null depending on kind.
	 */
	@Override public final Object invoke(Object argument) {
		try {
			final int kind = this.kind;
			final long cutoff = this.cutoff;
			switch (kind) {
				case 0: {
					// Newest enqueued work comes first. Rows enqueued before cutoff are excluded:
					// with cutoff 1000, a row at 1000 is kept and a row at 999 is not.
					SQLiteStatement statement = ((SQLiteConnection) argument).prepare(
					"SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC");
					ArrayList arrayList;
					try {
						// SQLite parameter positions start at 1, while column reads such as
						// getLong(0) in the count paths start at 0.
						statement.bindLong(1, cutoff);
						// Column positions are resolved by name once, before the loop. Each row is
						// then read by index, and the code does not rely on the column order that
						// SELECT * happens to return.
						int columnIndex = WorkDataUtils.getColumnIndex(statement, "id");
						int columnIndex2 = WorkDataUtils.getColumnIndex(statement, "state");
						int columnIndex3 = WorkDataUtils.getColumnIndex(statement, "worker_class_name");
						int columnIndex4 = WorkDataUtils.getColumnIndex(statement,
							"input_merger_class_name");
						int columnIndex5 = WorkDataUtils.getColumnIndex(statement, "input");
						int columnIndex6 = WorkDataUtils.getColumnIndex(statement, "output");
						int columnIndex7 = WorkDataUtils.getColumnIndex(statement, "initial_delay");
						int columnIndex8 = WorkDataUtils.getColumnIndex(statement,
							"interval_duration");
						int columnIndex9 = WorkDataUtils.getColumnIndex(statement, "flex_duration");
						int columnIndex10 = WorkDataUtils.getColumnIndex(statement,
							"run_attempt_count");
						int columnIndex11 = WorkDataUtils.getColumnIndex(statement,
							"backoff_policy");
						int columnIndex12 = WorkDataUtils.getColumnIndex(statement,
							"backoff_delay_duration");
						int columnIndex13 = WorkDataUtils.getColumnIndex(statement,
							"last_enqueue_time");
						int columnIndex14 = WorkDataUtils.getColumnIndex(statement,
							"minimum_retention_duration");
						int columnIndex15 = WorkDataUtils.getColumnIndex(statement,
							"schedule_requested_at");
						int columnIndex16 = WorkDataUtils.getColumnIndex(statement,
							"run_in_foreground");
						int columnIndex17 = WorkDataUtils.getColumnIndex(statement,
							"out_of_quota_policy");
						int columnIndex18 = WorkDataUtils.getColumnIndex(statement, "period_count");
						int columnIndex19 = WorkDataUtils.getColumnIndex(statement, "generation");
						int columnIndex20 = WorkDataUtils.getColumnIndex(statement,
							"next_schedule_time_override");
						int columnIndex21 = WorkDataUtils.getColumnIndex(statement,
							"next_schedule_time_override_generation");
						int columnIndex22 = WorkDataUtils.getColumnIndex(statement, "stop_reason");
						int columnIndex23 = WorkDataUtils.getColumnIndex(statement, "trace_tag");
						int columnIndex24 = WorkDataUtils.getColumnIndex(statement,
							"backoff_on_system_interruptions");
						int columnIndex25 = WorkDataUtils.getColumnIndex(statement,
							"required_network_type");
						int columnIndex26 = WorkDataUtils.getColumnIndex(statement,
							"required_network_request");
						int columnIndex27 = WorkDataUtils.getColumnIndex(statement,
							"requires_charging");
						int columnIndex28 = WorkDataUtils.getColumnIndex(statement,
							"requires_device_idle");
						int columnIndex29 = WorkDataUtils.getColumnIndex(statement,
							"requires_battery_not_low");
						int columnIndex30 = WorkDataUtils.getColumnIndex(statement,
							"requires_storage_not_low");
						int columnIndex31 = WorkDataUtils.getColumnIndex(statement,
							"trigger_content_update_delay");
						int columnIndex32 = WorkDataUtils.getColumnIndex(statement,
							"trigger_max_content_delay");
						int columnIndex33 = WorkDataUtils.getColumnIndex(statement,
							"content_uri_triggers");
						// The list is created only after every column lookup succeeds; if a lookup
						// throws, the finally still closes the statement and no list is returned.
						arrayList = new ArrayList();
						// step() returns false once rows run out, so an empty result yields an
						// empty list, not null.
						while (statement.step()) {
							String id = statement.getText(columnIndex);
							// The stored integer is mapped to a State through the converter; the
							// query's state filter already limits which integers can reach this
							// line.
							State state = WorkTypeConverters.intToState((int) statement.getLong(columnIndex2));
							String workerClassName = statement.getText(columnIndex3);
							String inputMergerClassName = statement.getText(columnIndex4);
							byte[] blob = statement.getBlob(columnIndex5);
							Data emptyData = Data.EMPTY;
							Data input = WorkDataUtils.toWorkData(blob);
							Data output = WorkDataUtils.toWorkData(statement.getBlob(columnIndex6));
							long initialDelay = statement.getLong(columnIndex7);
							long intervalDuration = statement.getLong(columnIndex8);
							long flexDuration = statement.getLong(columnIndex9);
							int runAttemptCount = (int) statement.getLong(columnIndex10);
							BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy(
								(int) statement.getLong(columnIndex11));
							long backoffDelayDuration = statement.getLong(columnIndex12);
							long lastEnqueueTime = statement.getLong(columnIndex13);
							long minimumRetentionDuration = statement.getLong(columnIndex14);
							long scheduleRequestedAt = statement.getLong(columnIndex15);
							// Flags are stored as integers, and any nonzero value reads as true: 1
							// and 2 both give true, while 0 gives false.
							boolean runInForeground = ((int) statement.getLong(columnIndex16)) != 0;
							OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy(
								(int) statement.getLong(columnIndex17));
							int periodCount = (int) statement.getLong(columnIndex18);
							int generation = (int) statement.getLong(columnIndex19);
							long nextScheduleTimeOverride = statement.getLong(columnIndex20);
							int nextScheduleTimeOverrideGeneration = (int) statement.getLong(columnIndex21);
							int stopReason = (int) statement.getLong(columnIndex22);
							// trace_tag is checked for NULL first so that a missing tag becomes a
							// Java null.
							String traceTag = statement.isNull(columnIndex23) ? null : statement
								.getText(columnIndex23);
							Boolean backoffOnSystemInterruptions = null;
							// The nullable column is read into a boxed Integer and converted to
							// Boolean only when present, so a NULL stays null instead of turning
							// into false.
							Integer backoffOnSystemInterruptionsValue = statement.isNull(columnIndex24) ? null : (int)
								statement.getLong(columnIndex24);
							if (backoffOnSystemInterruptionsValue != null) {
								backoffOnSystemInterruptions = Boolean.valueOf(backoffOnSystemInterruptionsValue.intValue() != 0);
							}
							NetworkType networkType = WorkTypeConverters.intToNetworkType(
								(int) statement.getLong(columnIndex25));
							// The network request is decoded from a blob by the converter, while
							// the network type comes from a separate integer column.
							NetworkRequestCompat networkRequest = WorkTypeConverters.toNetworkRequest$work_runtime_release(
								statement.getBlob(columnIndex26));
							boolean requiresCharging = ((int) statement.getLong(columnIndex27)) != 0;
							boolean requiresDeviceIdle = ((int) statement.getLong(columnIndex28)) != 0;
							boolean requiresBatteryNotLow = ((int) statement.getLong(columnIndex29)) != 0;
							boolean requiresStorageNotLow = ((int) statement.getLong(columnIndex30)) != 0;
							long contentUpdateDelay = statement.getLong(columnIndex31);
							long maxContentDelay = statement.getLong(columnIndex32);
							java.util.Set contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(
								statement.getBlob(columnIndex33));
							// Constraints is built from the network, flag, delay and trigger
							// values in the constructor's parameter order. Reordering these
							// arguments would silently swap same-typed values, such as the four
							// boolean flags or the two delay longs.
							Constraints constraints = new Constraints(networkRequest, networkType,
								requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow,
								contentUpdateDelay, maxContentDelay, contentUriTriggers);
							// WorkManager 2.10's WorkSpec takes no backoffOnSystemInterruptions.
							arrayList.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input,
								output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount,
								backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration,
								scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation,
								nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag
								));
						}
					} finally {
						// Closing in finally releases the prepared statement even when a read or
						// conversion throws partway through the rows.
						statement.close();
					}
					return arrayList;
				}
				case 1: {
					// The id > 0 term excludes nonpositive ids even when cutoff is zero or
					// negative. For example, cutoff -5 with ids -3, 0 and 7 counts only 7.
					SQLiteStatement statement = ((SQLiteConnection) argument).prepare(
					"SELECT COUNT(*) FROM messages WHERE direction = 'out' AND status <> 'read' AND id >= ? AND id > 0");
					try {
						statement.bindLong(1, cutoff);
						// Returns a boxed Integer, or null when there is no row or the value is
						// NULL. Kind 3 runs the same count but returns a primitive, with 0 as the
						// fallback.
						return statement.step() && !statement.isNull(0) ? Integer.valueOf((int)
							statement.getLong(0)) : null;
					} finally {
						statement.close();
					}
				}
				case 2: {
					SQLiteStatement statement = ((SQLiteConnection) argument).prepare(
					"SELECT * FROM messages WHERE id < 0 OR id >= ? ORDER BY createdAt DESC, id DESC");
					ArrayList arrayList;
					try {
						statement.bindLong(1, cutoff);
						int columnIndex = WorkDataUtils.getColumnIndex(statement, "id");
						int columnIndex2 = WorkDataUtils.getColumnIndex(statement, "threadId");
						int columnIndex3 = WorkDataUtils.getColumnIndex(statement, "direction");
						int columnIndex4 = WorkDataUtils.getColumnIndex(statement, "senderType");
						int columnIndex5 = WorkDataUtils.getColumnIndex(statement, "senderName");
						int columnIndex6 = WorkDataUtils.getColumnIndex(statement, "body");
						int columnIndex7 = WorkDataUtils.getColumnIndex(statement, "attachmentId");
						int columnIndex8 = WorkDataUtils.getColumnIndex(statement, "attachmentUrl");
						int columnIndex9 = WorkDataUtils.getColumnIndex(statement,
							"attachmentMime");
						int columnIndex10 = WorkDataUtils.getColumnIndex(statement,
							"attachmentName");
						int columnIndex11 = WorkDataUtils.getColumnIndex(statement,
							"attachmentSize");
						int columnIndex12 = WorkDataUtils.getColumnIndex(statement, "status");
						int columnIndex13 = WorkDataUtils.getColumnIndex(statement, "clientMsgId");
						int columnIndex14 = WorkDataUtils.getColumnIndex(statement, "createdAt");
						int columnIndex15 = WorkDataUtils.getColumnIndex(statement, "deliveredAt");
						int columnIndex16 = WorkDataUtils.getColumnIndex(statement, "readAt");
						int columnIndex17 = WorkDataUtils.getColumnIndex(statement, "localOnly");
						int columnIndex18 = WorkDataUtils.getColumnIndex(statement, "failed");
						arrayList = new ArrayList();
						while (statement.step()) {
							// A fresh entity is filled for each row. Nullable text columns,
							// attachmentId, deliveredAt and readAt are checked with isNull first,
							// while id, threadId, attachmentSize, createdAt and the two flags are
							// read directly as numbers.
							MessageEntity messageEntity = new MessageEntity();
							messageEntity.id = statement.getLong(columnIndex);
							messageEntity.threadId = (int) statement.getLong(columnIndex2);
							messageEntity.direction = statement.isNull(columnIndex3) ?
							null : statement.getText(columnIndex3);
							messageEntity.senderType = statement.isNull(columnIndex4) ?
							null : statement.getText(columnIndex4);
							messageEntity.senderName = statement.isNull(columnIndex5) ?
							null : statement.getText(columnIndex5);
							messageEntity.body = statement.isNull(columnIndex6) ?
							null : statement.getText(columnIndex6);
							// attachmentId is narrowed to int and boxed, so a NULL column stays
							// null.
							messageEntity.attachmentId = statement.isNull(columnIndex7) ?
							null : (int) statement.getLong(columnIndex7);
							messageEntity.attachmentUrl = statement.isNull(columnIndex8) ?
							null : statement.getText(columnIndex8);
							messageEntity.attachmentMime = statement.isNull(columnIndex9) ?
							null : statement.getText(columnIndex9);
							messageEntity.attachmentName = statement.isNull(columnIndex10) ?
							null : statement.getText(columnIndex10);
							messageEntity.attachmentSize = statement.getLong(columnIndex11);
							messageEntity.status = statement.isNull(columnIndex12) ?
							null : statement.getText(columnIndex12);
							messageEntity.clientMsgId = statement.isNull(columnIndex13) ?
							null : statement.getText(columnIndex13);
							messageEntity.createdAt = statement.getLong(columnIndex14);
							messageEntity.deliveredAt = statement.isNull(columnIndex15) ?
							null : statement.getLong(columnIndex15);
							messageEntity.readAt = statement.isNull(columnIndex16) ?
							null : statement.getLong(columnIndex16);
							// Same integer-to-boolean rule as the work flags: any nonzero value
							// gives true.
							messageEntity.localOnly = ((int) statement.getLong(columnIndex17)) != 0;
							messageEntity.failed = ((int) statement.getLong(columnIndex18)) != 0;
							arrayList.add(messageEntity);
						}
					} finally {
						statement.close();
					}
					return arrayList;
				}
				case 3: {
					SQLiteStatement statement = ((SQLiteConnection) argument).prepare(
					"SELECT COUNT(*) FROM messages WHERE direction = 'out' AND status <> 'read' AND id >= ? AND id > 0");
					try {
						statement.bindLong(1, cutoff);
						// Unlike kind 1, this path yields a plain int and falls back to 0 when
						// step() finds no row.
						return statement.step() ? (int) statement.getLong(0) : 0;
					} finally {
						statement.close();
					}
				}
				case 4: {
					SQLiteStatement statement = ((SQLiteConnection) argument).prepare(
					"SELECT * FROM messages WHERE id = ? LIMIT 1");
					MessageEntity messageEntity;
					try {
						statement.bindLong(1, cutoff);
						int columnIndex = WorkDataUtils.getColumnIndex(statement, "id");
						int columnIndex2 = WorkDataUtils.getColumnIndex(statement, "threadId");
						int columnIndex3 = WorkDataUtils.getColumnIndex(statement, "direction");
						int columnIndex4 = WorkDataUtils.getColumnIndex(statement, "senderType");
						int columnIndex5 = WorkDataUtils.getColumnIndex(statement, "senderName");
						int columnIndex6 = WorkDataUtils.getColumnIndex(statement, "body");
						int columnIndex7 = WorkDataUtils.getColumnIndex(statement, "attachmentId");
						int columnIndex8 = WorkDataUtils.getColumnIndex(statement, "attachmentUrl");
						int columnIndex9 = WorkDataUtils.getColumnIndex(statement,
							"attachmentMime");
						int columnIndex10 = WorkDataUtils.getColumnIndex(statement,
							"attachmentName");
						int columnIndex11 = WorkDataUtils.getColumnIndex(statement,
							"attachmentSize");
						int columnIndex12 = WorkDataUtils.getColumnIndex(statement, "status");
						int columnIndex13 = WorkDataUtils.getColumnIndex(statement, "clientMsgId");
						int columnIndex14 = WorkDataUtils.getColumnIndex(statement, "createdAt");
						int columnIndex15 = WorkDataUtils.getColumnIndex(statement, "deliveredAt");
						int columnIndex16 = WorkDataUtils.getColumnIndex(statement, "readAt");
						int columnIndex17 = WorkDataUtils.getColumnIndex(statement, "localOnly");
						int columnIndex18 = WorkDataUtils.getColumnIndex(statement, "failed");
						// No matching row yields null.
						if (statement.step()) {
							messageEntity = new MessageEntity();
							messageEntity.id = statement.getLong(columnIndex);
							messageEntity.threadId = (int) statement.getLong(columnIndex2);
							messageEntity.direction = statement.isNull(columnIndex3) ?
							null : statement.getText(columnIndex3);
							messageEntity.senderType = statement.isNull(columnIndex4) ?
							null : statement.getText(columnIndex4);
							messageEntity.senderName = statement.isNull(columnIndex5) ?
							null : statement.getText(columnIndex5);
							messageEntity.body = statement.isNull(columnIndex6) ?
							null : statement.getText(columnIndex6);
							messageEntity.attachmentId = statement.isNull(columnIndex7) ?
							null : (int) statement.getLong(columnIndex7);
							messageEntity.attachmentUrl = statement.isNull(columnIndex8) ?
							null : statement.getText(columnIndex8);
							messageEntity.attachmentMime = statement.isNull(columnIndex9) ?
							null : statement.getText(columnIndex9);
							messageEntity.attachmentName = statement.isNull(columnIndex10) ?
							null : statement.getText(columnIndex10);
							messageEntity.attachmentSize = statement.getLong(columnIndex11);
							messageEntity.status = statement.isNull(columnIndex12) ?
							null : statement.getText(columnIndex12);
							messageEntity.clientMsgId = statement.isNull(columnIndex13) ?
							null : statement.getText(columnIndex13);
							messageEntity.createdAt = statement.getLong(columnIndex14);
							messageEntity.deliveredAt = statement.isNull(columnIndex15) ?
							null : statement.getLong(columnIndex15);
							messageEntity.readAt = statement.isNull(columnIndex16) ?
							null : statement.getLong(columnIndex16);
							messageEntity.localOnly = ((int) statement.getLong(columnIndex17)) != 0;
							messageEntity.failed = ((int) statement.getLong(columnIndex18)) != 0;
						} else {
							messageEntity = null;
						}
					} finally {
						statement.close();
					}
					return messageEntity;
				}
				default: {
					SQLiteStatement statement = ((SQLiteConnection) argument).prepare(
					"UPDATE messages SET status = 'read', readAt = ? WHERE direction = 'out' AND status <> 'read' AND id > 0");
					try {
						statement.bindLong(1, cutoff);
						// A single step() executes the update. Its boolean result is not used, and
						// the branch returns null.
						statement.step();
					} finally {
						statement.close();
					}
					return null;
				}
			}
		} catch (Throwable thrown) {
			// sneakyThrow is declared to return RuntimeException, so its call can follow throw and
			// end this path without a return value. It never actually returns.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable unchanged, checked ones included.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, so invoke needs no throws clause for
		// checked exceptions that pass through here.
		throw (T) thrown;
	}
}
