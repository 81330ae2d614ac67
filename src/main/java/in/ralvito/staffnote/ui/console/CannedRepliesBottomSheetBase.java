/*
 * Attaches Hilt injection to the canned-replies bottom sheet. On attach it builds a context
 * wrapper around the host context and resolves the sheet's component through a lazily created
 * FragmentComponentManager. From then on, getContext and onGetLayoutInflater hand out that wrapper
 * rather than the raw host context, and view models are created through Hilt's factory. The
 * concrete sheet has to be a CannedRepliesBottomSheet, because inject casts this to that type.
 */
package in.ralvito.staffnote.ui.console;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CannedRepliesBottomSheetBase
        extends BottomSheetDialogFragment
        implements GeneratedComponentManagerHolder
{
  /**
   * Built at most once by componentManager(); volatile so that a reader who sees it non-null also
   * sees it fully constructed.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set on the first ensureComponentContext and kept, so every later getContext returns the same
   * wrapper.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix = false;

  /**
   * Both onAttach overloads call inject; this flag turns the second call into a no-op.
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
      // Double-checked locking: the second null test under the lock stops two threads from each
      // building a manager.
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
    // A detached sheet reports no context unless the get-context fix is disabled, in which case it
    // falls through to the wrapper.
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
      // The sheet has no injected members; the component and the instance are only resolved.
      CannedRepliesBottomSheetEntryPoint entryPoint = ((CannedRepliesBottomSheetEntryPoint)( generatedComponent()));
      CannedRepliesBottomSheet sheet = ((CannedRepliesBottomSheet)( UnsafeCasts.unsafeCast(this)));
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
    // Re-attaching is accepted only for the activity the stored wrapper was built on; another
    // activity fails the check with this message.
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
