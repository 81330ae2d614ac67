/*
 * Hilt base for NotificationPermissionFragment: it lazily builds a FragmentComponentManager, wraps
 * the host context in a component context, and injects the token store on attach. Both onAttach
 * overloads call ensureComponentContext and then inject, which reads the generated component
 * through componentManager and assigns tokenStore on the subclass. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views see the fragment
 * component. The injected flag makes injection happen once per instance.
 */
package in.ralvito.staffnote.ui.onboarding;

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

import app.session.TokenStore;

import app.inject.ViewWithFragmentComponentImpl;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
   private ContextWrapper componentContext;
   private volatile FragmentComponentManager componentManager;
   private boolean disableGetContextFix;
   private final Object componentManagerLock;
   private boolean injected;

   public HiltFragmentBase() {
      this.disableGetContextFix = false;
      this.componentManagerLock = new Object();
      this.injected = false;
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // Double-checked locking: the volatile field lets other threads see a fully built manager,
      // and the second check inside the lock ensures only one manager is ever created.
      if (this.componentManager == null) {
         Object lock = this.componentManagerLock;
         synchronized (lock) {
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

   public final void ensureComponentContext() {
      // The wrapper is created once per instance and reused by later attaches, which is why
      // onAttach(Activity) requires the same activity.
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
      Object context = super.getContext();
      // While detached, this returns null unless the fix is disabled; otherwise it returns the
      // lazily built wrapper instead of the raw host context.
      if (context == null && !this.disableGetContextFix) {
         context = null;
      } else {
         this.ensureComponentContext();
         context = this.componentContext;
      }

      return (Context)context;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * Precondition: this must actually be a NotificationPermissionFragment, because the instance is
    * cast to that class to set tokenStore.
    */
   public void inject() {
      if (!this.injected) {
         this.injected = true;
         NotificationPermissionEntryPoint entryPoint = (NotificationPermissionEntryPoint)this.generatedComponent();
         ((NotificationPermissionFragment)UnsafeCasts.unsafeCast(this)).tokenStore =
            (TokenStore)((ViewWithFragmentComponentImpl)entryPoint).singletonComponent.provideSessionStoreProvider.get();
      }
   }

   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper currentContext = this.componentContext;
      boolean sameActivity;
      // On the first attach componentContext is null, so the check passes; re-attaching to a
      // different activity fails checkState.
      if (currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity) {
         sameActivity = true;
      } else {
         sameActivity = false;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureComponentContext();
      this.inject();
   }

   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Cloning the inflater with a wrapped context gives views inflated by this fragment access
      // to its component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
