package in.ralvito.staffnote.ui.console;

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

/**
 * Base for ConsoleThreadsFragment: wraps its context with the fragment component and runs
 * injection once on attach. The overrides match BaseConsoleThreadFragment.
 */
public abstract class BaseConsoleThreadsFragment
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


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    // Usually already done through onAttach(Activity), which androidx calls from
    // super.onAttach(context) when an activity hosts the fragment.
    inject();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final FragmentComponentManager componentManager() {
    // The volatile field lets the unlocked first check see a fully built manager.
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
    // Once built, componentContext is never cleared, so with the fix disabled this keeps returning
    // it after detach.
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
      // Set before any cast so a failure does not lead to a repeat attempt.
      injected = true;
      ConsoleThreadsEntryPoint entryPoint = (ConsoleThreadsEntryPoint) generatedComponent();
      // This cast still requires the instance to be a ConsoleThreadsFragment.
      ConsoleThreadsFragment fragment = (ConsoleThreadsFragment) UnsafeCasts.unsafeCast(this);
      // Nothing is injected into this fragment; the component is only checked for null.
      entryPoint.getClass();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Check that the ContextWrapper belongs to the given activity.
    ContextWrapper wrapper = componentContext;
    // Rejects reuse of this instance under a different activity than its existing wrapper.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");

    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Gives views inflated for this fragment the component context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater,this));
  }
}
