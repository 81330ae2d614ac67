/*
 * Runs one of four callbacks chosen by g, casting the untyped slots h, i and j to that branch's
 * inputs on every call, so a slot of the wrong type fails at the cast rather than when the object
 * is built. Branch 0 re-points a mediator at whatever LiveData a switch function returns. Branch 1
 * performs two blocking Room transactions, and branch 2 records a failed outbox send. Every other
 * g attaches an observer to a fragment's view lifecycle.
 */
package androidx.lifecycle

import `in`.ralvito.staffnote.data.local.AppDatabase_Impl
import `in`.ralvito.staffnote.data.local.entity.MessageEntity

import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection

class a1_2(
    @JvmField val h: Any?,
    @JvmField val i: Any?,
    @JvmField val j: Any?,
    @JvmField val g: Int
) : (Any?) -> Any? {

    // The value of [g] selects which of the merged callbacks runs.
    override fun invoke(value: Any?): Any? {
        when (this.g) {
            0 -> {
                val switchFunction = this.h as (Any?) -> Any?
                val currentSource = this.i as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                val mediator = this.j as MediatorLiveData<Any?>
                val newSource = switchFunction.invoke(value) as LiveData<Any?>?
                val previous = currentSource.element
                // Swap the observed source only when the switch function yields a different one.
                if (previous !== newSource) {
                    // The old source is removed before the new one is added, so the mediator never
                    // forwards two sources at once. A null result from the switch function leaves
                    // the mediator with no source.
                    if (previous != null) {
                        val previousSource = previous as LiveData<Any?>
                        mediator.removeSource(previousSource)
                    }
                    currentSource.element = newSource
                    if (newSource != null) {
                        val callback = support.DispatchAction(2, mediator)
                        mediator.addSource(newSource, c1_2(callback, 0))
                    }
                }
                return Unit
            }
            1 -> {
                val messageDao = this.h as app.support.MessageDao
                val text = this.i as String
                val message = this.j as MessageEntity
                value as SQLiteConnection?
                val database = messageDao.database as AppDatabase_Impl
                // Room's performBlocking(db, isReadOnly = false, inTransaction = true, block) runs
                // the query first, and only then does b1_2 branch 13 insert the message.
                performBlocking(database, false, true, app.db.query.QueryAction(text, 19))
                performBlocking(database, false, true, b1_2(13, messageDao, message))
                return Unit
            }
            2 -> {
                // Adds one attempt and stores both error fields on the matching outbox row. A null
                // clientMsgId binds NULL, which "=" never matches in SQL, so no row changes.
                val lastError = this.h as String?
                val lastErrorMessage = this.i as String?
                val clientMsgId = this.j as String?
                val statement = (value as SQLiteConnection)
                    .prepare("UPDATE outbox SET attempts = attempts + 1, lastError = ?, lastErrorMessage = ? WHERE clientMsgId = ?")
                try {
                    if (lastError == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, lastError)
                    }
                    if (lastErrorMessage == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, lastErrorMessage)
                    }
                    if (clientMsgId == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, clientMsgId)
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
                // Returns null where the other branches return Unit.
                return null
            }
            else -> {
                val fragment = this.h as androidx.fragment.app.Fragment
                val observerHost = this.i as navfragment.FragmentObserverHost
                val entry = this.j as nav.StackEntry
                // A null owner does nothing. Otherwise the observer is added only at CREATED or
                // later, so a view lifecycle that is DESTROYED or INITIALIZED is skipped.
                if ((value as LifecycleOwner?) != null) {
                    val lifecycle: Lifecycle = fragment.viewLifecycleOwner.lifecycle
                    if ((lifecycle as LifecycleRegistry).currentState.compareTo(Lifecycle.State.CREATED) >= 0) {
                        lifecycle.addObserver(observerHost.observerFactory.invoke(entry) as LifecycleObserver)
                    }
                }
                return Unit
            }
        }
    }
}
