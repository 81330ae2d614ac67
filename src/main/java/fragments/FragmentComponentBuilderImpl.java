/*
 * The caller sets the three parent components on the public fields and the fragment through
 * fragment(), then calls build(), which checks that the fragment was given and returns a
 * ViewWithFragmentComponentImpl made from the three parents.
 */
package fragments;

import androidx.fragment.app.Fragment;

import app.inject.ActivityRetainedComponentImpl;
import app.inject.ActivityComponentImpl;
import app.inject.ApplicationComponentImpl;
import app.inject.ViewWithFragmentComponentImpl;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/** Hilt's fragment component builder: builds the fragment component for one fragment. */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    public ApplicationComponentImpl singletonComponent;
    public ActivityRetainedComponentImpl activityRetainedComponent;
    public ActivityComponentImpl activityComponent;
    public Fragment fragment;

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        // A null fragment throws NullPointerException here.
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public FragmentComponent build() {
        // Throws IllegalStateException if fragment() was never called.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new ViewWithFragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent);
    }
}
