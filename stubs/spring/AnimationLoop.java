// Stands in for dynamicanimation's AnimationHandler (package-private in the library): the running
// animations (null where one finished this frame), the delayed starts, the dirty flag, the
// duration-scale listener holder, the frame scheduler and its frame runnable, and the scale.
package spring;

import java.util.ArrayList;
import java.util.HashMap;

public class AnimationLoop {
    public final Dispatcher dispatcher = new Dispatcher();
    public final ArrayList<Object> callbacks = new ArrayList<>();
    public final HashMap<Object, Long> delayedStartTimes = new HashMap<>();
    public boolean listDirty;
    public final ListenerHolder scaleListenerHolder = new ListenerHolder();
    public FrameScheduler frameScheduler;
    public Runnable frameRunnable;
    public float durationScale = 1.0f;

    public AnimationLoop() {
        dispatcher.owner = this;
    }

    /** The frame callback dispatcher: owner = its handler. */
    public static final class Dispatcher {
        public Object owner;
    }

    /** The holder of the registered duration-scale listener. */
    public static final class ListenerHolder {
        public Object listener;
    }

    /** The Choreographer-based frame scheduler. */
    public static final class FrameScheduler {
        public Object choreographer;
    }
}
