/*
 * Hilt wiring for ConsoleEmployeesFragment. On attach it wraps the host context, then assigns the
 * fragment's session manager from the singleton component reached through
 * ConsoleEmployeesEntryPoint. The component manager is created lazily under a lock, and the
 * wrapper it is paired with replaces the raw context in getContext and in the layout inflater. The
 * runtime object must be a ConsoleEmployeesFragment for the cast in inject to succeed.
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

public abstract class ConsoleEmployeesFragmentBase
        extends Fragment
        implements GeneratedComponentManagerHolder
{
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Null until ensureComponentContext first runs; after that it is never replaced, which is why a
   * second attach must target the same activity.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix = false;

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
      // Only the first thread to take the lock while the field is still null creates the manager;
      // later callers skip the lock entirely.
      synchronized ( componentManagerLock )
      {
        if ( componentManager == null )
        {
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
    // An unattached fragment returns null here, which matches a plain Fragment, unless the
    // get-context fix flag read earlier is disabled.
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
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject()
  {
    if (!injected)
    {
      injected = true;
      ConsoleEmployeesEntryPoint entryPoint = ((ConsoleEmployeesEntryPoint)( generatedComponent()));
      ConsoleEmployeesFragment fragment = ((ConsoleEmployeesFragment)( UnsafeCasts.unsafeCast(this)));
      // The session manager comes from the singleton component, so every fragment injected this
      // way gets whatever that provider hands out.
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
    // If a wrapper already exists, its activity must be the one now attaching; otherwise the check
    // fails with the message shown.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
