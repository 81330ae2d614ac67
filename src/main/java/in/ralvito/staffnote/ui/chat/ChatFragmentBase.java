/*
 * Supplies the dependency-injection setup that the chat fragment extends. On attach, it wraps the
 * host context in a Hilt component context and then copies three singletons into fields of the
 * ChatFragment. Both onAttach overloads run initContextWrapper before inject, and getContext hands
 * out the wrapped context rather than the raw one. The injected flag limits injection to one time
 * even though both overloads call inject. The Activity overload also checks that a repeated attach
 * targets the same activity.
 */
package in.ralvito.staffnote.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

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
import notification.NotificationHelper;

/**
 * Hilt base for {@link ChatFragment}.
 */
public abstract class ChatFragmentBase extends androidx.fragment.app.Fragment implements GeneratedComponentManagerHolder {
  /**
   * Created once from the raw host context and then reused. getContext returns it instead of the
   * framework's context.
   */
  private ContextWrapper componentContext;

  // Constructed lazily in componentManager()
  private volatile FragmentComponentManager componentManager;

  /**
   * Read from the host context when the wrapper is first made. When true, getContext keeps
   * returning the wrapper even after the fragment detaches and the raw context becomes null.
   */
  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so the singleton fields are assigned only on the first attach.
   */
  private boolean injected = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

  /**
   * Lazily creates the component manager under a lock (double-checked)
   */
  @Override
  public final FragmentComponentManager componentManager() {
    // The volatile field lets this unlocked check see a fully built manager. The second check
    // inside the lock stops two threads from each creating one.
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
    if (componentContext == null) {
      // Only the first call builds the wrapper. Later calls, including those from getContext, keep
      // the existing one even if the host context changed.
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
    // While detached, null is returned just as the plain Fragment would return it, unless
    // disableGetContextFix is set.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }


  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the framework's default factory so that view models marked for Hilt, such as
    // ChatViewModel, receive their constructor arguments.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // The component is cast to the entry point and then to the concrete component class, to
      // reach its singleton providers.
      ChatFragmentEntryPoint wiring = (ChatFragmentEntryPoint) generatedComponent();
      ChatFragment room = (ChatFragment) UnsafeCasts.unsafeCast(this);

      ViewWithFragmentComponentImpl binding = (ViewWithFragmentComponentImpl) wiring;
      ApplicationComponentImpl singletons = binding.singletonComponent;
      // Each provider's result is stored straight into a fragment field, so the fragment can use
      // these from attach onward.
      room.downloader = (DownloadManager) singletons.downloadManagerProvider.get();
      room.downloadStore = (DownloadPrefs) singletons.downloadPrefsProvider.get();
      room.notificationHelper = (NotificationHelper) singletons.notificationHelperProvider.get();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // The wrapper is never rebuilt, so a second attach to a different activity than the one the
    // wrapper holds fails this check.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a component-aware context, so the views it inflates can reach
    // the fragment's bindings.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
