package in.ralvito.staffnote.ui.chat;

import android.graphics.Bitmap;

/** Receives a decoded bitmap. */
public interface BitmapCallback {
    /**
     * ImageActionCallbacks implements this and hands the bitmap to the image viewer.
     */
    void onBitmap(Bitmap bitmap);
}
