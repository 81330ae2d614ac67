/*
 * One click listener class for the image viewer's controls; the kind given at construction picks
 * the static ImageViewerFragment handler.
 */
package in.ralvito.staffnote.ui.chat;

import android.view.View;

/** Click targets of the image viewer. */
public final class ImageViewerClickListener implements View.OnClickListener {
    public final int kind;
    public final ImageViewerFragment fragment;

    public ImageViewerClickListener(ImageViewerFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 navigates up, 1 handles a tap on the image, any other value reloads.
        switch (this.kind) {
            case 0:
                ImageViewerFragment.callNavigateUp(this.fragment, view);
                return;
            case 1:
                ImageViewerFragment.callImageClick(this.fragment, view);
                return;
            default:
                ImageViewerFragment.callReloadClick(this.fragment, view);
                return;
        }
    }
}
