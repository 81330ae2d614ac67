package in.ralvito.staffnote.ui.chat;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that zooms and pans with touch gestures.
 *
 * <p>Uses two {@link Matrix} instances:
 * <ul>
 *   <li>{@link #baseMatrix} — computed on size change / new drawable, fits the
 *       image into the view bounds.</li>
 *   <li>{@link #displayMatrix} — live state reflecting user pan+zoom, mutated
 *       by detectors.</li>
 * </ul>
 *
 * <p>Pan is clamped so the image is centered when it fits the viewport and
 * never leaves empty space at an edge when it overflows.
 */
public class ZoomImageView extends androidx.appcompat.widget.AppCompatImageView {

    public static final int STATE_IDLE = 0;

    public final Matrix displayMatrix = new Matrix();
    public final Matrix baseMatrix = new Matrix();
    /**
     * Refreshed from displayMatrix at the end of each centerImage call.
     */
    public final float[] matrixValues = new float[9];
    public final RectF displayRect = new RectF();

    /** Zoom relative to the fitted image; 1 when not zoomed. */
    public float currentScale = 1f;

    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ImageView.ScaleType.MATRIX);

        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Posted, so the fit runs after this call returns. fitImageToView skips a view that has no
        // size yet.
        post(this::fitImageToView);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change refits the image, which resets any zoom to 1.
        fitImageToView();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean scaleEvent = scaleDetector.onTouchEvent(event);
        boolean gestureEvent = gestureDetector.onTouchEvent(event);
        // Fires on every ACTION_UP, including the end of a pinch or a pan. The fragment's click
        // handler ignores clicks while zoomed.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            super.performClick();
        }
        // Keep parents from intercepting the gesture while zoomed in.
        getParent().requestDisallowInterceptTouchEvent(currentScale > 1f);
        return scaleEvent || gestureEvent || super.onTouchEvent(event);
    }

    public final void fitImageToView() {
        Drawable drawable = getDrawable();
        int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        // Padding is excluded. A view not yet laid out, or a drawable with no intrinsic size, is
        // left unchanged.
        if (drawable == null || viewW <= 0 || viewH <= 0) return;

        float drawableW = drawable.getIntrinsicWidth();
        float drawableH = drawable.getIntrinsicHeight();
        if (drawableW <= 0 || drawableH <= 0) return;

        // Example: a 1000x800 content area and a 2000x1000 image give scale min(0.5, 0.8) = 0.5,
        // so the image is drawn 1000x500 with dx = 0 and dy = 150, plus padding.
        float scale = Math.min((float) viewW / drawableW, (float) viewH / drawableH);
        float dx = (viewW - drawableW * scale) / 2f + getPaddingLeft();
        float dy = (viewH - drawableH * scale) / 2f + getPaddingTop();

        baseMatrix.reset();
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate(dx, dy);

        // Zoom restarts from the fitted state.
        displayMatrix.set(baseMatrix);
        currentScale = 1f;
        setImageMatrix(displayMatrix);
    }

    /**
     * Translate {@link #displayMatrix} so the image is centered when it
     * fits inside the viewport, or clamped to the image edges when it
     * overflows.
     */
    public static void centerImage(ZoomImageView v) {
        Matrix m = v.displayMatrix;
        RectF rect = v.displayRect;

        Drawable d = v.getDrawable();
        if (d == null) return;

        float width = d.getIntrinsicWidth();
        float height = d.getIntrinsicHeight();
        rect.set(0, 0, width, height);
        m.mapRect(rect);

        float dx = 0f;
        float dy = 0f;
        int vw = v.getWidth();
        int vh = v.getHeight();

        // Uses the full view size, padding included. Example: vw 1000, with the rect at left 50
        // and width 1200, gives dx = -50, closing the gap on the left.
        if (rect.width() <= vw) {
            dx = (vw - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }

        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }

        m.postTranslate(dx, dy);
        m.getValues(v.matrixValues);
        v.setImageMatrix(m);
    }
}
