/*
 * Adapts two callback interfaces to static ImageViewerFragment methods, passing the decoded bitmap
 * or clicked menu item through unchanged.
 */
package in.ralvito.staffnote.ui.chat;

import android.graphics.Bitmap;
import android.view.MenuItem;

/** Forwards decoded bitmaps and overflow menu clicks to the image viewer. */
public final class ImageActionCallbacks implements BitmapCallback, androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {
    public final ImageViewerFragment fragment;

    public ImageActionCallbacks(ImageViewerFragment imageViewerFragment) {
        this.fragment = imageViewerFragment;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        ImageViewerFragment.callSaveBitmap(this.fragment, bitmap);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The fragment's result is returned as is, telling the toolbar whether the click was
        // handled.
        return ImageViewerFragment.callMenuItemClick(this.fragment, menuItem);
    }
}
