/*
 * Groups the views of one announcement card under its MaterialCardView root. The public
 * constructor takes every view already found, including a nested FileItemBinding for the
 * attachment, so whoever builds it must do the lookups.
 */
package itembinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.FileItemBinding;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout item_announcement. */
public final class ItemAnnouncementBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView root;

  /**
   * A nested binding rather than a view, so the attachment's views are reached through it, not
   * through this class.
   */
  @NonNull
  public final FileItemBinding attachment;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView kind;

  @NonNull
  public final ImageView kindIcon;

  @NonNull
  public final TextView sender;

  public ItemAnnouncementBinding(@NonNull MaterialCardView root, @NonNull FileItemBinding attachment, @NonNull TextView body, @NonNull TextView date, @NonNull TextView kind, @NonNull ImageView kindIcon, @NonNull TextView sender) {
    this.root = root;
    this.attachment = attachment;
    this.body = body;
    this.date = date;
    this.kind = kind;
    this.kindIcon = kindIcon;
    this.sender = sender;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card itself, the same object as the root field.
    return root;
  }

}
