/*
 * Holds typed references to the views of fragment_announcements. inflate() builds the layout and
 * hands its root to bind(), which looks up each required child by id in turn. bind() either
 * returns a binding over all of them or throws an exception naming the first id it could not find.
 */
package in.ralvito.staffnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import in.ralvito.staffnote.R;

/** View binding of layout fragment_announcements. */
public final class FragmentAnnouncementsBinding implements ViewBinding {
  /**
   * The layout's root view, which getRoot() also returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A nested binding for the included empty-state layout, not a plain view.
   */
  @NonNull
  public final include.ListEmptyStateBinding emptyState;

  @NonNull
  public final ProgressBar moreProgress;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentAnnouncementsBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appBar, @NonNull include.ListEmptyStateBinding emptyState, @NonNull ProgressBar moreProgress, @NonNull ProgressBar progress, @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.emptyState = emptyState;
    this.moreProgress = moreProgress;
    this.progress = progress;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAnnouncementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards makes root the layout's
    // own root, which bind() expects, rather than parent.
    View root = inflater.inflate(R.layout.fragment_announcements, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnouncementsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id still holds the id that failed.
    // The block ends only by returning or by breaking out.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.emptyState;
      View emptyState_ = ViewBindings.findChildViewById(rootView, id);
      if (emptyState_ == null) {
        break missingId;
      }
      // The include is found as a plain View and then wrapped by its own binding's bind().
      include.ListEmptyStateBinding emptyState = include.ListEmptyStateBinding.bind(emptyState_);

      id = R.id.moreProgress;
      ProgressBar moreProgress = ViewBindings.findChildViewById(rootView, id);
      if (moreProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails with
      // ClassCastException.
      return new FragmentAnnouncementsBinding((LinearLayout) rootView, appBar, emptyState, moreProgress, progress, recycler, swipeRefresh, toolbar);
    }
    // getResourceName gives the full name, such as in.ralvito.staffnote:id/toolbar, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
