// Stands in for dynamicanimation's DurationScaleChangeListener (API 33+): keeps the handler's
// duration scale current.
package spring;

import android.animation.ValueAnimator;

public final class ScaleChangeListener implements ValueAnimator.DurationScaleChangeListener {
    private final AnimationLoop loop;

    public ScaleChangeListener(AnimationLoop loop) {
        this.loop = loop;
    }

    @Override
    public void onChanged(float scale) {
        loop.durationScale = scale;
    }
}
