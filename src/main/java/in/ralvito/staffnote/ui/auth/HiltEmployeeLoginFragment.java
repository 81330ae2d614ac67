/*
 * Base class a fragment extends to join Hilt's fragment component. On attach it wraps the host
 * context once and runs a one-time inject step, which fetches the component from a lazily created
 * FragmentComponentManager. getContext and the layout inflater then hand out contexts tied to this
 * fragment, and ViewModel lookups go through Hilt's factory.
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

public abstract class HiltEmployeeLoginFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Null until the first ensureComponentContext call and never reset afterwards, so later
     * attaches reuse the first wrapper.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile together with the lock below gives double-checked creation, so concurrent callers
     * share a single manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Read once, when componentContext is built. When true, getContext keeps returning the wrapper
     * after the fragment detaches.
     */
    private boolean disableGetContextFix;
    private boolean injected;

    public HiltEmployeeLoginFragment() {
        this.componentManagerLock = new Object();
        this.disableGetContextFix = false;
        this.injected = false;
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // super.onAttach runs first so that super.getContext() already returns the host context
        // when the wrapper is built.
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
     * Not final, so a subclass can supply another manager. componentManager() calls it at most
     * once per instance.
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
        // Returns null once detached unless the fix is disabled; in that case the wrapper from the
        // earlier attach is returned instead.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the fragment's default factory, which it receives as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Both attach overloads call inject, and the flag lets its body run only once per
        // instance.
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected here; the casts only check the component and fragment types.
            EmployeeLoginFragmentInjector injector = (EmployeeLoginFragmentInjector) generatedComponent();
            EmployeeLoginFragment fragment = (EmployeeLoginFragment) UnsafeCasts.unsafeCast(this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when a wrapper already exists and its activity differs from
        // the new one, meaning this instance was attached to a second activity.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater's context wraps the original inflater and this fragment, so views
        // inflated through it see a fragment-bound context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
