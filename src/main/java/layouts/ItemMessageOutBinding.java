/*
 * Groups the views of one outgoing message row. The row is a ConstraintLayout, and it holds a
 * bubble card, the body and time texts, the ticks image, a retry button and a nested
 * FileItemBinding for the attachment. The public constructor takes them all already found, and
 * getRoot returns the whole row.
 */
package layouts;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.FileItemBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout item_message_out. */
public final class ItemMessageOutBinding implements ViewBinding {
  /**
   * The outer row, distinct from bubble; getRoot returns this, not the card.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FileItemBinding attachment;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialCardView bubble;

  /**
   * Each row always holds a retry button; whether it shows is up to the code that fills the row.
   */
  @NonNull
  public final MaterialButton retry;

  @NonNull
  public final ImageView ticks;

  @NonNull
  public final TextView time;

  public ItemMessageOutBinding(@NonNull ConstraintLayout root, @NonNull FileItemBinding attachment,
      @NonNull TextView body, @NonNull MaterialCardView bubble, @NonNull MaterialButton retry,
      @NonNull ImageView ticks, @NonNull TextView time) {
    this.root = root;
    this.attachment = attachment;
    this.body = body;
    this.bubble = bubble;
    this.retry = retry;
    this.ticks = ticks;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
