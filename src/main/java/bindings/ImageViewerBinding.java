/*
 * Holds the image viewer's views under a FrameLayout root: a zoomable image, a circular progress
 * indicator, an error group, a retry button and a toolbar. The constructor stores them as given,
 * and getRoot returns that root to satisfy ViewBinding.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import in.ralvito.staffnote.ui.chat.ZoomImageView;

/** View binding of layout fragment_image_viewer. */
public final class ImageViewerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout errorGroup;

  @NonNull
  public final ZoomImageView image;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * No lookups or null checks happen here; the caller supplies each view.
   */
  public ImageViewerBinding(@NonNull FrameLayout root, @NonNull LinearLayout errorGroup, @NonNull ZoomImageView image, @NonNull CircularProgressIndicator progress, @NonNull MaterialButton retryButton, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.errorGroup = errorGroup;
    this.image = image;
    this.progress = progress;
    this.retryButton = retryButton;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get the root's own type
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

}
