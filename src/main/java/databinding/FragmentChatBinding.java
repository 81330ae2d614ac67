/*
 * Holds the chat screen's views under a LinearLayout root, as handed to the constructor. These
 * include an app bar and a toolbar; a RecyclerView with a SwipeRefreshLayout, an older-items
 * progress bar, a sticky day label, a badge and a scroll button; an image preview group; an outbox
 * strip; and the input with attach and send buttons. Nothing here inflates or looks up views, so
 * whoever builds this object decides which view fills each field. getRoot returns the root to
 * satisfy ViewBinding.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

/** View binding of layout fragment_chat. */
public final class FragmentChatBinding implements ViewBinding {
  /**
   * Named rootView here, where the other bindings use root; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton attachButton;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final ShapeableImageView imagePreview;

  @NonNull
  public final LinearLayout imagePreviewContainer;

  @NonNull
  public final ProgressBar imageProgress;

  /**
   * input is an AppCompatEditText, not a Material TextInputEditText as on the form screens.
   */
  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final TextView newMessagesBadge;

  @NonNull
  public final ProgressBar olderProgress;

  @NonNull
  public final ImageView outboxIcon;

  @NonNull
  public final LinearLayout outboxStrip;

  @NonNull
  public final TextView outboxText;

  @NonNull
  public final TextView previewName;

  @NonNull
  public final ImageView previewPlay;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialButton removeImageButton;

  /**
   * scrollToBottom is a FloatingActionButton, unlike the MaterialButton controls next to the
   * input.
   */
  @NonNull
  public final FloatingActionButton scrollToBottom;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final LinearLayout skeleton;

  @NonNull
  public final TextView stickyDay;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentChatBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull MaterialButton attachButton, @NonNull LinearLayout emptyState, @NonNull ShapeableImageView imagePreview, @NonNull LinearLayout imagePreviewContainer, @NonNull ProgressBar imageProgress, @NonNull AppCompatEditText input, @NonNull TextView newMessagesBadge, @NonNull ProgressBar olderProgress, @NonNull ImageView outboxIcon, @NonNull LinearLayout outboxStrip, @NonNull TextView outboxText, @NonNull TextView previewName, @NonNull ImageView previewPlay, @NonNull RecyclerView recycler, @NonNull MaterialButton removeImageButton, @NonNull FloatingActionButton scrollToBottom, @NonNull MaterialButton sendButton, @NonNull LinearLayout skeleton, @NonNull TextView stickyDay, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.attachButton = attachButton;
    this.emptyState = emptyState;
    this.imagePreview = imagePreview;
    this.imagePreviewContainer = imagePreviewContainer;
    this.imageProgress = imageProgress;
    this.input = input;
    this.newMessagesBadge = newMessagesBadge;
    this.olderProgress = olderProgress;
    this.outboxIcon = outboxIcon;
    this.outboxStrip = outboxStrip;
    this.outboxText = outboxText;
    this.previewName = previewName;
    this.previewPlay = previewPlay;
    this.recycler = recycler;
    this.removeImageButton = removeImageButton;
    this.scrollToBottom = scrollToBottom;
    this.sendButton = sendButton;
    this.skeleton = skeleton;
    this.stickyDay = stickyDay;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's View return to LinearLayout, so callers get the root's own type without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
