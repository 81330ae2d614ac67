/*
 * Binds the fragment_console_thread layout, a thread screen with a toolbar, a refreshable list, a
 * text input with send and canned-reply buttons, two progress bars and an included empty state.
 * inflate creates the view tree detached, attaches it when asked, and hands it to bind. bind
 * checks each required id in alphabetical order and throws NullPointerException naming the first
 * one missing; otherwise it returns a holder whose constructor is private, so instances come only
 * through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import in.ralvito.staffnote.R;
import include.ListEmptyStateBinding;

/** View binding of layout fragment_console_thread. */
public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cannedButton;

  /**
   * Holds the ListEmptyStateBinding built from the included view rather than the view itself.
   */
  @NonNull
  public final ListEmptyStateBinding emptyState;

  /**
   * Bound as an AppCompatEditText, so a layout using a TextInputEditText, which extends it, still
   * casts, but a plain EditText would not.
   */
  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialButton sendButton;

  /**
   * Separate from progress; both must be present for bind to succeed.
   */
  @NonNull
  public final ProgressBar sendProgress;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarListBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cannedButton, @NonNull ListEmptyStateBinding emptyState, @NonNull AppCompatEditText input, @NonNull ProgressBar progress, @NonNull RecyclerView recycler, @NonNull MaterialButton sendButton, @NonNull ProgressBar sendProgress, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cannedButton = cannedButton;
    this.emptyState = emptyState;
    this.input = input;
    this.progress = progress;
    this.recycler = recycler;
    this.sendButton = sendButton;
    this.sendProgress = sendProgress;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is not attached anywhere and gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this layout's root, not parent, is returned and bound; parent
    // may be null only when attachToParent is false, because addView is otherwise called on it.
    View root = inflater.inflate(R.layout.fragment_console_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    // id is left at the failing id after a break, e.g. R.id.sendButton when the send button is
    // absent, and the message below names it.
    int id;
    missingId: {
      id = R.id.cannedButton;
      MaterialButton cannedButton = ViewBindings.findChildViewById(rootView, id);
      if (cannedButton == null) {
        break missingId;
      }

      id = R.id.emptyState;
      // Fetched as a plain View and only checked for presence before ListEmptyStateBinding.bind
      // wraps it.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      ListEmptyStateBinding binding_emptyState = ListEmptyStateBinding.bind(emptyState);

      id = R.id.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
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

      id = R.id.sendButton;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.sendProgress;
      ProgressBar sendProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendProgress == null) {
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

      // The root is cast to LinearLayout only after all nine lookups succeed.
      return new ToolbarListBinding((LinearLayout) rootView, cannedButton, binding_emptyState, input, progress, recycler, sendButton, sendProgress, swipeRefresh, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
