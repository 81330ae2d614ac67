// Stands in for androidx.activity's BackEventCompat in the form MediaUtils builds it (progress,
// touch position, swipe edge and frame time; the served 1.9 class has no frame time).
package w1;

public final class b_2 {
    public final float progress;
    public final float touchX;
    public final float touchY;
    public final int swipeEdge;
    public final long frameTimeMillis;

    public b_2(float progress, float touchX, float touchY, int swipeEdge, long frameTimeMillis) {
        this.progress = progress;
        this.touchX = touchX;
        this.touchY = touchY;
        this.swipeEdge = swipeEdge;
        this.frameTimeMillis = frameTimeMillis;
    }
}
