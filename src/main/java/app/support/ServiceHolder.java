/*
 * Pairs a final primary slot with a mutable secondary slot whose types depend on the constructor.
 * Its roles include a per-Lifecycle registry of Glide RequestManagers, a reference-counted lock
 * registry with a small reuse pool, a Hilt service component builder, a window-insets listener, a
 * Glide encoder for bitmap drawables, visibility checks for list children against padding, a
 * Retrofit result adapter and EditText watcher setup. Each method casts the slots to the types its
 * role expects, so it works only on a holder built by the matching constructor.
 */
package app.support;

import app.database.tx.ConnectionScope;

import android.app.Service;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.TextWatcher;
import android.view.Choreographer;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.Lifecycle;

import app.db.query.ExecutorPool;

import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import calls.ClickListener;
import calls.ObserverRouter;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;

import factory.ManagerFactory;

import in.ralvito.staffnote.data.local.AppDatabase;
import in.ralvito.staffnote.ui.auth.EmployeeStepPagerAdapter;

import insets.InsetsDispatcher;
import insets.InsetsSnapshot;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Set;

import app.inject.ServiceComponentImpl;
import app.inject.ApplicationComponentImpl;

import lists.ConsoleViewModel;
import lists.ScrollBounds;

import locks.LockEntry;
import locks.LockPool;

import dagger.internal.Preconditions;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.engine.Resource;

import textinput.ChangeWatcherHelper;
import textinput.EditTextWatcher;

import tracking.LifecycleTracker;
import tracking.LockedClickListener;

import com.bumptech.glide.util.Util;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class ServiceHolder implements ServiceComponentBuilder, OnApplyWindowInsetsListener, ResourceEncoder {
   public final Object primary;
   /**
    * Not final because service() and other setters replace it after construction.
    */
   public Object secondary;

   public ServiceHolder(ManagerFactory factory) {
      this.primary = new HashMap();
      this.secondary = factory;
   }

   public ServiceHolder(AppDatabase db) {
      this.primary = db;
      this.secondary = new ExecutorPool(8);
   }

   public ServiceHolder(ConnectionScope scope) {
      this.primary = scope;
      // Compares members by reference rather than equals, so distinct but equal objects are stored
      // separately.
      Set set = Collections.newSetFromMap(new IdentityHashMap());
      set.getClass();
      this.secondary = set;
   }

   public ServiceHolder(ConsoleViewModel root) {
      this.primary = root;
      ScrollBounds bounds = new ScrollBounds();
      bounds.mode = 0;
      this.secondary = bounds;
   }

   public ServiceHolder(ObserverRouter request, Callback callback) {
      // Result-adapter role: the router is secondary and the callback is primary, the reverse of
      // the argument order.
      this.secondary = request;
      this.primary = callback;
   }

   public ServiceHolder(Object view, Object features) {
      this.primary = view;
      this.secondary = features;
   }

   public ServiceHolder(EditText editText) {
      this.primary = editText;
      this.secondary = new EditTextWatcher(editText);
      // The watcher is registered before the shared editable factory is installed.
      editText.addTextChangedListener((TextWatcher)this.secondary);
      // Checked again inside the lock so that only one factory is ever created; if the
      // DynamicLayout change-watcher class cannot be loaded, the factory is still stored.
      if (ChangeWatcherHelper.factory == null) {
         Object lock = ChangeWatcherHelper.lock;
         synchronized (lock) {
            if (ChangeWatcherHelper.factory == null) {
               ChangeWatcherHelper helper = new ChangeWatcherHelper();

               try {
                  ChangeWatcherHelper.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, ChangeWatcherHelper.class.getClassLoader());
               } catch (Throwable ignored) {
                  // the class is optional; it stays unset when it cannot be loaded
               }

               ChangeWatcherHelper.factory = helper;
            }
         }
      }

      editText.setEditableFactory(ChangeWatcherHelper.factory);
   }

   public ServiceHolder(EmployeeStepPagerAdapter adapter, Fragment fragment, FrameLayout frameLayout) {
      this.primary = fragment;
      this.secondary = frameLayout;
   }

   public ServiceHolder(ApplicationComponentImpl singletonComponent) {
      this.primary = singletonComponent;
   }

   public ServiceHolder(int defaultImpl) {
      // 5 gives two empty lists, 8 gives a lock map plus a LockPool, and any other value takes the
      // Choreographer and the calling thread's Looper, which is null on a thread without one.
      switch (defaultImpl) {
         case 5:
            this.primary = new ArrayList();
            this.secondary = new ArrayList();
            break;
         case 8:
            this.primary = new HashMap();
            this.secondary = new LockPool(0);
            break;
         default:
            this.primary = Choreographer.getInstance();
            this.secondary = Looper.myLooper();
      }
   }

   /**
    * Exceptions thrown by the callback's onFailure are logged and printed, never propagated.
    */
   public void reportError(Throwable throwable) {
      try {
         ((Callback)this.primary).onFailure((ObserverRouter)this.secondary, throwable);
      } catch (Throwable failure) {
         ClickListener.logFailure(failure);
         failure.printStackTrace();
      }
   }

   public View findFocusableView(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
      ScrollBounds bounds = (ScrollBounds)this.secondary;
      ConsoleViewModel helper = (ConsoleViewModel)this.primary;
      int parentStart = helper.getPaddingStart();
      int parentEnd = helper.getPaddingEnd();
      int step;
      // Walks from fromIndex toward toIndex, excluding toIndex: 0 to 3 visits 0, 1, 2, and 5 to 2
      // visits 5, 4, 3.
      if (toIndex > fromIndex) {
         step = 1;
      } else {
         step = -1;
      }

      View acceptable = null;

      for (; fromIndex != toIndex; fromIndex += step) {
         View child;
         switch (helper.orientation) {
            case 0:
               child = helper.layoutManager.findViewByPosition(fromIndex);
               break;
            default:
               child = helper.layoutManager.findViewByPosition(fromIndex);
         }

         int childStart = helper.getDecoratedStart(child);
         int childEnd = helper.getDecoratedEnd(child);
         bounds.paddingStart = parentStart;
         bounds.paddingEnd = parentEnd;
         bounds.viewStart = childStart;
         bounds.viewEnd = childEnd;
         // A preferred match returns at once. An acceptable match is only remembered, so the last
         // one seen wins, and null is returned when nothing matched.
         if (preferredFlags != 0) {
            bounds.mode = preferredFlags;
            if (bounds.matches()) {
               return child;
            }
         }

         if (acceptableFlags != 0) {
            bounds.mode = acceptableFlags;
            if (bounds.matches()) {
               acceptable = child;
            }
         }
      }

      return acceptable;
   }

   @Override
   public ServiceComponent build() {
      // Throws unless service() supplied a Service first; the component is made from the
      // application component in primary.
      Preconditions.checkBuilderRequirement((Service)this.secondary, Service.class);
      return new ServiceComponentImpl((ApplicationComponentImpl)this.primary);
   }

   public RequestManager getOrCreateManager(Context context, Glide factory, Lifecycle lifecycle, FragmentManager fragmentManager, boolean isParentVisible) {
      // Must run on the main thread. One RequestManager is kept per Lifecycle, so later calls with
      // the same lifecycle return the stored instance.
      Util.assertMainThread();
      Util.assertMainThread();
      HashMap managers = (HashMap)this.primary;
      RequestManager existing = (RequestManager)managers.get(lifecycle);
      if (existing == null) {
         LifecycleTracker tracker = new LifecycleTracker(lifecycle);
         ManagerFactory managerFactory = (ManagerFactory)this.secondary;
         ManagerFactory treeNode = new ManagerFactory(this, fragmentManager);
         managerFactory.getClass();
         RequestManager created = new RequestManager(factory, tracker, treeNode, context);
         managers.put(lifecycle, created);
         tracker.addListener(new LockedClickListener(this, lifecycle));
         // A new manager is started right away only when the parent is already visible; otherwise
         // it waits for its lifecycle.
         if (isParentVisible) {
            created.onStart();
         }

         return created;
      }

      return existing;
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
      InsetsDispatcher dispatcher = (InsetsDispatcher)this.primary;
      InsetsSnapshot base = (InsetsSnapshot)this.secondary;
      // Each dispatch gets a fresh copy, so the dispatcher cannot change the stored base insets
      // for later calls.
      InsetsSnapshot baseCopy = new InsetsSnapshot();
      baseCopy.left = base.left;
      baseCopy.top = base.top;
      baseCopy.right = base.right;
      baseCopy.bottom = base.bottom;
      return dispatcher.dispatch(v, insets, baseCopy);
   }

   public boolean isViewFullyVisible(View targetView) {
      ScrollBounds bounds = (ScrollBounds)this.secondary;
      ConsoleViewModel helper = (ConsoleViewModel)this.primary;
      int parentStart = helper.getPaddingStart();
      int parentEnd = helper.getPaddingEnd();
      int childStart = helper.getDecoratedStart(targetView);
      int childEnd = helper.getDecoratedEnd(targetView);
      bounds.paddingStart = parentStart;
      bounds.paddingEnd = parentEnd;
      bounds.viewStart = childStart;
      bounds.viewEnd = childEnd;
      // Tests the view's decorated edges against the parent padding using this fixed mode flag
      // set.
      bounds.mode = 24579;
      return bounds.matches();
   }

   public void handleResult(okhttp3.Response response) {
      ObserverRouter router = (ObserverRouter)this.secondary;

      Response result;
      try {
         // A failed conversion goes to onFailure through reportError. An exception thrown by
         // onResponse is only logged and printed, so a call never reaches both callbacks.
         result = router.resolve(response);
      } catch (Throwable failure) {
         ClickListener.logFailure(failure);
         this.reportError(failure);
         return;
      }

      try {
         ((Callback)this.primary).onResponse(router, result);
      } catch (Throwable failure) {
         ClickListener.logFailure(failure);
         failure.printStackTrace();
      }
   }

   public void releaseLock(String safeKey) {
      LockEntry entry;
      // The count is changed under this holder's monitor, and the lock is unlocked only after the
      // block, so the monitor is not held during unlock.
      synchronized (this) {
         Object found = ((HashMap)this.primary).get(safeKey);
         com.bumptech.glide.util.Preconditions.checkNotNull(found, "Argument must not be null");
         entry = (LockEntry)found;
         int held = entry.interestedThreads;
         // Throws if the key is missing or the count is already below 1; a count of 2 drops to 1
         // and keeps the entry, while 1 drops to 0 and removes it.
         if (held < 1) {
            StringBuilder builder = new StringBuilder("Cannot release a lock that is not held, safeKey: ");
            builder.append(safeKey);
            builder.append(", interestedThreads: ");
            builder.append(entry.interestedThreads);
            throw new IllegalStateException(builder.toString());
         }

         if ((entry.interestedThreads = held - 1) == 0) {
            LockEntry removed = (LockEntry)((HashMap)this.primary).remove(safeKey);
            if (!removed.equals(entry)) {
               StringBuilder builder = new StringBuilder("Removed the wrong lock, expected to remove: ");
               builder.append(entry);
               builder.append(", but actually removed: ");
               builder.append(removed);
               builder.append(", safeKey: ");
               builder.append(safeKey);
               throw new IllegalStateException(builder.toString());
            }

            // keep a few released entries for reuse
            LockPool lockPool = (LockPool)this.secondary;
            // Removed entries go back into the pool only while it holds fewer than 10; the rest
            // are dropped.
            synchronized (lockPool.pool) {
               if (lockPool.pool.size() < 10) {
                  lockPool.pool.offer(removed);
               }
            }
         }
      }

      entry.lock.unlock();
   }

   @Override
   public boolean encode(Object data, File file, Options options) {
      Resource wrapper = (Resource)data;
      // Wraps the drawable's Bitmap in a BitmapResource backed by the pool in primary and lets the
      // BitmapEncoder in secondary write it.
      return ((BitmapEncoder)this.secondary).encode(new BitmapResource(((BitmapDrawable)wrapper.get()).getBitmap(), (BitmapPool)this.primary), file, options);
   }

   @Override
   public ServiceComponentBuilder service(Service service) {
      // Null is rejected; the stored Service is what build checks for.
      service.getClass();
      this.secondary = service;
      return this;
   }

   @Override
   public EncodeStrategy getEncodeStrategy(Options options) {
      // Always reports TRANSFORMED, whatever options are given.
      return EncodeStrategy.TRANSFORMED;
   }
}
