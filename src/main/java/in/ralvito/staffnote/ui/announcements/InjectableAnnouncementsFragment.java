/*
 * Sets up dependency injection for the announcements fragment through Hilt's
 * FragmentComponentManager. Each onAttach overload first builds a context wrapper around the host
 * context and then calls inject. inject reads the component, casts it to
 * ViewWithFragmentComponentImpl and copies three objects from its singleton component into
 * AnnouncementsFragment's fields. The component manager is created lazily under a lock. getContext
 * and onGetLayoutInflater hand out wrapped contexts, so callers and inflated views resolve against
 * the same component.
 */
package in.ralvito.staffnote.ui.announcements;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.inject.ApplicationComponentImpl;
import app.inject.ViewWithFragmentComponentImpl;
import app.session.SessionManager;
import download.DownloadManager;
import download.DownloadPrefs;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableAnnouncementsFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Read from the host context when the wrapper is first built; when true, getContext keeps
   * returning the wrapper even after the fragment loses its host.
   */
  private boolean disableGetContextFix = false;

  private ContextWrapper componentContext;

  /**
   * Volatile so the unlocked first read in componentManager sees a fully built manager that
   * another thread assigned.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject, and this flag keeps the fields from being assigned twice.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Checks once without the lock and again inside it, so only the first caller builds the
    // manager and later callers skip the lock.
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

  public final void initContextWrapper() {
    // Built once from super.getContext, the raw host context, and reused by every later call.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no host attached, the default is to return null rather than a wrapper around a stale
    // context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // Assumes the component implements AnnouncementsEntryPoint and is a
      // ViewWithFragmentComponentImpl; if it is not, the casts throw ClassCastException.
      AnnouncementsEntryPoint injectEntryPoint = ((AnnouncementsEntryPoint) generatedComponent());
      AnnouncementsFragment fragment = UnsafeCasts.<AnnouncementsFragment>unsafeCast(this);
      ViewWithFragmentComponentImpl viewWithFragmentCImpl = (ViewWithFragmentComponentImpl) injectEntryPoint;
      ApplicationComponentImpl singletonComponentImpl = viewWithFragmentCImpl.singletonComponent;
      // The fields are written directly on the AnnouncementsFragment, so that class must declare
      // them visible from this package.
      fragment.sessionManager = (SessionManager) singletonComponentImpl.provideSessionManagerProvider.get();
      fragment.downloader = (DownloadManager) singletonComponentImpl.downloadManagerProvider.get();
      fragment.downloadStore = (DownloadPrefs) singletonComponentImpl.downloadPrefsProvider.get();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // Passes when no wrapper exists yet, or when the existing wrapper's activity is the one now
    // attaching; a fragment kept across a new activity fails here with IllegalStateException.
    Preconditions.checkState(
        wrapperContext == null
            || FragmentComponentManager.findActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a wrapped context, so views inflated for this fragment also see
    // the component context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
