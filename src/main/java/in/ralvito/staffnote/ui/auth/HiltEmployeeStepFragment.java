/*
 * Superclass that hooks a fragment into Hilt's fragment component. Attaching wraps the host
 * context a single time and runs an inject step once, and that step obtains the component through
 * a FragmentComponentManager built on first use. The overridden getContext, layout inflater and
 * default ViewModel factory then all route through Hilt.
 */
package in.ralvito.staffnote.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltEmployeeStepFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built by the first ensureComponentContext call and kept for the instance's lifetime; it is
     * never cleared.
     */
    private ContextWrapper componentContext;
    /**
     * Double-checked with the lock below, so only one manager is created even if several threads
     * ask at once.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Taken from the host context together with the wrapper. It decides whether getContext returns
     * null after detach.
     */
    private boolean disableGetContextFix;
    private boolean injected;

    public HiltEmployeeStepFragment() {
        this.componentManagerLock = new Object();
        this.disableGetContextFix = false;
        this.injected = false;
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // The parent's attach goes first, so super.getContext() is the host context when the
        // wrapper is made.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook; componentManager() invokes it at most once per instance.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // A detached fragment gets null here, unless the fix is disabled, in which case the
        // previously built wrapper comes back.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The fragment's ordinary default factory is passed to Hilt as the fallback it wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Guarded because both onAttach overloads reach this method; only the first call does
        // anything.
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected here; the casts only check the component and fragment types.
            EmployeeStepFragmentEntryPoint entryPoint = (EmployeeStepFragmentEntryPoint) generatedComponent();
            EmployeeStepFragment fragment = (EmployeeStepFragment) UnsafeCasts.unsafeCast(this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with IllegalStateException if the existing wrapper belongs to another activity
        // than the one now attaching, meaning the same instance was reused across activities.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater in a fragment-bound context before cloning, so layouts inflated
        // through it resolve against this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
