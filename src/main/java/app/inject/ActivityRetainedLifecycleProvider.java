package app.inject;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import providers.InstanceProvider;

/**
 * Raw source of the retained lifecycle. ActivityRetainedComponentImpl wraps it with
 * Singletons.cached.
 */
public final class ActivityRetainedLifecycleProvider implements InstanceProvider {
  @Override
  public final Object get() {
    return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
  }
}
