/*
 * Glide listener for the image viewer: on either outcome it hides the progress indicator, on
 * failure it also shows the error group, and both callbacks return false.
 */
package in.ralvito.staffnote.ui.chat;

import android.graphics.drawable.Drawable;

/** Image load listener: hides the progress and shows the error view on failure. */
public final class ImageLoadListener implements com.bumptech.glide.request.RequestListener<Drawable> {
  public final ImageViewerFragment fragment;

  public ImageLoadListener(ImageViewerFragment imageViewerFragment) {
    fragment = imageViewerFragment;
  }

  @Override
  public final boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException error, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
    ImageViewerFragment fragment2 = fragment;
    // When the binding is null the view updates are skipped.
    if (ImageViewerFragment.getBinding(fragment2) != null) {
      // 8 is View.GONE and 0 is View.VISIBLE.
      ImageViewerFragment.getBinding(fragment2).progress.setVisibility(8);
      ImageViewerFragment.getBinding(fragment2).errorGroup.setVisibility(0);
    }
    // Returning false lets Glide carry on with its normal failure handling.
    return false;
  }

  @Override
  public final boolean onResourceReady(Drawable obj, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
    Drawable drawable = (Drawable) obj;
    ImageViewerFragment fragment2 = fragment;
    if (ImageViewerFragment.getBinding(fragment2) != null) {
      ImageViewerFragment.getBinding(fragment2).progress.setVisibility(8);
    }
    // Returning false lets Glide set the drawable on the target itself.
    return false;
  }
}
