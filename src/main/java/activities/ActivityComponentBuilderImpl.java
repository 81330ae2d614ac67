/*
 * Builds one activity component. The caller first passes the activity through activity(), then
 * calls build, which checks that this step was done. build then makes an ActivityComponentImpl
 * over the application and retained components given at construction. activity() returns the
 * builder itself, so the two calls can be chained.
 */
package activities;

import android.app.Activity;

import app.inject.ActivityRetainedComponentImpl;
import app.inject.ActivityComponentImpl;
import app.inject.ApplicationComponentImpl;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/** Hilt's activity component builder: builds the activity component for one activity. */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    public final int kind;
    public final ApplicationComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public Activity activity;

    public ActivityComponentBuilderImpl(int kind, ApplicationComponentImpl singletonComponent,
            ActivityRetainedComponentImpl activityRetainedComponent) {
        this.kind = kind;
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        // A null activity fails here at once with a NullPointerException, rather than later in
        // build.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Throws IllegalStateException naming Activity when activity() was never called.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(singletonComponent, activityRetainedComponent);
    }
}
