// Stands in for androidx.activity's internal back event (navigationevent): its five values.
package gesture;

public class GestureEvent {
    public float touchX;
    public float touchY;
    public float progress;
    public int swipeEdge;
    public long frameTimeMillis;
}
