/*
 * Provider that asks Hilt's lifecycle module for a new activity-retained lifecycle on each get();
 * ActivityRetainedComponentImpl wraps it so only one is made per component.
 */
package app.inject;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import dagger.internal.Provider;

public final class ActivityRetainedLifecycleProvider implements Provider {
  @Override
  public final Object get() {
    return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
  }
}
