/*
 * Gives ConsoleBroadcastFragment its Hilt wiring. Attaching first creates a context wrapper over
 * the host, then injects the fragment's session manager from the singleton component. The
 * FragmentComponentManager behind generatedComponent is created lazily and only once. The wrapper
 * is what getContext and the layout inflater expose. Subclasses must be ConsoleBroadcastFragment,
 * since inject casts this to that type.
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

public abstract class ConsoleBroadcastFragmentBase
        extends Fragment
        implements GeneratedComponentManagerHolder
{
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  private boolean disableGetContextFix = false;

  /**
   * Keeps inject idempotent: both onAttach overloads reach it, and the session manager is assigned
   * only on the first call.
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
    // While the fragment is not attached the raw context is null, and this returns null unless the
    // get-context fix is disabled.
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
    // Wraps the fragment's default factory with Hilt's, so view models requested from this
    // fragment are created through Hilt.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject()
  {
    if (!injected)
    {
      injected = true;
      ConsoleBroadcastFragmentEntryPoint entryPoint = ((ConsoleBroadcastFragmentEntryPoint)( generatedComponent()));
      ConsoleBroadcastFragment fragment = ((ConsoleBroadcastFragment)( UnsafeCasts.unsafeCast(this)));
      // Takes the session manager straight from the singleton component behind the entry point;
      // the cast throws unless that component is a ViewWithFragmentComponentImpl.
      fragment.sessionManager = (SessionManager) ((ViewWithFragmentComponentImpl) entryPoint).singletonComponent.provideSessionManagerProvider.get();
    }
  }


  public final void ensureComponentContext()
  {
    if (componentContext == null)
    {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read once, from the host context as it was when the wrapper was built.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }


  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a context wrapper tied to its component instead of the
    // plain inflater context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
