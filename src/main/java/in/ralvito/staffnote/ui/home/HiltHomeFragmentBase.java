/*
 * Connects the home fragment to Hilt's fragment component. On attach it builds a context wrapper
 * bound to this fragment, then injects the session manager once through the component. getContext
 * and the layout inflater both hand out that wrapper so lookups resolve against the fragment
 * component, and the view-model factory is replaced by Hilt's. The component manager is created
 * lazily and at most once, even across threads.
 */
package in.ralvito.staffnote.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.inject.ViewWithFragmentComponentImpl;
import app.session.SessionManager;

public abstract class HiltHomeFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Volatile so that the double-checked creation in componentManager makes a fully built manager
   * visible to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private boolean disableGetContextFix = false;

  @Override
  public final FragmentComponentManager componentManager() {
    // The first check skips the lock on the common path. The second check, inside the lock, stops
    // two threads that both saw null from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Builds the wrapper only once and later calls keep it, which is why onAttach rejects a
   * different activity.
   */
  public final void ensureComponentContext() {
    if(componentContext == null) {
      componentContext =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the same base context. It decides whether getContext may still return the
      // wrapper while super.getContext() is null.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When detached, super.getContext() is null and this returns null, unless the flag is set, in
    // which case the cached wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag makes injection run once, although both onAttach overloads call it.
    if (!injected) {
      injected = true;
      HomeFragmentEntryPoint entryPoint = (HomeFragmentEntryPoint) generatedComponent();
      HomeFragment homefragment = UnsafeCasts.unsafeCast(this);
      // The component is cast to ViewWithFragmentComponentImpl, and the session manager comes from
      // its singleton component's provider.
      homefragment.sessionManager = (SessionManager) ((ViewWithFragmentComponentImpl) entryPoint).singletonComponent.provideSessionManagerProvider.get();
    }
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // Fails when the fragment attaches to a different activity while the old wrapper is still
    // cached, because that wrapper would keep pointing at the previous activity.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a component wrapper so that inflated views see the fragment
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
