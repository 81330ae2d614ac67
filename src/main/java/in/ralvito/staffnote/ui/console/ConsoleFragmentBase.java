/*
 * Supplies Hilt injection for ConsoleFragment. Attaching wraps the host context, and inject then
 * fills sessionManager from the singleton component behind ConsoleFragmentComponent. The
 * FragmentComponentManager is built lazily once. Its wrapper is returned from getContext and used
 * to clone the layout inflater, so the fragment and its views see the component-aware context. The
 * concrete class must be ConsoleFragment, or the cast in inject fails.
 */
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

import app.inject.ViewWithFragmentComponentImpl;
import app.session.SessionManager;

public abstract class ConsoleFragmentBase
        extends Fragment
        implements GeneratedComponentManagerHolder
{
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  private boolean disableGetContextFix = false;

  /**
   * Prevents a second injection when both onAttach overloads run for the same attach.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public final FragmentComponentManager componentManager()
  {
    if ( componentManager == null )
    {
      synchronized ( componentManagerLock )
      {
        if ( componentManager == null )
        {
          // Created under the lock after a second null check, so concurrent first calls still
          // yield a single manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager()
  {
    return new FragmentComponentManager( this );
  }

  @Override
  public final Object generatedComponent()
  {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext()
  {
    if (super.getContext() == null && !disableGetContextFix)
    {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    // The default factory stays as the base that Hilt's factory wraps for this fragment's view
    // models.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject()
  {
    if (!injected)
    {
      injected = true;
      ConsoleFragmentComponent entryPoint = ((ConsoleFragmentComponent)( generatedComponent()));
      ConsoleFragment fragment = ((ConsoleFragment)( UnsafeCasts.unsafeCast(this)));
      // Relies on the component being a ViewWithFragmentComponentImpl; the cast throws otherwise,
      // before sessionManager is assigned.
      fragment.sessionManager = (SessionManager) ((ViewWithFragmentComponentImpl) entryPoint).singletonComponent.provideSessionManagerProvider.get();
    }
  }


  public final void ensureComponentContext()
  {
    if (componentContext == null)
    {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }


  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Guards reuse of the stored wrapper: attaching to a different activity than the one it wraps
    // fails with this message.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a wrapper around the inflater, so views inflated here are tied to this
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
