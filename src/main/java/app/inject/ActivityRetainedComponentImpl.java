/*
 * Sits between the application component and the activity components, creating an activity
 * component builder for each activity it serves. Its retained-lifecycle object comes from a
 * DoubleCheck-wrapped provider, so repeated calls to getActivityRetainedLifecycle on one instance
 * return the same object.
 */
package app.inject;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import activities.ActivityComponentBuilderImpl;
import dagger.internal.Provider;
import dagger.internal.DoubleCheck;

public final class ActivityRetainedComponentImpl extends ActivityRetainedEntryPoint {
  public final ActivityRetainedComponentImpl self = this;

  public final ApplicationComponentImpl singletonComponent;

  public final Provider provideActivityRetainedLifecycleProvider;

  public ActivityRetainedComponentImpl(ApplicationComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
    // DoubleCheck caches the first result, so the underlying provider, which makes a new lifecycle
    // per get(), runs only once for this component.
    provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    ActivityRetainedComponentImpl self = this.self;
    ApplicationComponentImpl singletonComponent = this.singletonComponent;
    return new ActivityComponentBuilderImpl(18, singletonComponent, self);
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
  }
}
