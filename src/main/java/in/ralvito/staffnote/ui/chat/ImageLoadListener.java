package in.ralvito.staffnote.ui.chat;

import android.graphics.drawable.Drawable;

/** Image load listener: hides the progress and shows the error view on failure. */
public final class ImageLoadListener implements e4.f_2 {
  public final ImageViewerFragment fragment;

  public ImageLoadListener(ImageViewerFragment imageViewerFragment) {
    fragment = imageViewerFragment;
  }

  @Override
  public final void b(o3.t_2 error) {
    ImageViewerFragment fragment2 = fragment;
    // A null binding means there is no view to update, so the result is ignored.
    if (ImageViewerFragment.getBinding(fragment2) != null) {
      // Visibility 8 is GONE and 0 is VISIBLE.
      ImageViewerFragment.getBinding(fragment2).progress.setVisibility(8);
      ImageViewerFragment.getBinding(fragment2).errorView.setVisibility(0);
    }
  }

  @Override
  public final void h(Object obj) {
    // On success only the progress is hidden, and the error view is left untouched.
    Drawable drawable = (Drawable) obj;
    ImageViewerFragment fragment2 = fragment;
    if (ImageViewerFragment.getBinding(fragment2) != null) {
      ImageViewerFragment.getBinding(fragment2).progress.setVisibility(8);
    }
  }
}
