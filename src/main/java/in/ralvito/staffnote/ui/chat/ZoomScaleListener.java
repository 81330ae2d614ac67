/*
 * Applies pinch scaling to a ZoomImageView around the gesture's focal point, keeping currentScale
 * in step with the matrix.
 */
package in.ralvito.staffnote.ui.chat;

import android.view.ScaleGestureDetector;

/**
 * Handles pinch-to-zoom scaling.
 */
public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final ZoomImageView imageView;

    public ZoomScaleListener(ZoomImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        // The zoom stays between 1x and 5x.
        float newScale = Math.max(1.0F,
                Math.min(5.0F, imageView.currentScale * factor));
        // Only the clamped change is applied. At 4x with a factor of 1.5, newScale is 5 and the
        // matrix scales by 1.25.
        float actualScaleFactor = newScale / imageView.currentScale;
        imageView.currentScale = newScale;
        imageView.displayMatrix.postScale(actualScaleFactor, actualScaleFactor,
                detector.getFocusX(), detector.getFocusY());
        ZoomImageView.centerImage(imageView);
        return true;
    }

}
