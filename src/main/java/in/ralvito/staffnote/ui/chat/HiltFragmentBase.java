/*
 * Supplies the Hilt setup an injected fragment subclass relies on: a lazily created component
 * manager, a context wrapper built from the host context, and a view-model factory and layout
 * inflater that both go through Hilt. Both onAttach overloads build the wrapper before inject
 * runs, and the injected flag limits injection to one run per instance.
 */
package in.ralvito.staffnote.ui.chat;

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

public abstract class HiltFragmentBase extends Fragment
        implements GeneratedComponentManagerHolder {
  /**
   * Read once in ensureComponentContext; when true, getContext skips the detached check and
   * returns the wrapper.
   */
  private boolean disableGetContextFix = false;

  private ContextWrapper componentContext;

  /**
   * Volatile so that the unlocked first null check in componentManager sees a manager that another
   * thread has fully built.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Creates the component manager. This method can be overridden by sub-classes. */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(/* fragment = */ this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The outer check skips the lock once the manager exists, and the inner check stops two
    // threads that both saw null from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the Hilt context wrapper on first use. */
  public final void ensureComponentContext() {
    // Built only once, so the wrapper stays tied to the first host context; onAttach(Activity)
    // checks that any later attach uses that same activity.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While detached this returns null, as a plain fragment would, unless the fix flag was
    // disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
            /* fragment= */ this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ImageViewerEntryPoint entryPoint = (ImageViewerEntryPoint) generatedComponent();
      ImageViewerFragment fragment = UnsafeCasts.<ImageViewerFragment>unsafeCast(this);
      entryPoint.getClass();
    }
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A fragment kept across a host change arrives here still holding the old activity's wrapper,
    // and then the check fails.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }


  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone resolve against the fragment's Hilt wrapper rather than
    // only the activity context.
    return localInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(localInflater, /* fragment = */ this));
  }

}
