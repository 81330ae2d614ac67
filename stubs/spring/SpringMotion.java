// Stands in for dynamicanimation's SpringAnimation/DynamicAnimation as the AnimationHandler frame
// steps it (fields package-private or private in the library): value, velocity, bounds, the
// spring, the pending final position, the end request, the end listeners and the shared handler.
package spring;

import java.util.ArrayList;

public abstract class SpringMotion {
    private static final AnimationLoop LOOP = new AnimationLoop();

    public static AnimationLoop getLoop() {
        return LOOP;
    }

    public float value;
    public float velocity;
    public float minValue = -Float.MAX_VALUE;
    public float maxValue = Float.MAX_VALUE;
    public long lastFrameTime;
    public boolean running;
    public boolean startValueIsSet;
    public boolean endRequested;
    public float pendingPosition = Float.MAX_VALUE;
    public Spring spring;
    public final ArrayList<Object> endListeners = new ArrayList<>();

    /** DynamicAnimation.setPropertyValue: applies value to the animated property. */
    public abstract void setPropertyValue(float value);

    /** dynamicanimation's SpringForce: final position, thresholds and one integration step. */
    public abstract static class Spring {
        public double finalPosition;
        public double velocityThreshold;
        public double valueThreshold;

        public abstract MassState updateValues(float value, float velocity, long deltaT);
    }

    /** dynamicanimation's DynamicAnimation.MassState. */
    public static final class MassState {
        public float value;
        public float velocity;
    }
}
