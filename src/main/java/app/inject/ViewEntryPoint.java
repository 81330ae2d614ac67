package app.inject;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

/** Hilt's view component (no view of the app injects anything). */
public final class ViewEntryPoint implements ViewComponent, ViewWithFragmentComponent, GeneratedComponent {
}
