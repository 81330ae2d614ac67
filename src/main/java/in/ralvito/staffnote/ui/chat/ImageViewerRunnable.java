/*
 * Carries a URI back to the image viewer; the kind given at construction decides whether it is
 * delivered as a save result or a share result.
 */
package in.ralvito.staffnote.ui.chat;

import android.net.Uri;

/** Posts a save or share result back to the image viewer. */
public final class ImageViewerRunnable implements Runnable {
    public final int kind;
    public final ImageViewerFragment fragment;
    public final Uri uri;

    public ImageViewerRunnable(ImageViewerFragment fragment, Uri uri, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 reports a save result, any other value a share result.
        switch (this.kind) {
            case 0:
                ImageViewerFragment.callSaveResult(this.fragment, this.uri);
                return;
            default:
                ImageViewerFragment.callShareResult(this.fragment, this.uri);
                return;
        }
    }
}
