/*
 * Pairs a FrameLayout root with the TextView label inside it; callers build it through the public
 * constructor from views they already hold, since it has no inflate or bind.
 */
package views;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of layout item_unread_divider. */
public final class UnreadDividerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView label;

  public UnreadDividerBinding(@NonNull FrameLayout root, @NonNull TextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
