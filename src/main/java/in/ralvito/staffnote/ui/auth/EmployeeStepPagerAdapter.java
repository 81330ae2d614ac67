package in.ralvito.staffnote.ui.auth;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentLifecycleCallbacksDispatcher;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.PlacementObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.support.ServiceHolder;
import collection.CompactSet;
import collection.CompactSetIterator;
import collection.LongMap;
import observers.StateObserver;
import pager.DataObserver;
import pager.LifecycleEnforcer;
import pager.PageCallback;
import pager.PageViewHolder;
import pager.TransactionCallbacks;
import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;
import text.NavActionStrings;
import util.Logger2;

/**
 * Pages are fragments keyed by item id, which always equals the position. Position plus stepOffset
 * picks the step fragment, so a larger offset drops the leading steps.
 */
public final class EmployeeStepPagerAdapter extends RecyclerAdapter {
    public LifecycleEnforcer enforcer;
    public final int stepOffset;
    /**
     * Maps item id to the Fragment for every page created and not yet removed.
     */
    public final LongMap fragments = new LongMap();
    /**
     * Maps item id to the Fragment.SavedState kept while a page's fragment is removed. It is
     * reapplied when that position is bound again.
     */
    public final LongMap savedStates = new LongMap();
    /**
     * Maps item id to the generated view id of the container bound to it. Each view id may appear
     * only once.
     */
    public final LongMap viewHolderIds = new LongMap();
    public final TransactionCallbacks transactionHelper;
    public boolean restoringState;
    /**
     * Set when a removal had to wait because the manager's state was saved. gcFragments does
     * nothing unless this is true.
     */
    public boolean gcPending;
    public final FragmentManager fragmentManager;
    public final Lifecycle lifecycle;

    public EmployeeStepPagerAdapter(EmployeeLoginFragment fomf, int poolOffset) {
        FragmentManager fm = fomf.getChildFragmentManager();
        Lifecycle lifecycle = fomf.getLifecycle();
        this.transactionHelper = new TransactionCallbacks();
        this.transactionHelper.callbacks = new CopyOnWriteArrayList<>();
        this.restoringState = false;
        this.gcPending = false;
        this.fragmentManager = fm;
        this.lifecycle = lifecycle;
        // Stable ids may only be switched on while no observers are registered.
        if (observable.hasObservers()) {
            Logger2.fail("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
            throw null;
        }
        hasStableIds = true;
        this.stepOffset = poolOffset;
    }

    /**
     * Makes view the only child of container. A container with more than one child is logged and
     * left unchanged, and a view already in this container is left alone.
     */
    public static void attachViewToLayout(View view, FrameLayout container) {
        if (container.getChildCount() > 1) {
            Logger2.fail("Design assumption violated.");
        } else {
            if (view.getParent() == container) {
                return;
            }
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            // addView rejects a view that still has a parent, so the view is detached from its old
            // parent first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }

    }

    @Override
    public final int getItemCount() {
        // stepOffset 0 gives 4 pages (positions 0-3: CompanyStepFragment, EmployeeStepFragment,
        // MethodStepFragment, MobileStepFragment). stepOffset 1 gives 3 pages, starting at
        // EmployeeStepFragment.
        return 4 - stepOffset;
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so containsItem and the fragment map both work by position.
        return position;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Observers are registered once per attach. A second attach without a detach goes to
        // Logger2.failCheck and registers nothing.
        if (this.enforcer == null) {
            final LifecycleEnforcer enforcer = new LifecycleEnforcer(this);
            this.enforcer = enforcer;
            final ViewPager2 viewPager2 = LifecycleEnforcer.findViewPager(recyclerView);
            enforcer.viewPager = viewPager2;

            PageCallback enforcer2 = new PageCallback(enforcer);
            enforcer.pageCallback = enforcer2;
            viewPager2.mExternalPageChangeCallbacks.mCallbacks.add(enforcer2);

            DataObserver observer2 = new DataObserver(0, enforcer);
            enforcer.dataObserver = observer2;
            observable.registerObserver(observer2);

            StateObserver observer = new StateObserver(5, enforcer);
            enforcer.lifecycleObserver = observer;
            lifecycle.addObserver(observer);

        } else {
            Logger2.failCheck();
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Undoes exactly the three registrations from onAttachedToRecyclerView, so enforcer must
        // still be set from that call.
        final ViewPager2 viewPager2 = LifecycleEnforcer.findViewPager(recyclerView);
        viewPager2.mExternalPageChangeCallbacks.mCallbacks.remove(enforcer.pageCallback);
        enforcer.adapter.observable.unregisterObserver(enforcer.dataObserver);
        enforcer.adapter.lifecycle.removeObserver(enforcer.lifecycleObserver);
        enforcer.viewPager = null;
        this.enforcer = null;
    }
    @Override
    public final boolean onFailedToRecycleView(RecyclerViewHolder viewHolder) {
        // Returning true lets RecyclerView recycle the holder even when its view reports transient
        // state.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerViewHolder viewHolder) {
        this.placeFragmentInViewHolder((PageViewHolder) viewHolder);
        this.gcFragments();
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerViewHolder viewHolder) {
        // Finds the container's item by view id, then removes its fragment and drops the binding.
        // State is saved first if the item is still in range.
        Long boundItemId = this.findItemIdByViewId(((FrameLayout) ((PageViewHolder) viewHolder).itemView).getId());
        if (boundItemId != null) {
            long itemId = boundItemId;
            this.removeFragment(itemId);
            this.viewHolderIds.remove(itemId);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder holder, int position) {
        PageViewHolder holder2 = (PageViewHolder) holder;
        long itemId = holder2.itemId;
        int viewHolderId = holder2.itemView.getId();
        Long boundItemId = this.findItemIdByViewId(viewHolderId);
        // A reused container still bound to another item evicts that item's fragment first, so one
        // container never backs two pages.
        if (boundItemId != null && boundItemId != itemId) {
            this.removeFragment(boundItemId);
            this.viewHolderIds.remove(boundItemId);
        }
        viewHolderIds.put(itemId, viewHolderId);
        long positionId = position;
        // A fragment is created only once per position and is reused across rebinds.
        if (this.fragments.indexOfKey(positionId) < 0) {
            Fragment fragment = null;
            switch (position+this.stepOffset) {
                case 1:
                    fragment = new EmployeeStepFragment();
                    break;
                case 2:
                    fragment = new MethodStepFragment();
                    break;
                case 3:
                    fragment = new MobileStepFragment();
                    break;
                default:
                    fragment = new CompanyStepFragment();
                    break;
            }
            // Restores the state removeFragment saved when this position was last evicted.
            fragment.setInitialSavedState((Fragment.SavedState) this.savedStates.get(positionId));
            fragments.put(positionId, fragment);
        }
        // Views not yet attached get their fragment later, in onViewAttachedToWindow.
        if (holder2.itemView.isAttachedToWindow()) {
            this.placeFragmentInViewHolder(holder2);
        }
        this.gcFragments();
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // A unique id per container lets findItemIdByViewId map a holder back to its item.
        container.setId(View.generateViewId());
        // The container's own state is not saved, because page state is kept in savedStates.
        container.setSaveEnabled(false);
        return new PageViewHolder(container);
    }

    public final boolean containsItem(long itemId) {
        // Valid ids run from 0 to 3 - stepOffset; for example, offset 1 accepts 0, 1 and 2.
        return itemId >= 0L && itemId < (long) (4-this.stepOffset);
    }

    /**
     * Deferred cleanup, skipped while the manager's state is saved. Ids are collected first
     * because removeFragment changes fragments during the loop.
     */
    public final void gcFragments() {
        if (gcPending) {
            if (!fragmentManager.isStateSaved()) {
                CompactSet toRemove = new CompactSet(0);

                int index;
                long itemId;
                for (index = 0; index < this.fragments.size(); ++index) {
                    itemId = this.fragments.keyAt(index);
                    if (!this.containsItem(itemId)) {
                        toRemove.add(itemId);
                        this.viewHolderIds.remove(itemId);
                    }
                }

                // While restoring, only out-of-range fragments are removed and gcPending stays
                // set. Otherwise, fragments with no bound container and no view in a parent are
                // removed as well.
                if (this.restoringState == false) {
                    this.gcPending = false;

                    for(index = 0; index < this.fragments.size(); ++index) {
                        itemId = this.fragments.keyAt(index);
                        if (this.viewHolderIds.indexOfKey(itemId) < 0) {
                            Fragment fragmentView = (Fragment) this.fragments.get(itemId);
                            if (fragmentView == null || fragmentView.getView() == null || fragmentView.getView().getParent() == null) {
                                toRemove.add(itemId);
                            }
                        }
                    }
                }

                CompactSetIterator iterator = new CompactSetIterator(toRemove);
                while(iterator.hasNext()) {
                    this.removeFragment((Long) iterator.next());
                }
            }
        }
    }

    /**
     * Returns null when no item is bound to viewId, and also, after logging, when more than one
     * item is.
     */
    public final Long findItemIdByViewId(int viewId) {
        Long boundItemId = null;

        for(int index = 0; index < viewHolderIds.size(); ++index) {
            if ((Integer) viewHolderIds.valueAt(index) == viewId) {
                if (boundItemId != null) {
                    Logger2.fail("Design assumption violated: a ViewHolder can only be bound to one item at a time.");
                    return null;
                }

                boundItemId = viewHolderIds.keyAt(index);
            }
        }

        return boundItemId;
    }
    /**
     * A missing fragment, or a view whose fragment is not added, is only logged. An added fragment
     * waiting for its view gets a callback, and one with a view is attached. A fragment not yet
     * added is added now, or later through PlacementObserver if the manager's state is saved.
     */
    public final void placeFragmentInViewHolder(final PageViewHolder holder) {
        Fragment currentFragment = (Fragment) fragments.get(holder.itemId);
        if (currentFragment != null) {
            FrameLayout container = (FrameLayout) holder.itemView;
            View view = currentFragment.getView();
            if (!currentFragment.isAdded() && view != null) {
                Logger2.fail("Design assumption violated.");
            } else {
                if (currentFragment.isAdded() == true && view == null) {
                    this.registerFragmentLifecycleCallbacks(currentFragment, container);
                } else {
                    // A view already in this container is not moved.
                    if (currentFragment.isAdded() && view.getParent() != null) {
                        if (view.getParent() != container) {
                            attachViewToLayout(view, container);
                        }
                    } else {
                        if (currentFragment.isAdded()) {
                            attachViewToLayout(view, container);
                        } else {
                            if (!this.fragmentManager.isStateSaved()) {
                                this.registerFragmentLifecycleCallbacks(currentFragment, container);
                                TransactionCallbacks helper = this.transactionHelper;
                                ArrayList pending = new ArrayList<Object>();
                                Iterator iterator = helper.callbacks.iterator();

                                // transactionHelper.callbacks must be empty here; any entry aborts
                                // through unexpectedCallback.
                                if (iterator.hasNext()) {
                                    throw NavActionStrings.unexpectedCallback(iterator);
                                } else {
                                    try {
                                        currentFragment.setMenuVisibility(false);
                                        FragmentManager fm = this.fragmentManager;
                                        BackStackRecord transaction = new BackStackRecord(fm);
                                        // The tag is "f" plus the item id; for example, item 2
                                        // gives "f2".
                                        StringBuilder tagBuilder = new StringBuilder("f");
                                        long itemId = holder.itemId;
                                        tagBuilder.append(itemId);
                                        String tag = tagBuilder.toString();
                                        // Container id 0 means the manager inserts no view, so
                                        // this adapter places the view into the holder itself.
                                        transaction.doAddOp(0, currentFragment, tag, 1);
                                        // The page is capped at STARTED when it is added.
                                        // enforcer.update runs after commitNow, once the fragment
                                        // is in the manager.
                                        transaction.setMaxLifecycle(currentFragment, Lifecycle.State.STARTED);
                                        transaction.commitNow();
                                        this.enforcer.update(false);
                                    } finally {
                                        TransactionCallbacks.finish(pending);
                                    }
                                }
                            } else {
                                // A destroyed manager gets no deferred placement at all.
                                if (!this.fragmentManager.mDestroyed) {
                                    final PlacementObserver viewHolderMonitor = new PlacementObserver(this, holder);
                                    lifecycle.addObserver(viewHolderMonitor);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Logger2.fail("Design assumption violated.");
        }
    }

    private void registerFragmentLifecycleCallbacks(final Fragment currentFragment, final FrameLayout container) {
        FragmentManager fm = fragmentManager;
        ServiceHolder lifecycleCallback = new ServiceHolder(this,currentFragment,container);
        FragmentLifecycleCallbacksDispatcher dispatcher = fm.mLifecycleCallbacksDispatcher;
        ((CopyOnWriteArrayList) dispatcher.mLifecycleCallbacks).add(new FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder(lifecycleCallback));
    }

    /**
     * Drops the item's fragment after detaching its view from its container. If the manager's
     * state is saved, an added fragment stays and gcPending is set instead.
     */
    public final void removeFragment(long itemId) {
        Fragment fragment = (Fragment) fragments.get(itemId);
        if (fragment != null) {
            FrameLayout container;
            if (fragment.getView() != null) {
                ViewParent viewParent = fragment.getView().getParent();
                if (viewParent != null) {
                    container = (FrameLayout) viewParent;
                    container.removeAllViews();
                }
            }

            // Saved state is kept only for ids that can still be shown.
            if (!this.containsItem(itemId)) {
                this.savedStates.remove(itemId);
            }

            // A fragment that was never added needs no transaction; only its map entry is removed.
            if (!fragment.isAdded()) {
                fragments.remove(itemId);
            } else {
                if (this.fragmentManager.isStateSaved()) {
                    this.gcPending = true;
                } else {
                    // State is saved only for ids still in range, so rebinding that position
                    // restores it.
                    if (fragment.isAdded() && this.containsItem(itemId)) {
                        TransactionCallbacks helper = this.transactionHelper;
                        ArrayList pending = new ArrayList<Object>();
                        Iterator iterator = helper.callbacks.iterator();

                        if (iterator.hasNext()) {
                            throw NavActionStrings.unexpectedCallback(iterator);
                        }

                        Fragment.SavedState savedState = this.fragmentManager.saveFragmentInstanceState(fragment);
                        TransactionCallbacks.finish(pending);
                        this.savedStates.put(itemId, savedState);
                    }

                    TransactionCallbacks removeHelper = this.transactionHelper;
                    ArrayList removePending = new ArrayList<Object> ();
                    Iterator removeIterator = removeHelper.callbacks.iterator();

                    if (removeIterator.hasNext()) {
                        throw NavActionStrings.unexpectedCallback(removeIterator);
                    }

                    try {
                        BackStackRecord transaction = new BackStackRecord(this.fragmentManager);
                        transaction.remove(fragment);
                        transaction.commitNow();
                        // The map entry is dropped only after commitNow returns. The finally block
                        // runs either way.
                        fragments.remove(itemId);
                    } finally {
                        TransactionCallbacks.finish(removePending);
                    }
                }
            }
        }
    }
}
