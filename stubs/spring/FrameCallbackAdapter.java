// Stands in for dynamicanimation's Choreographer frame callback lambda: runs the handler's frame
// runnable on the next frame.
package spring;

import android.view.Choreographer;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    private final Runnable callback;

    public FrameCallbackAdapter(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        callback.run();
    }
}
