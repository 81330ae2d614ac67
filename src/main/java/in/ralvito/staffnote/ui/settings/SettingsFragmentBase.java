/*
 * Supplies Hilt injection plumbing for the settings fragment. It lazily creates a
 * FragmentComponentManager, wraps the context and inflater so views reach the component, and
 * routes the default ViewModel factory through Hilt. On first attach, inject pulls the download
 * manager and download preferences from the application-wide component. It assigns them to fields
 * of SettingsFragment, which must extend this class.
 */
package in.ralvito.staffnote.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.inject.ApplicationComponentImpl;
import app.inject.ViewWithFragmentComponentImpl;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import download.DownloadManager;
import download.DownloadPrefs;

public abstract class SettingsFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private final Object componentManagerLock = new Object();

  /**
   * Volatile so that the unsynchronized first check in componentManager() sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private boolean disableGetContextFix;

  /**
   * Set before the fields are filled, so that a second onAttach call skips injection.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The second check inside the lock stops two racing threads from each creating a manager.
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
   * Creates the component manager. This method can be overridden by to create custom component
   * managers.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      componentContext =
              FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A detached fragment returns null here unless the fix flag read at wrap time disables this.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  /**
   * Overridden to manually inject as soon as possible.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails if the fragment is reattached to a different activity, because the wrapper made on the
    // first attach still points to the old one.
    Preconditions.checkState(
            componentContext == null
                    ||  FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * The Hilt super call should be the first to ensure injection occurs prior to a subclass accessing
   * any injected fields in an override.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      SettingsFragmentEntryPoint entryPoint = ((SettingsFragmentEntryPoint) generatedComponent());
      SettingsFragment fragment = (SettingsFragment) UnsafeCasts.unsafeCast(this);
      // Requires the fragment component to be a ViewWithFragmentComponentImpl; its
      // singletonComponent holds the application-wide providers.
      ApplicationComponentImpl singletonComponent = ((ViewWithFragmentComponentImpl) entryPoint).singletonComponent;
      // Assigned during onAttach, so the subclass can use downloader and downloadStore from
      // onCreate onward.
      fragment.downloader = (DownloadManager) singletonComponent.downloadManagerProvider.get();
      fragment.downloadStore = (DownloadPrefs) singletonComponent.downloadPrefsProvider.get();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
