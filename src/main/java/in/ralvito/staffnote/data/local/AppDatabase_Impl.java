/*
 * Room database implementation: creates the open helper, watches the four tables for changes,
 * clears them all on request, and reports that no type converters or auto-migrations are needed.
 * Each DAO accessor creates its DAO lazily and caches it in a volatile field, using double-checked
 * locking on this database object so concurrent callers share one instance.
 */
package in.ralvito.staffnote.data.local;

import database.ClearTablesTask;
import androidx.room.RoomOpenDelegate;
import androidx.room.InvalidationTracker;
import app.database.tx.WorkDataUtils;

import app.db.query.ExecutorPool;

import app.support.MessageDao;
import app.support.OutboxDao;
import dao.ProfileDao;
import app.support.ThreadDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile MessageDao _messageDao;

  public volatile ThreadDao _threadDao;

  public volatile OutboxDao _objectHolder;

  public volatile ProfileDao _serviceHolder;

  @Override
  public final RoomOpenDelegate createOpenDelegate() {
    return new AppDatabaseOpenHelper(this);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are registered, so only the four named tables are watched.
    HashMap map = new HashMap<>(0);
    HashMap map1 = new HashMap<>(0);
    return new InvalidationTracker(this, map, map1, "messages", "threads", "outbox", "profile");
  }

  @Override
  public final void clearAllTables() {
    final String[] _tables = new String[] {"messages", "threads", "outbox", "profile"};
    // Clearing runs blocking, so it is refused on the main thread and inside a suspending
    // transaction.
    assertNotMainThread();
    assertNotSuspendingTransaction();
    WorkDataUtils.runBlocking(new ClearTablesTask(this, _tables, null, 0));
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final HashMap _typeConvertersMap = new HashMap<>();
    // Every DAO maps to the same empty list because none of them declares a type converter.
    final List _empty = Collections.EMPTY_LIST;
    _typeConvertersMap.put(MessageDao.class, _empty);
    _typeConvertersMap.put(ThreadDao.class, _empty);
    _typeConvertersMap.put(OutboxDao.class, _empty);
    _typeConvertersMap.put(ProfileDao.class, _empty);
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  /**
   * No auto-migrations are generated, so schema upgrades come only from manual migrations such as
   * MIGRATION_1_2.
   */
  @Override
  public final List getAutoMigrations(Map autoMigrationSpecsMap) {
    return new ArrayList<>();
  }

  @Override
  public final MessageDao messageDao() {
    // The fast path reads the volatile field without locking; the second null check inside the
    // lock stops two racing threads from each building a DAO.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public final ThreadDao threadDao() {
    if (_threadDao != null) {
      return _threadDao;
    } else {
      synchronized(this) {
        if(_threadDao == null) {
          // The DAO is fully set up before it is stored in the volatile field, so other threads
          // never see it without its database or executor pool.
          ThreadDao _dao = new ThreadDao();
          _dao.database = this;
          _dao.executorPool = new ExecutorPool(9);
          _threadDao = _dao;
        }
        return _threadDao;
      }
    }
  }

  @Override
  public final OutboxDao outboxDao() {
    if (_objectHolder != null) {
      return _objectHolder;
    } else {
      synchronized(this) {
        if(_objectHolder == null) {
          _objectHolder = new OutboxDao(this);
        }
        return _objectHolder;
      }
    }
  }

  @Override
  public final ProfileDao profileDao() {
    if (_serviceHolder != null) {
      return _serviceHolder;
    } else {
      synchronized(this) {
        if(_serviceHolder == null) {
          _serviceHolder = new ProfileDao(this);
        }
        return _serviceHolder;
      }
    }
  }
}
