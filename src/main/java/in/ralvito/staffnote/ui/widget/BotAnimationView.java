/*
 * Draws an animated chat-bot figure on a Canvas, recomputing each part's position, size and alpha
 * every frame from the seconds since the animation started, through sineWave. startAnimation posts
 * frameCallback, which invalidates the view and posts itself again for as long as animating stays
 * true. Attach, visibility and window-visibility callbacks start the loop, and detach or hide
 * callbacks clear the flag and remove the pending callback. Animation runs only outside edit mode
 * and when the system animator duration scale is above zero; otherwise onDraw uses a fixed time of
 * 1.7 s and draws one still frame. The colours are worked out once in the constructor, and the
 * body gradient is built again only after a size change or a move of the body's top or bottom.
 */
package in.ralvito.staffnote.ui.widget;

import com.google.android.material.color.MaterialColors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import in.ralvito.staffnote.R;

/**
 * Animated chat-bot illustration.
 * All motion is procedural; the body gradient is cached.
 */
public class BotAnimationView extends View {

    /**
     * Sparkle positions as fractions of size from the centre, x then y; the first sits 0.37·size
     * left of and 0.20·size above the centre. The loop in onDraw runs over every row, so adding a
     * row adds a sparkle.
     */
    public static final float[][] WAVE_OFFSETS = {
            {-0.37f, -0.20f},
            {0.40f, 0.14f},
            {-0.31f, 0.31f}
    };

    /**
     * The paints, rect and path are reused for every shape in onDraw, so each step sets the colour
     * and shader it needs, because the settings of the step before carry over.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final Path path = new Path();
    /**
     * Read once in the constructor, so a later change to the system setting has no effect on this
     * instance.
     */
    public final boolean animationsEnabled;

    public final int primaryColor;
    public final int strokeColor;
    public final int accentColor;
    public final int darkColor;
    public final int containerColor;
    public final int onContainerColor;
    public final int shadowColor;
    public final int highlightColor;
    public final int glowColor;

    // Redraws each frame while the animation runs.
    public final Runnable frameCallback = () -> {
        if (this.animating) {
            invalidate();
            postOnAnimation(this.frameCallback);
        }
    };
    /**
     * Zero means the animation has never started. The value is set on the first start only, so
     * elapsed time keeps counting through pauses and a restart carries on from the same point in
     * the motion.
     */
    public long animationStartTime;
    public boolean animating;
    public LinearGradient gradient;
    public float gradientTop;
    public float gradientBottom;

    public BotAnimationView(Context context) {
        this(context, null);
    }

    public BotAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        // Theme colours, with fixed fallbacks. strokeColor and accentColor are the primary colour
        // blended 28% and 72% toward black.
        primaryColor = MaterialColors.getColor(getContext(), R.attr.colorPrimary, 0xFF0B5FA5);
        strokeColor = ColorUtils.blendARGB(primaryColor, Color.BLACK, 0.28f);
        accentColor = ColorUtils.blendARGB(primaryColor, Color.BLACK, 0.72f);
        darkColor = 0xFF5EEAD4;
        containerColor = MaterialColors.getColor(getContext(), R.attr.colorPrimaryContainer, 0xFFD3E4FF);
        onContainerColor = MaterialColors.getColor(getContext(), R.attr.colorOnPrimaryContainer, 0xFF001C38);
        // Alpha 26 of 255 gives a faint shadow; the highlight is white at alpha 90.
        shadowColor = ColorUtils.setAlphaComponent(primaryColor, 26);
        highlightColor = ColorUtils.setAlphaComponent(Color.WHITE, 90);
        glowColor = 0xFFF5C542;

        boolean enabled = false;
        // In the layout editor preview animations stay off, so the still frame at 1.7 s is drawn.
        if (!isInEditMode()) {
            float durationScale = 1f;
            // If the settings read throws, the scale stays at 1 and animation stays on. Only a
            // scale of 0 turns it off.
            try {
                durationScale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
            } catch (RuntimeException ignored) {
            }
            enabled = durationScale > 0f;
        }
        animationsEnabled = enabled;
    }

    /**
     * Returns sin(2π·t/period + offset), in the range −1 to 1. For example t = 0.6, period 2.4,
     * offset 0 gives sin(π/2) = 1.
     */
    public static float sineWave(float elapsedSeconds, float periodSeconds, float offset) {
        return (float) Math.sin((elapsedSeconds * (float) (Math.PI * 2f) / periodSeconds) + offset);
    }

    public final void startAnimation() {
        // Without the animating check each call would post a second, parallel chain of frame
        // callbacks. The view must also be attached and shown for the loop to start.
        if (!animationsEnabled || animating || !isAttachedToWindow() || !isShown()) return;
        animating = true;
        if (animationStartTime == 0L) animationStartTime = SystemClock.uptimeMillis();
        postOnAnimation(frameCallback);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        // The flag is cleared first so that a callback already running does not post itself again;
        // removeCallbacks then drops the one that is pending.
        animating = false;
        removeCallbacks(frameCallback);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // When padding leaves no room there is nothing to draw, and every size below would be zero
        // or negative.
        if (contentWidth <= 0f || contentHeight <= 0f) return;

        // All geometry scales with the smaller content side, so the figure stays square and
        // centred in a view of any aspect ratio.
        float size = Math.min(contentWidth, contentHeight);
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        float seconds = animationsEnabled && animationStartTime != 0L
                ? (SystemClock.uptimeMillis() - animationStartTime) / 1000f
                : 1.7f;

        // Swings between 0.95 and 1.05 over 2.4 s and is used only for the shadow disc's radius.
        float scale = 1f + sineWave(seconds, 2.4f, 0f) * 0.05f;

        fillPaint.setShader(null);
        fillPaint.setColor(shadowColor);
        canvas.drawCircle(centerX, centerY + size * 0.02f, size * 0.44f * scale, fillPaint);

        fillPaint.setShader(null);
        for (int i = 0; i < WAVE_OFFSETS.length; i++) {
            // Pulse is mapped to 0..1, and the phase shift of i·2.1 rad keeps the sparkles out of
            // step. Alpha goes from 70 to 255 and the half-span from 0.028 to 0.058 of size.
            float pulse = sineWave(seconds, 1.9f, i * 2.1f) * 0.5f + 0.5f;
            float particleSize = size * (0.028f + 0.03f * pulse);
            float x = centerX + size * WAVE_OFFSETS[i][0];
            float y = centerY + size * WAVE_OFFSETS[i][1];
            fillPaint.setColor(ColorUtils.setAlphaComponent(glowColor, (int) (70 + 185 * pulse)));
            // A four-pointed star: every quadTo uses the centre as its control point, which pulls
            // each edge inward between the tips set at particleSize.
            path.reset();
            path.moveTo(x, y - particleSize);
            path.quadTo(x, y, x + particleSize, y);
            path.quadTo(x, y, x, y + particleSize);
            path.quadTo(x, y, x - particleSize, y);
            path.quadTo(x, y, x, y - particleSize);
            path.close();
            canvas.drawPath(path, fillPaint);
        }

        // The speech bubble sits 0.31·size right of centre, 0.30·size wide and 0.16·size tall, and
        // moves up and down by 1.5% of size over 2.8 s. It is drawn before canvas.translate, so it
        // does not follow bodyBob.
        float head = size * 0.31f;
        float headUnit = size * 0.30f;
        float headHalf = headUnit / 2f;
        float topY = centerY - headUnit + sineWave(seconds, 2.8f, 1f) * size * 0.015f;

        fillPaint.setShader(null);
        fillPaint.setColor(containerColor);
        bounds.set(
                centerX + head - headHalf,
                topY - size * 0.16f / 2f,
                centerX + head + headHalf,
                topY + size * 0.16f / 2f
        );
        canvas.drawRoundRect(bounds, size * 0.06f, size * 0.06f, fillPaint);
        // A tail triangle under the bubble's bottom-left edge, filled in the same container
        // colour.
        path.reset();
        path.moveTo(centerX + head - headHalf + size * 0.05f, topY + size * 0.16f / 2f - size * 0.01f);
        path.lineTo(centerX + head - headHalf + size * 0.005f, topY + size * 0.16f / 2f + size * 0.05f);
        path.lineTo(centerX + head - headHalf + size * 0.12f, topY + size * 0.16f / 2f - size * 0.01f);
        path.close();
        canvas.drawPath(path, fillPaint);

        // Three dots at −0.075, 0 and +0.075 of size from the bubble centre, each one 0.9 rad
        // behind the last. Math.max clamps the negative half, so each dot rests at radius
        // 0.02·size and alpha 110 for half a cycle and peaks at 0.027·size, alpha 255 and 1.4% of
        // size higher.
        for (int i = 0; i < 3; i++) {
            float phase = sineWave(seconds, 1.3f, -i * 0.9f);
            float active = Math.max(0f, phase);
            float radius = size * 0.007f * active + size * 0.02f;
            fillPaint.setColor(ColorUtils.setAlphaComponent(onContainerColor, (int) (110 + 145 * active)));
            canvas.drawCircle(
                    centerX + head + (i - 1) * size * 0.075f,
                    topY - size * 0.014f * active,
                    radius,
                    fillPaint
            );
        }

        // Vertical bob of the whole robot.
        float bodyBob = sineWave(seconds, 3.2f, 0f) * size * 0.02f;
        // Every shape up to the matching restore is shifted by bodyBob. Because the shift is done
        // on the canvas, the body coordinates below do not change from frame to frame.
        canvas.save();
        canvas.translate(0f, bodyBob);

        float bodyWidth = size * 0.56f;
        float bodyHeight = size * 0.46f;
        // The body is centred vertically and then moved down by 5% of size.
        float bodyTop = centerY - bodyHeight / 2f + size * 0.05f;
        float bodyRadius = size * 0.14f;

        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(size * 0.025f);
        // The antenna rises 0.09·size from the body top. The bulb at 0.115·size above it has a
        // halo whose radius goes from 0.045 to 0.07 of size and whose alpha goes from 50 to 160,
        // over a solid core of 0.032·size.
        canvas.drawLine(centerX, bodyTop, centerX, bodyTop - size * 0.09f, strokePaint);

        float eyePulse = sineWave(seconds, 1.6f, 0f) * 0.5f + 0.5f;
        fillPaint.setColor(ColorUtils.setAlphaComponent(darkColor, (int) (50 + 110 * eyePulse)));
        canvas.drawCircle(centerX, bodyTop - size * 0.115f, size * 0.045f + eyePulse * size * 0.025f, fillPaint);
        fillPaint.setColor(darkColor);
        canvas.drawCircle(centerX, bodyTop - size * 0.115f, size * 0.032f, fillPaint);

        fillPaint.setColor(strokeColor);
        float legTop = bodyTop + size * 0.15f;
        // The side pieces run from 0.15·size to 0.31·size (the head value) below the body top and
        // overlap the body by 0.01·size. They and the bar under the body are drawn before the
        // body, so the overlapping parts are hidden behind it.
        float legBottom = bodyTop + head;
        float bodyLeft = centerX - bodyWidth / 2f;
        float bodyRight = centerX + bodyWidth / 2f;
        float legWidth = size * 0.055f;
        bounds.set(bodyLeft - legWidth, legTop, bodyLeft + size * 0.01f, legBottom);
        canvas.drawRoundRect(bounds, size * 0.025f, size * 0.025f, fillPaint);
        bounds.set(bodyRight - size * 0.01f, legTop, bodyRight + legWidth, legBottom);
        canvas.drawRoundRect(bounds, size * 0.025f, size * 0.025f, fillPaint);
        bounds.set(centerX - size * 0.11f, bodyTop + bodyHeight - size * 0.02f, centerX + size * 0.11f, bodyTop + bodyHeight + size * 0.05f);
        canvas.drawRoundRect(bounds, size * 0.025f, size * 0.025f, fillPaint);

        // The body bounds depend only on size and padding, not on time, so this rebuild runs only
        // after a layout change. An exact float comparison works because the same expression gives
        // the same value each frame.
        if (gradient == null || gradientTop != bodyTop || gradientBottom != bodyTop + bodyHeight) {
            gradientTop = bodyTop;
            gradientBottom = bodyTop + bodyHeight;
            gradient = new LinearGradient(
                    0f,
                    gradientTop,
                    0f,
                    gradientBottom,
                    primaryColor,
                    strokeColor,
                    Shader.TileMode.CLAMP
            );
        }
        // The shader is set for the body fill only and cleared straight after, because the shapes
        // that follow use plain colours.
        fillPaint.setShader(gradient);
        bounds.set(bodyLeft, bodyTop, bodyRight, bodyTop + bodyHeight);
        canvas.drawRoundRect(bounds, bodyRadius, bodyRadius, fillPaint);
        fillPaint.setShader(null);
        fillPaint.setColor(highlightColor);
        bounds.set(bodyLeft + size * 0.06f, bodyTop + size * 0.025f, centerX - size * 0.04f, bodyTop + size * 0.07f);
        canvas.drawRoundRect(bounds, size * 0.025f, size * 0.025f, fillPaint);

        // An inner panel 0.44·size wide and 0.28·size tall, starting 0.10·size below the body top.
        float coreTop = bodyTop + size * 0.10f;
        float coreBottom = coreTop + size * 0.28f;
        float coreWidth = size * 0.44f;
        fillPaint.setColor(accentColor);
        bounds.set(centerX - coreWidth / 2f, coreTop, centerX + coreWidth / 2f, coreBottom);
        canvas.drawRoundRect(bounds, size * 0.09f, size * 0.09f, fillPaint);

        // Sits 42% of the way down the inner panel.
        float shoulderY = coreTop + size * 0.28f * 0.42f;
        float armTilt = sineWave(seconds, 5.1f, 0.6f) * size * 0.018f;
        // Repeats every 3.4 s. For the first 0.22 s the height factor is |cos(π·cycle/0.22)| with
        // a floor of 0.08, so it drops from 1 to 0.08 at 0.11 s and returns to 1; at 0.055 s it is
        // cos(π/4) ≈ 0.71. For the rest of the cycle it is 1.
        float wingCycle = seconds % 3.4f;
        float wingFlap = wingCycle < 0.22f
                ? Math.max(0.08f, Math.abs((float) Math.cos((wingCycle / 0.22f) * Math.PI)))
                : 1f;
        float wingWidth = size * 0.075f;
        float wingHeight = size * 0.115f * wingFlap;

        // side −1 draws the left shape and +1 the right one, each 0.10·size from centre. armTilt
        // moves both the same way by up to 1.8% of size over 5.1 s.
        for (int side = -1; side <= 1; side += 2) {
            float armCenterX = centerX + side * size * 0.10f + armTilt;

            // A translucent halo 0.014·size larger on each side, drawn under the solid shape.
            fillPaint.setColor(ColorUtils.setAlphaComponent(darkColor, 70));
            bounds.set(
                    armCenterX - wingWidth / 2f - size * 0.014f,
                    shoulderY - wingHeight / 2f - size * 0.014f,
                    armCenterX + wingWidth / 2f + size * 0.014f,
                    shoulderY + wingHeight / 2f + size * 0.014f
            );
            canvas.drawRoundRect(bounds, size * 0.04f, size * 0.04f, fillPaint);

            fillPaint.setColor(darkColor);
            bounds.set(
                    armCenterX - wingWidth / 2f,
                    shoulderY - wingHeight / 2f,
                    armCenterX + wingWidth / 2f,
                    shoulderY + wingHeight / 2f
            );
            canvas.drawRoundRect(bounds, size * 0.03f, size * 0.03f, fillPaint);
        }

        strokePaint.setColor(darkColor);
        strokePaint.setStrokeWidth(size * 0.02f);
        // The half-width varies from 0.075 to 0.095 of size. The bounds span 52% to 96% of the
        // panel height, and the arc sweeps 130° from 25°; since Android angles run clockwise from
        // three o'clock, this gives the lower curve of the oval. It moves sideways by half of
        // armTilt.
        float smileWidth = size * 0.085f + sineWave(seconds, 3.7f, 1.3f) * size * 0.01f;
        bounds.set(
                centerX - smileWidth + armTilt * 0.5f,
                coreTop + size * 0.28f * 0.52f,
                centerX + smileWidth + armTilt * 0.5f,
                coreTop + size * 0.28f * 0.96f
        );
        canvas.drawArc(bounds, 25f, 130f, false, strokePaint);
        // Undoes the bodyBob translate and must stay paired with the save above.
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forces the next onDraw to build a new gradient for the new bounds.
        gradient = null;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown is true only when this view and all its ancestors are visible in an attached
        // window; startAnimation repeats its own checks before starting.
        if (isShown()) {
            startAnimation();
        } else {
            animating = false;
            removeCallbacks(frameCallback);
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any window state other than VISIBLE stops the frame loop in the same way as a detach.
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            animating = false;
            removeCallbacks(frameCallback);
        }
    }
}
