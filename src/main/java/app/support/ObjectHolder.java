/*
 * Holds a `kind` tag plus two untyped slots, `value` and `extra`, whose meaning depends on which
 * constructor filled them. Several unrelated roles share it: a wrapper that opens Room connections
 * under a thread lock and an optional file lock, the lock file itself, a grouped linked map of key
 * buckets, a growable int position array with tracked items, action-mode and Retrofit callback
 * delegates, a Hilt component builder, and WorkManager task dispatch. Most methods cast the slots
 * to the types their role expects. A caller must pair a constructor with the methods of the same
 * role, or the cast fails.
 */
package app.support;

import androidx.room.RoomDatabase.JournalMode;
import androidx.room.RoomOpenDelegate;
import androidx.room.DatabaseConfiguration;
import app.database.tx.MobileAuthViewModel;
import app.database.tx.SerialExecutor;
import app.database.tx.TaskDispatcher;

import android.graphics.Rect;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import app.db.query.ExecutorPool;

import calls.MessageRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cards.OverlayState;

import compat.ActionModeAnimListener;
import compat.ActionModeHost;
import androidx.appcompat.app.AppCompatCallback;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import app.common.AppExecutors;

import androidx.sqlite.SQLite;

import in.ralvito.staffnote.data.local.AppDatabase_Impl;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.ui.home.HomeViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

import app.inject.ActivityRetainedComponentImpl;
import app.inject.ApplicationComponentImpl;

import androidx.work.impl.utils.StopWorkRunnable;

import lists.RolePickerToLegalAction;

import locking.ProcessLock;

import androidx.work.WorkerParameters.RuntimeExtras;
import dagger.internal.Preconditions;

import pool.ContactClickListener;
import pool.LinkedEntry;

import solver.ArrayHolder;

import androidx.sqlite.SQLiteConnection;
import storage.DbOpenHelper;

import tasks.EmptyStateBinding;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import views.LiveDataObserver2;

import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;

public final class ObjectHolder implements DbOpenHelper, ActionMode.Callback, Callback, ActivityRetainedComponentBuilder {
   /**
    * Read by onFailure, onResponse and toString to pick a branch; some constructors fix it (11, 2,
    * 14, 1, 6, 7, 0) while others take it from the caller.
    */
   public final int kind;
   /**
    * Role-dependent payload: a delegate, database, lock path, int position array, sentinel list
    * head or component, depending on the constructor used.
    */
   public Object value;
   /**
    * Second role-dependent slot: the open FileChannel for lock files, the key-to-entry map for the
    * grouped map, the tracked item list for position arrays, or a callback host.
    */
   public Object extra;

   public ObjectHolder(int type, Object extra, Object value) {
      this.kind = type;
      this.extra = extra;
      this.value = value;
   }

   public ObjectHolder(int type, Object extra) {
      this.kind = type;
      this.extra = extra;
   }

   public ObjectHolder(int type) {
      this.kind = type;
   }

   public ObjectHolder(FrameLayout frameLayout, TextView textView) {
      this.kind = 11;
      this.value = frameLayout;
      this.extra = textView;
   }

   public ObjectHolder(AppDatabase_Impl database) {
      this.kind = 0;
      this.value = database;
      // The database wrapper keeps its own ExecutorPool in extra, built with the argument 7.
      this.extra = new ExecutorPool(7);
   }

   public ObjectHolder(String path) {
      // Lock-file role: "/data/app.db" becomes "/data/app.db.lck"; extra stays null until lockFile
      // opens the channel.
      this.kind = 2;
      StringBuilder builder = new StringBuilder(path);
      builder.append(".lck");
      this.value = builder.toString();
   }

   public ObjectHolder(Processor source, EmptyStateBinding tasks) {
      this.kind = 14;
      // The getClass calls act as null checks, throwing NullPointerException before any field is
      // stored.
      source.getClass();
      tasks.getClass();
      this.value = source;
      this.extra = tasks;
   }

   public ObjectHolder(MobileAuthViewModel manager, DbOpenHelper delegate) {
      // Opening wrapper: extra is the callback carrying configuration and the initializing and
      // writeFallback flags, value is the helper that actually opens connections.
      this.kind = 1;
      delegate.getClass();
      this.extra = manager;
      this.value = delegate;
   }

   public ObjectHolder(ApplicationComponentImpl singletonComponent) {
      this.kind = 6;
      this.value = singletonComponent;
   }

   public ObjectHolder() {
      this.kind = 7;
      // Grouped-map role: value is the sentinel head of a circular doubly linked list of entries,
      // extra maps each key to its entry.
      this.value = new LinkedEntry((ContactClickListener)null);
      this.extra = new HashMap();
   }

   @Override
   public boolean onActionItemClicked(ActionMode session, MenuItem item) {
      return ((ActionMode.Callback)this.value).onActionItemClicked(session, item);
   }

   public void reset() {
      if (this.value != null) {
         // Marks every slot unset with -1 and keeps the array length; dropping extra discards all
         // tracked items.
         Arrays.fill((int[])this.value, -1);
      }

      this.extra = null;
   }

   @Override
   public ActivityRetainedComponent build() {
      // Throws if savedStateHandleHolder was not called before build; the component itself is made
      // only from the application component in value.
      Preconditions.checkBuilderRequirement((SavedStateHandleHolder)this.extra, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl((ApplicationComponentImpl)this.value);
   }

   @Override
   public SQLiteConnection openDatabase(String databaseName) {
      databaseName.getClass();
      MobileAuthViewModel callback = (MobileAuthViewModel)this.extra;
      // ":memory:" is passed on unchanged, while a name like "app.db" is resolved to the absolute
      // path from the context's getDatabasePath.
      if (!databaseName.equals(":memory:")) {
         databaseName = ((DatabaseConfiguration)callback.configuration).context.getDatabasePath(databaseName).getAbsolutePath();
         databaseName.getClass();
      }

      // The boolean is false for in-memory names, during initialization or when writeFallback is
      // set; only a non-null lock.holder below leads to a file lock.
      ProcessLock lock = new ProcessLock(databaseName, !callback.writeFallback && !callback.initializing && !databaseName.equals(":memory:"));
      ReentrantLock threadLock = lock.lock;
      // Held for the whole open and released in the outer finally, even when opening throws.
      threadLock.lock();
      try {
         ObjectHolder fileLock = lock.holder;
         if (fileLock != null) {
            try {
               // Sits outside the wrapping catch below, so an IOException escapes unwrapped
               // through sneakyThrow, because this method declares no checked exceptions.
               fileLock.lockFile();
            } catch (IOException e) {
               throw sneakyThrow(e);
            }
         }

         SQLiteConnection connection;
         try {
            try {
               // The thread lock is reentrant, so a call from inside initialize on the same thread
               // reaches this check and fails here; the catch below wraps the exception.
               if (callback.initializing) {
                  throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
               }

               connection = ((DbOpenHelper)this.value).openDatabase(databaseName);
               if (!callback.writeFallback) {
                  try {
                     callback.initializing = true;
                     MobileAuthViewModel.initialize(callback, connection);
                  } finally {
                     callback.initializing = false;
                  }
               } else {
                  MobileAuthViewModel.configureConnection(connection);
                  // WAL journaling gets synchronous NORMAL; every other journal mode gets FULL.
                  if (((DatabaseConfiguration)callback.configuration).journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                     SQLite.execSQL(connection, "PRAGMA synchronous = NORMAL");
                  } else {
                     SQLite.execSQL(connection, "PRAGMA synchronous = FULL");
                  }

                  ((RoomOpenDelegate)callback.openCallback).onOpen(connection);
               }
            } finally {
               // the file lock is released whether or not opening succeeded
               if (fileLock != null) {
                  // Closing the channel releases the file lock. Nulling extra in the finally lets
                  // a later lockFile reopen the file even if close throws.
                  FileChannel fileChannel = (FileChannel)fileLock.extra;
                  if (fileChannel != null) {
                     try {
                        fileChannel.close();
                     } finally {
                        fileLock.extra = null;
                     }
                  }
               }
            }
         } catch (Throwable e) {
            // Every failure in opening, including the recursion check, is rewrapped here with the
            // database name.
            throw new IllegalStateException("Unable to open database '" + databaseName + "'. Was a proper path / name used in Room's database builder?", e);
         }

         return connection;
      } finally {
         threadLock.unlock();
      }
   }

   @Override
   public boolean onCreateActionMode(ActionMode session, Menu menu) {
      return ((ActionMode.Callback)this.value).onCreateActionMode(session, menu);
   }

   @Override
   public boolean onPrepareActionMode(ActionMode session, Menu menu) {
      View view = ((ActionModeHost)this.extra).decorView;
      WeakHashMap weakHashMap = LiveDataObserver2.viewTags;
      // Asks the host's decor view to reapply insets before the wrapped callback prepares the
      // menu.
      view.requestApplyInsets();
      return ((ActionMode.Callback)this.value).onPrepareActionMode(session, menu);
   }

   @Override
   public void onFailure(Call task, Throwable throwable) {
      // Kind 5 posts a task built from this holder and the throwable through the HomeViewModel's
      // preferences executor; any other kind runs a task through the MessageRepository executor
      // with the wrapped Callback from value.
      switch (this.kind) {
         case 5:
            HomeViewModel viewModel = (HomeViewModel)this.extra;
            AppExecutors preferences = viewModel.preferences;
            preferences.post(new TaskDispatcher(15, this, throwable));
            break;
         default:
            MessageRepository repository = (MessageRepository)this.extra;
            Executor executor = repository.executor;
            Callback callback = (Callback)this.value;
            executor.execute(new androidx.fragment.app.e_2(this, callback, throwable, 12));
      }
   }

   @Override
   public void onResponse(Call task, Response result) {
      // Kind 5 also passes on the CompanyDto kept in value; otherwise the wrapped Callback and the
      // response go to the repository executor.
      switch (this.kind) {
         case 5:
            HomeViewModel viewModel = (HomeViewModel)this.extra;
            AppExecutors preferences = viewModel.preferences;
            CompanyDto companyDto = (CompanyDto)this.value;
            preferences.post(new androidx.fragment.app.e_2(this, result, companyDto, 8));
            break;
         default:
            MessageRepository repository = (MessageRepository)this.extra;
            Executor executor = repository.executor;
            Callback callback = (Callback)this.value;
            executor.execute(new androidx.fragment.app.e_2(this, callback, result, 11));
      }
   }

   @Override
   public boolean isDatabaseOpen() {
      return ((DbOpenHelper)this.value).isDatabaseOpen();
   }

   @Override
   public void onDestroyActionMode(ActionMode session) {
      ((ActionMode.Callback)this.value).onDestroyActionMode(session);
      // The wrapped callback is told first; then any pending hide is cancelled, the action mode
      // view fades out, the host callback is notified, actionMode is cleared and insets are
      // reapplied.
      ActionModeHost host = (ActionModeHost)this.extra;
      if (host.pendingPost != null) {
         host.window.getDecorView().removeCallbacks(host.hideRunnable);
      }

      if (host.actionModeView != null) {
         ViewPropertyAnimatorCompat fadeAnim = host.fadeAnim;
         if (fadeAnim != null) {
            fadeAnim.cancel();
         }

         // Any running fade is cancelled first, so only the new alpha-0 animation, stored back on
         // the host, drives the view.
         fadeAnim = ViewCompat.animate(host.actionModeView);
         fadeAnim.alpha(0.0F);
         host.fadeAnim = fadeAnim;
         fadeAnim.setListener(new ActionModeAnimListener(2, this));
      }

      ((AppCompatCallback)host.callback).onSupportActionModeFinished(host.actionMode);
      host.actionMode = null;
      View view = host.decorView;
      WeakHashMap viewTags = LiveDataObserver2.viewTags;
      view.requestApplyInsets();
      host.applyChanges();
   }

   public void ensureCapacity(int position) {
      int[] positions = (int[])this.value;
      if (positions == null) {
         // First allocation holds max(position, 10) + 1 slots, so position 3 gives 11 slots and
         // position 25 gives 26, all set to -1.
         int[] created = new int[Math.max(position, 10) + 1];
         this.value = created;
         Arrays.fill(created, -1);
         return;
      }

      // Growth doubles the length until it exceeds position. For length 11 and position 30 that is
      // 11 to 22 to 44; old values are copied and the new tail is set to -1.
      if (position >= positions.length) {
         int length;
         for (length = positions.length; length <= position; length *= 2) {
         }

         this.value = new int[length];
         System.arraycopy(positions, 0, (int[])this.value, 0, positions.length);
         int[] grown = (int[])this.value;
         Arrays.fill(grown, positions.length, grown.length, -1);
      }
   }

   public Object pollFromBucket(ContactClickListener key) {
      HashMap entries = (HashMap)this.extra;
      LinkedEntry entry = (LinkedEntry)entries.get(key);
      if (entry == null) {
         entry = new LinkedEntry(key);
         entries.put(key, entry);
      } else {
         // The map keeps its first key object, so a duplicate key passed in is released.
         key.release();
      }

      // move the entry to the head of the list
      LinkedEntry next = entry.next;
      next.prev = entry.prev;
      entry.prev.next = next;
      LinkedEntry head = (LinkedEntry)this.value;
      // The entry is placed just before the sentinel (head.prev). That is where toString starts
      // and the last place removeLeast reaches, so recently polled keys are evicted last.
      entry.next = head;
      entry.prev = head.prev;
      entry.prev.next = entry;
      entry.next.prev = entry;
      ArrayList values = entry.values;
      int size;
      if (values != null) {
         size = values.size();
      } else {
         size = 0;
      }

      // Takes the most recently put value of the bucket; an empty bucket returns null but stays in
      // the map and the list.
      if (size > 0) {
         return entry.values.remove(size - 1);
      }

      return null;
   }

   public void lockFile() throws IOException {
      String path = (String)this.value;
      // Does nothing if a channel is already held. Otherwise it creates parent directories, opens
      // the file for output, and blocks in FileChannel.lock until it holds an exclusive lock.
      if ((FileChannel)this.extra == null) {
         try {
            File file = new File(path);
            File parentFile = file.getParentFile();
            if (parentFile != null) {
               parentFile.mkdirs();
            }

            FileChannel channel = (new FileOutputStream(file)).getChannel();
            this.extra = channel;
            if (channel != null) {
               channel.lock();
            }
         } catch (Throwable e) {
            // On any failure a half-opened channel is closed and cleared, so the next call starts
            // fresh; the cause is kept in the IllegalStateException.
            FileChannel fileChannel = (FileChannel)this.extra;
            if (fileChannel != null) {
               fileChannel.close();
            }

            this.extra = null;
            StringBuilder builder = new StringBuilder("Unable to lock file: '");
            builder.append(path);
            builder.append("'.");
            throw new IllegalStateException(builder.toString(), e);
         }
      }
   }

   public void put(ContactClickListener key, Object item) {
      HashMap entries = (HashMap)this.extra;
      LinkedEntry entry = (LinkedEntry)entries.get(key);
      if (entry == null) {
         entry = new LinkedEntry(key);
         entry.next = entry;
         // insert the new entry right after the head
         LinkedEntry head = (LinkedEntry)this.value;
         entry.next = head.next;
         entry.prev = head;
         head.next = entry;
         entry.next.prev = entry;
         entries.put(key, entry);
      } else {
         key.release();
      }

      // Values are appended, and pollFromBucket and removeLeast take from the end, so each bucket
      // behaves as a stack.
      if (entry.values == null) {
         entry.values = new ArrayList();
      }

      entry.values.add(item);
   }

   public void removeRange(int position, int count) {
      int[] positions = (int[])this.value;
      // Does nothing unless the array exists and position is inside it; ensureCapacity(end) makes
      // sure index end exists before the shift.
      if (positions != null && position < positions.length) {
         int end = position + count;
         this.ensureCapacity(end);
         int[] data = (int[])this.value;
         // Example with length 20, position 5 and count 3: data[8..19] moves to data[5..16], then
         // slots 17 to 19 are set to -1.
         System.arraycopy(data, end, data, position, data.length - position - count);
         int[] resized = (int[])this.value;
         Arrays.fill(resized, resized.length - count, resized.length, -1);
         List items = (ArrayList)this.extra;
         if (items != null) {
            // Walks backward so that removing an item does not skip the next one. Items at
            // positions 5 to 7 are dropped and those at 8 or above move down by count.
            for (int index = items.size() - 1; index >= 0; --index) {
               RolePickerToLegalAction item = (RolePickerToLegalAction)items.get(index);
               int itemPosition = item.position;
               if (itemPosition >= position) {
                  if (itemPosition < end) {
                     items.remove(index);
                  } else {
                     item.position = itemPosition - count;
                  }
               }
            }
         }
      }
   }

   public Object removeLeast() {
      LinkedEntry head = (LinkedEntry)this.value;
      // Scans from head.next toward the sentinel and returns the first value it can pop. Empty
      // buckets met on the way are unlinked, removed from the map and have their key released; the
      // result is null once every bucket is empty.
      LinkedEntry entry = head.next;

      while (!entry.equals(head)) {
         Object key = entry.key;
         ArrayList values = entry.values;
         Object removed = null;
         int size;
         if (values != null) {
            size = values.size();
         } else {
            size = 0;
         }

         if (size > 0) {
            removed = entry.values.remove(size - 1);
         }

         if (removed != null) {
            return removed;
         }

         LinkedEntry next = entry.next;
         next.prev = entry.prev;
         entry.prev.next = next;
         ((HashMap)this.extra).remove(key);
         ((ContactClickListener)key).release();
         entry = entry.next;
      }

      return null;
   }

   public void insertRange(int position, int count) {
      int[] positions = (int[])this.value;
      // Acts only when position is inside an existing array; items at or past position are shifted
      // rather than dropped.
      if (positions != null && position < positions.length) {
         int end = position + count;
         this.ensureCapacity(end);
         int[] data = (int[])this.value;
         // Example with length 20, position 5 and count 3: data[5..16] moves to data[8..19], the
         // last three old values fall off, and slots 5 to 7 become -1.
         System.arraycopy(data, position, data, end, data.length - position - count);
         Arrays.fill((int[])this.value, position, end, -1);
         List items = (ArrayList)this.extra;
         if (items != null) {
            for (int index = items.size() - 1; index >= 0; --index) {
               RolePickerToLegalAction item = (RolePickerToLegalAction)items.get(index);
               int itemPosition = item.position;
               if (itemPosition >= position) {
                  item.position = itemPosition + count;
               }
            }
         }
      }
   }

   // Stores the given bounds and applies them offset by the state's padding.
   public void setBounds(int left, int top, int right, int bottom) {
      OverlayState state = ((OverlayState)this.extra);
      // Bounds are stored without padding, and padding is added on every side: bounds (0,0,100,50)
      // with padding (4,2,4,2) are applied as (4,2,104,52).
      state.bounds.set(left, top, right, bottom);
      Rect padding = state.padding;
      OverlayState.applyBounds(state, left + padding.left, top + padding.top, right + padding.right, bottom + padding.bottom);
   }

   public void executeAsync(StartStopToken component, RuntimeExtras state) {
      component.getClass();
      EmptyStateBinding tasks = (EmptyStateBinding)this.extra;
      // The start request runs later on the executor of the EmptyStateBinding in extra, not on the
      // calling thread.
      androidx.fragment.app.e_2 runnable = new androidx.fragment.app.e_2(this, component, state, 14);
      ((SerialExecutor)tasks.executor).execute(runnable);
   }

   public void scheduleTask(StartStopToken component, int delay) {
      component.getClass();
      EmptyStateBinding tasks = (EmptyStateBinding)this.extra;
      // Built from the Processor in value, the token, false and the given int, then handed to the
      // same executor as executeAsync.
      StopWorkRunnable task = new StopWorkRunnable((Processor)this.value, component, false, delay);
      ((SerialExecutor)tasks.executor).execute(task);
   }

   @Override
   public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      savedStateHandleHolder.getClass();
      // Supplies the value that build requires and returns this for chaining; null is rejected.
      this.extra = savedStateHandleHolder;
      return this;
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 7: {
            StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
            LinkedEntry head = (LinkedEntry)this.value;
            boolean hasEntries = false;

            // Kind 7 lists entries from head.prev backward, most recently polled first, for
            // example "GroupedLinkedMap( {a:2}, {b:0} )"; the trailing ", " is trimmed only when
            // at least one entry was printed.
            for (LinkedEntry entry = head.prev; !entry.equals(head); entry = entry.prev) {
               builder.append('{');
               builder.append(entry.key);
               builder.append(':');
               int size;
               if (entry.values != null) {
                  size = entry.values.size();
               } else {
                  size = 0;
               }

               builder.append(size);
               builder.append("}, ");
               hasEntries = true;
            }

            if (hasEntries) {
               builder.delete(builder.length() - 2, builder.length());
            }

            builder.append(" )");
            return builder.toString();
         }
         case 10: {
            StringBuilder builder = new StringBuilder("[ ");
            if (this.value != null) {
               // Kind 10 prints the first nine items of the ArrayHolder, then the holder's own
               // string.
               for (int index = 0; index < 9; ++index) {
                  builder.append(((ArrayHolder)this.value).items[index]).append(" ");
               }
            }

            builder.append("] ").append((ArrayHolder)this.value);
            return builder.toString();
         }
         default:
            return super.toString();
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original exception is thrown unchanged; the
      // RuntimeException return type only lets callers write throw sneakyThrow(e).
      throw (T)thrown;
   }
}
