/*
 * Applies double-tap and drag gestures to a ZoomImageView by changing its displayMatrix and
 * currentScale, then having ZoomImageView.centerImage adjust the image.
 */
package in.ralvito.staffnote.ui.chat;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Handles double-tap zoom and pan gestures.
 */
public final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ZoomImageView imageView;

    public ZoomGestureListener(ZoomImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Returning true from onDown lets the detector go on to report taps and scrolls.
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        Matrix matrix = imageView.displayMatrix;
        // A double tap toggles the zoom. Any zoom above 1x resets to fit. Otherwise it zooms to
        // 2.5x around the tapped point, starting from baseMatrix.
        if (imageView.currentScale > 1.0f) {
            imageView.fitImageToView();
        } else {
            imageView.currentScale = 2.5F;
            matrix.set(imageView.baseMatrix);
            matrix.postScale(2.5F, 2.5F, e.getX(), e.getY());
            ZoomImageView.centerImage(imageView);
        }
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // At 1x the drag is left unconsumed.
        if (imageView.currentScale <= 1.0f) {
            return false;
        }
        // The distances are negated because they measure how far the finger moved back from the
        // previous point, so the image follows the finger.
        imageView.displayMatrix.postTranslate(-distanceX, -distanceY);
        ZoomImageView.centerImage(imageView);
        return true;
    }

}
