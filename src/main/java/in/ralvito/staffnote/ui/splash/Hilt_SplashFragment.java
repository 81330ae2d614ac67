/*
 * Supplies a SplashFragment with its dependencies when it is attached. On attach it wraps the host
 * context once. inject then takes SessionManager, AuthRepository, TokenStore and NetworkMonitor
 * from the singleton component, reached through the fragment's component, and writes them into the
 * subclass fields. The component manager is created lazily under a lock. getContext and the layout
 * inflater both hand out the wrapped context, so lookups made through them reach the fragment
 * component.
 */
package in.ralvito.staffnote.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.auth.AuthRepository;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.inject.ViewWithFragmentComponentImpl;
import app.inject.ApplicationComponentImpl;

import network.NetworkMonitor;

import app.session.SessionManager;
import app.session.TokenStore;

public abstract class Hilt_SplashFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails if the fragment is attached again to a different activity, because componentContext
    // would still be tied to the old one.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  public final void initContextWrapper() {
    // Only the first call wraps the context; later attaches reuse that wrapper, and the fix flag
    // is read from the unwrapped context at that moment.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While the fragment is detached, super.getContext() is null; unless the fix is disabled, null
    // is returned rather than the stale wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a wrapper, so views inflated for this fragment can also reach
    // its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the generated component that may be used to retrieve
   * the generated component entry point.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The volatile field and a second check under the lock make racing threads share a single
    // manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    // onAttach(Context) and onAttach(Activity) can both run for one attach, so the flag keeps
    // injection to a single pass.
    if (!injected) {
      injected = true;
      SplashFragmentEntryPoint entryPoint = (SplashFragmentEntryPoint) generatedComponent();
      SplashFragment fragment = UnsafeCasts.<SplashFragment>unsafeCast(this);
      // The entry point is cast only to reach singletonComponent; each provider result is then
      // cast to the type of the field it fills.
      ApplicationComponentImpl singletonComponent = ((ViewWithFragmentComponentImpl) entryPoint).singletonComponent;
      fragment.sessionManager = (SessionManager) singletonComponent.provideSessionManagerProvider.get();
      fragment.authRepository = (AuthRepository) singletonComponent.authManagerProvider.get();
      fragment.tokenStore = (TokenStore) singletonComponent.provideSessionStoreProvider.get();
      fragment.networkMonitor = (NetworkMonitor) singletonComponent.networkMonitorProvider.get();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
