/*
 * Hilt component for views inside fragments, also serving as the entry point for the splash and
 * notification-permission screens. It forwards ViewModel factory requests to its activity
 * component, so these views see the same ViewModel name set and builders as the activity, and it
 * hands out a new ViewComponentBuilderImpl whenever a nested view component is needed.
 */
package app.inject;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import in.ralvito.staffnote.ui.onboarding.NotificationPermissionEntryPoint;
import in.ralvito.staffnote.ui.splash.SplashFragmentEntryPoint;

public final class ViewWithFragmentComponentImpl extends FragmentEntryPoint
    implements SplashFragmentEntryPoint, NotificationPermissionEntryPoint {
  public final ApplicationComponentImpl singletonComponent;

  public final ActivityComponentImpl activityCImpl;

  public ViewWithFragmentComponentImpl(ApplicationComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent,
      ActivityComponentImpl activityCImpl) {
    this.singletonComponent = singletonComponent;
    this.activityCImpl = activityCImpl;
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory
      getHiltInternalFactoryFactory() {
    // Delegating keeps a single list of ViewModel keys; each call still gets a new factory, since
    // the activity component builds one per call.
    return activityCImpl.getHiltInternalFactoryFactory();
  }

  @Override
  public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    // A fresh builder per call, so views never share the stored view field.
    return new ViewComponentBuilderImpl();
  }
}
