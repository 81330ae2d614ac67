/*
 * Base fragment that connects its subclass, which inject requires to be a RolePickerFragment, to
 * Hilt's fragment component. When attached, it wraps the host context in a component-aware
 * ContextWrapper and injects once. Injection sets the fragment's tokenStore from the singleton
 * component's session store provider. getContext and onGetLayoutInflater hand out the wrapper, and
 * ViewModels are built through Hilt's factory. One lazily created component manager is shared by
 * all of these paths.
 */
package in.ralvito.staffnote.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.inject.ViewWithFragmentComponentImpl;
import app.session.TokenStore;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class RolePickerBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
   private ContextWrapper componentContext;
   /**
    * volatile, so the lock-free first read in componentManager sees a completely built manager.
    */
   private volatile FragmentComponentManager componentManager;
   private boolean disableGetContextFix;
   private final Object componentManagerLock = new Object();
   /**
    * Lets the assignment in inject happen once, although both onAttach overloads call inject.
    */
   private boolean injected = false;

   public RolePickerBaseFragment() {
      this.disableGetContextFix = false;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initComponentContext();
      this.inject();
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // Double-checked locking: callers usually skip the lock, and the inner check stops two
      // racing threads from each building a manager.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   public final void initComponentContext() {
      // Only the first call creates the wrapper. onAttach(Activity) later checks the activity
      // against it.
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // While the host context is null, null is returned unless the fix was recorded as disabled;
      // then the wrapper made earlier is returned.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.initComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public void inject() {
      // On the first call only, reaches the singleton component through the entry point, cast to
      // ViewWithFragmentComponentImpl, and stores the provided TokenStore on the fragment. Because
      // this runs from onAttach, tokenStore is set before the fragment's later lifecycle
      // callbacks.
      if (!this.injected) {
         this.injected = true;
         RolePickerFragmentEntryPoint entryPoint = (RolePickerFragmentEntryPoint)this.generatedComponent();
         ((RolePickerFragment)UnsafeCasts.unsafeCast(this)).tokenStore = (TokenStore)((ViewWithFragmentComponentImpl)entryPoint).singletonComponent.provideSessionStoreProvider.get();
      }

   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean sameActivity;
      // The first attach passes because componentContext is still null. Attaching afterwards to an
      // activity other than the wrapper's fails checkState.
      if (this.componentContext != null && FragmentComponentManager.findActivity(this.componentContext) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Clones the inflater with a component-aware context, so views inflated here can reach the
      // fragment component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
