/*
 * Supplies dependency injection for the console thread fragment. It builds a fragment component on
 * demand and wraps the fragment's context and layout inflater so they resolve through that
 * component. It then copies the session manager, download manager and download preferences from
 * the application-wide component into the fragment. Either attach callback prepares the wrapped
 * context first and then injects, and the injected flag stops a second callback from injecting
 * again.
 */
package in.ralvito.staffnote.ui.console;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.inject.ViewWithFragmentComponentImpl;
import app.inject.ApplicationComponentImpl;
import app.session.SessionManager;
import download.DownloadManager;
import download.DownloadPrefs;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseConsoleThreadFragment
    extends Fragment
    implements GeneratedComponentManagerHolder {

  /**
   * The ContextWrapper for the component manager.
   */
  private ContextWrapper componentContext;

  /**
   * Whether the get-context fix is disabled for this fragment's context.
   */
  private boolean disableGetContextFix = false;

  /**
   * The manager of the component.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * The lock for the component.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Set to true when we have injected the fragment.
   */
  private boolean injected = false;


  /**
   * The androidx Fragment's onAttach(Context) forwards to the deprecated onAttach(Activity) when
   * an activity hosts it, so the two calls below usually find their work already done.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the second null check under the lock stops two threads from creating separate managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to provide a custom component
   * manager only if absolutely necessary.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      // The first call fixes both the wrapper and the flag, and later calls keep them even if the
      // base context changes, which is why onAttach(Activity) checks the activity before calling
      // this.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach, while the flag is still false, this returns null instead of wrapping a null
    // base context; otherwise the cached wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the lookups, so if a provider throws, a later attach does not
      // repeat the injection.
      injected = true;
      ConsoleThreadFragmentEntryPoint entryPoint = (ConsoleThreadFragmentEntryPoint) generatedComponent();
      ConsoleThreadFragment fragment = (ConsoleThreadFragment) UnsafeCasts.unsafeCast(this);
      ApplicationComponentImpl singleton = ((ViewWithFragmentComponentImpl) entryPoint).singletonComponent;
      fragment.sessionManager = (SessionManager) singleton.provideSessionManagerProvider.get();
      fragment.downloader = (DownloadManager) singleton.downloadManagerProvider.get();
      fragment.downloadStore = (DownloadPrefs) singleton.downloadPrefsProvider.get();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Check that the ContextWrapper belongs to the given activity.
    ContextWrapper wrapper = componentContext;
    // Throws IllegalStateException when a wrapper built for an earlier activity exists and this
    // activity differs, as happens if the same instance is attached to a new activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");

    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get the component wrapper as their context, so they
    // reach the same component as the fragment.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater,this));
  }
}
