/*
 * Runs one of twenty callbacks chosen by g, reading its inputs from the untyped slots h and i_2
 * and from the argument o. Most branches are Room write bodies that treat o as the
 * SQLiteConnection. Each either passes an entity to an insert adapter or prepares, binds, steps
 * and closes one UPDATE. The others push a mapped value into a MediatorLiveData, drop a pending
 * Handler runnable, cancel a handle and emit a signal, pick a navigation target, or resolve a
 * back-stack entry. Branches below 13 return Unit, except 7 (a row count) and 12 (an entry or
 * null); 13 and above return null.
 */
package androidx.lifecycle

import androidx.work.impl.model.Dependency
import androidx.work.impl.model.Preference
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkTag

import `in`.ralvito.staffnote.data.local.entity.MessageEntity
import `in`.ralvito.staffnote.data.local.entity.OutboxEntity
import `in`.ralvito.staffnote.data.local.entity.ProfileEntity
import `in`.ralvito.staffnote.data.local.entity.ThreadEntity

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkTypeConverters

class b1_2(
    @JvmField val g: Int,
    @JvmField val h: Any?,
    @JvmField val i_2: Any?
) : (Any?) -> Any? {

    // The value of [g] selects which of the merged callbacks runs.
    override fun invoke(o: Any?): Any? {
        val kind = this.g
        // index is advanced only by branch 14's loop, and result is set only by branch 12. Both
        // start fresh on every call.
        var index = 0
        var result: nav.StackEntry? = null
        val unit = Unit
        val second = this.i_2
        val first = this.h
        when (kind) {
            // Applies the function in i_2 to the incoming value and pushes the result into the
            // mediator. LiveData.setValue must run on the main thread.
            0 -> {
                (first as MediatorLiveData<Any?>).setValue((second as (Any?) -> Any?).invoke(o))
                return unit
            }
            1 -> {
                val handlerRunnable = first as handler.HandlerRunnable
                val task = second as Runnable
                // The cause is cast but never consulted, so the runnable is removed from its
                // handler whether o is null or an error.
                o as Throwable?
                handlerRunnable.handler.removeCallbacks(task)
                return unit
            }
            2 -> {
                val handle: completion.CompletionHandle = first as completion.CompletionCallback
                val emitter = second as flows.Emitter
                val signal = o as signals.Signal
                // Cancelling first means the handle is already cancelled by the time the emitter
                // receives the signal.
                handle.cancel(null)
                emitter.emit(signal)
                return unit
            }
            3 -> {
                // Branches 3 to 6, 9 and 10 share one shape: each passes its entity and the
                // connection to its store's insert adapter. Any conflict handling is whatever that
                // adapter's SQL defines.
                val dependencyStore = first as store.DependencyStore
                val dependency = second as Dependency
                val connection = o as SQLiteConnection
                dependencyStore.adapter.insert(connection, dependency)
                return unit
            }
            4 -> {
                val preferenceStore = first as store.PreferenceStore
                val preference = second as Preference
                val connection = o as SQLiteConnection
                preferenceStore.adapter.insert(connection, preference)
                return unit
            }
            5 -> {
                val systemIdStore = first as store.SystemIdStore
                val info = second as SystemIdInfo
                val connection = o as SQLiteConnection
                systemIdStore.adapter.insert(connection, info)
                return unit
            }
            6 -> {
                val workNameStore = first as store.WorkNameStore
                val name = second as WorkName
                val connection = o as SQLiteConnection
                workNameStore.adapter.insert(connection, name)
                return unit
            }
            7 -> {
                val state = first as WorkInfo.State
                val id = second as String
                val connection = o as SQLiteConnection
                val statement = connection.prepare("UPDATE workspec SET state=? WHERE id=?")
                val changed: Int
                try {
                    // The state is stored as its integer code from WorkTypeConverters, not as its
                    // name.
                    statement.bindLong(1, WorkTypeConverters.stateToInt(state).toLong())
                    statement.bindText(2, id)
                    statement.step()
                    // The changed-row count is read right after step and before close. For
                    // example, an id matching one row returns 1, and an unknown id returns 0.
                    changed = getTotalChangedRows(connection)
                } finally {
                    statement.close()
                }
                return changed
            }
            8 -> {
                val data = first as Data
                val id = second as String
                val connection = o as SQLiteConnection
                val statement = connection.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    val defaultData = Data.EMPTY
                    statement.bindBlob(1, Data.toByteArrayInternalV1(data))
                    statement.bindText(2, id)
                    statement.step()
                } finally {
                    statement.close()
                }
                return unit
            }
            9 -> {
                val workSpecStore = first as store.WorkSpecStore
                val spec = second as WorkSpec
                val connection = o as SQLiteConnection
                workSpecStore.adapter.insert(connection, spec)
                return unit
            }
            10 -> {
                val workTagStore = first as store.WorkTagStore
                val tag = second as WorkTag
                val connection = o as SQLiteConnection
                workTagStore.adapter.insert(connection, tag)
                return unit
            }
            11 -> {
                val startDestination = first as nav.Destination
                val controller = (second as nav.ControllerHolder).controller
                val options = o as nav.OptionsBuilder
                // Both values are reset to 0 before any target is considered, even when
                // startDestination is not a graph.
                val values = options.values
                values.primaryValue = 0
                values.secondaryValue = 0
                if (startDestination is nav.DestinationGraph) {
                    val baseMarker = nav.Destination.baseMarker
                    val iterator = generateSequence(startDestination, support.StepFunction(24)).iterator()
                    // Target the start destination unless the current destination's parent is in the chain.
                    do {
                        if (!iterator.hasNext()) {
                            val graphMarker = nav.DestinationGraph.graphMarker
                            options.targetId = controller.graph().findStartDestination().id
                            options.targetChosen = true
                            return unit
                        }
                        val candidate = iterator.next() as nav.Destination
                        // Each element is non-null after the cast. With no current destination the
                        // comparison is against null, which nothing matches, so the loop runs out
                        // and the start destination is chosen.
                        val current = controller.currentDestination()
                    } while (candidate != current?.parent)
                }
                return unit
            }
            12 -> {
                val router = first as nav.Router
                val navigateOptions = second as nav.NavigateOptions
                val entry = o as nav.StackEntry
                val destination = entry.destination
                // An entry without a destination, or one the router declines by returning null,
                // yields null.
                if (destination != null) {
                    val target = router.route(destination, entry.arguments(), navigateOptions)
                    if (target != null) {
                        // If routing returns the same destination, the original entry is reused.
                        // Otherwise a new entry is created for the target from the target's
                        // withDefaultArgs applied to the entry's arguments.
                        result = if (target == destination) entry else router.entries().create(target, target.withDefaultArgs(entry.arguments()))
                    }
                }
                return result
            }
            13 -> {
                val messageDao = first as app.support.MessageDao
                val entity = second as MessageEntity
                val connection = o as SQLiteConnection
                (messageDao.messageAdapter as app.db.query.ExecutorPool).insert(connection, entity)
                return null
            }
            14 -> {
                val messageDao = first as app.support.MessageDao
                val list = second as ArrayList<*>
                val connection = o as SQLiteConnection
                val adapter = messageDao.messageAdapter as app.db.query.ExecutorPool
                // One statement is prepared for the whole list and reused: each element is bound,
                // stepped, then reset so the next bind starts clean. INSERT OR REPLACE overwrites
                // any row that conflicts on a unique key, so among duplicates the last one written
                // wins. use closes the statement even if a step throws.
                val statement = connection.prepare("INSERT OR REPLACE INTO `messages` (`id`,`threadId`,`direction`,`senderType`,`senderName`,`body`,`attachmentId`,`attachmentUrl`,`attachmentMime`,`attachmentName`,`attachmentSize`,`status`,`clientMsgId`,`createdAt`,`deliveredAt`,`readAt`,`localOnly`,`failed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
                statement.use { stmt ->
                    val size = list.size
                    while (index < size) {
                        val item = list[index]
                        index++
                        if (item != null) {
                            adapter.bind(stmt, item)
                            stmt.step()
                            stmt.reset()
                        }
                    }
                }
                return null
            }
            15 -> {
                val attachmentId = first as Int
                val clientMsgId = second as String?
                val statement = (o as SQLiteConnection).prepare("UPDATE outbox SET attachmentId = ? WHERE clientMsgId = ?")
                try {
                    // The Int id is widened to Long for bindLong. A null clientMsgId binds NULL,
                    // which matches no row.
                    statement.bindLong(1, attachmentId.toLong())
                    if (clientMsgId == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, clientMsgId)
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
                return null
            }
            16 -> {
                // Works like a1_2 branch 2 but leaves lastErrorMessage untouched. attempts still
                // grows by one per call on the matching row.
                val lastError = first as String?
                val clientMsgId = second as String?
                val statement = (o as SQLiteConnection)
                    .prepare("UPDATE outbox SET attempts = attempts + 1, lastError = ? WHERE clientMsgId = ?")
                try {
                    if (lastError == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, lastError)
                    }
                    if (clientMsgId == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, clientMsgId)
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
                return null
            }
            17 -> {
                // Branches 17, 18 and the final else each insert one entity through the DAO's
                // adapter on the given connection.
                val outboxDao = first as app.support.OutboxDao
                val entity = second as OutboxEntity
                val connection = o as SQLiteConnection
                (outboxDao.outboxAdapter as app.db.query.ExecutorPool).insert(connection, entity)
                return null
            }
            18 -> {
                val profileDao = first as dao.ProfileDao
                val entity = second as ProfileEntity
                val connection = o as SQLiteConnection
                (profileDao.profileAdapter as app.db.query.ExecutorPool).insert(connection, entity)
                return null
            }
            else -> {
                // Every g outside 0 to 18, negatives included, lands here and inserts a thread.
                val threadDao = first as app.support.ThreadDao
                val entity = second as ThreadEntity
                val connection = o as SQLiteConnection
                (threadDao.executorPool as app.db.query.ExecutorPool).insert(connection, entity)
                return null
            }
        }
    }
}
