/*
 * Holds the view a view-level Hilt component is built for and checks it has been set before build
 * returns a ViewEntryPoint, which is created without any reference to that view.
 */
package app.inject;

import android.view.View;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

import java.util.Objects;

import dagger.internal.Preconditions;

/** Serves as both the view and the view-with-fragment component builder. */
public class ViewComponentBuilderImpl implements ViewComponentBuilder, ViewWithFragmentComponentBuilder {
  public View view;

  @Override
  public ViewComponentBuilderImpl view(View view) {
    // Null is rejected here, at the setter.
    Objects.requireNonNull(view);
    this.view = view;
    return this;
  }

  @Override
  public ViewEntryPoint build() {
    // Because the setter already rejects null, this only fails when build is called before view().
    Preconditions.checkBuilderRequirement(view, View.class);
    return new ViewEntryPoint();
  }
}
