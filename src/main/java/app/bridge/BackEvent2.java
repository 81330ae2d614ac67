/*
 * Immutable back-gesture event that holds touch position, progress, swipe edge and frame time. It
 * can be built from raw values or copied from either a gesture.GestureEvent or a framework
 * BackEvent, so both sources end up with the same shape.
 */
package app.bridge;

import android.os.Build;
import android.window.BackEvent;

/** Evento de gesto de retroceso. frameTimeMillis solo existe desde API 36; por debajo
 *  vale 0. */
public final class BackEvent2 {
    public final float touchX, touchY, progress;
    public final int swipeEdge;
    public final long frameTimeMillis;

    public BackEvent2(float touchX, float touchY, float progress, int swipeEdge,
            long frameTimeMillis) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
        this.frameTimeMillis = frameTimeMillis;
    }

    public BackEvent2(gesture.GestureEvent e) {
        this(e.touchX, e.touchY, e.progress, e.swipeEdge, e.frameTimeMillis);
    }

    public BackEvent2(BackEvent e) {
        // The framework frame-time getter is called only on SDK 36 or later. Older devices get 0,
        // so a zero frame time can mean either that the value was unavailable or that it really
        // was zero.
        this(e.getTouchX(), e.getTouchY(), e.getProgress(),
            e.getSwipeEdge(),
                Build.VERSION.SDK_INT >= 36 ? e.getFrameTimeMillis()
                : 0L);
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order.
        return "BackEventCompat(touchX=" + touchX + ", touchY=" + touchY + ", progress=" + progress
                + ", swipeEdge=" + swipeEdge + ", frameTimeMillis=" + frameTimeMillis + ")";
    }
}
