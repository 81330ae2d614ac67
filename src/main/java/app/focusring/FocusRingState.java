/*
 * Holds the shareable configuration of a FocusRingDrawable, so that newDrawable can build more
 * drawables from it and the copy constructor can clone it. Numeric fields start at
 * Integer.MIN_VALUE or Float.NaN rather than at 0. The copy constructor makes its own shape, rect
 * and state array, so the copy can change these without touching the source.
 */
package app.focusring;

import a7.EmployeeStepPagerAdapter;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import b6.ActionChatToImageViewer;
import b6.ActionRouter;
import b6.DeviceLockedComponent;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

/**
 * Constant state for the FocusRingDrawable.
 *
 * Holds all configuration properties and the shape so the drawable can be
 * recreated and cloned.
 */
public final class FocusRingState extends Drawable.ConstantState {

    /**
     * OR-ed with the wrapped state's mask in getChangingConfigurations.
     */
    public int changingConfigurations = 0;
    /**
     * May be null, in which case only this state's own mask counts.
     */
    public Drawable.ConstantState wrappedState;

    public DeviceLockedComponent drawableShape;
    public boolean autoMirrored = false;
    public int color = Integer.MIN_VALUE;
    public boolean changeColor = false;
    public int secondaryColor = Integer.MIN_VALUE;
    public int tertiaryColor = Integer.MIN_VALUE;
    public int strokeColor = Integer.MIN_VALUE;
    public int strokeWidth = Integer.MIN_VALUE;
    public float cornerFraction = Float.NaN;
    public int cornerSize = Integer.MIN_VALUE;
    public float translationX = Float.NaN;
    public int trackColor = Integer.MIN_VALUE;
    public float translationY = Float.NaN;
    public int padding = Integer.MIN_VALUE;
    public float insetLeftFraction = Float.NaN;
    public int insetLeft = Integer.MIN_VALUE;
    public float insetRightFraction = Float.NaN;
    public int insetRight = Integer.MIN_VALUE;
    public int[] stateSet;
    public int maxWidthResId;
    public int minWidthResId;
    public Rect mTempRect;

    /**
     * Passing null yields a state holding only the field defaults. A non-null source is copied
     * field by field, with wrappedState shared rather than copied.
     */
    public FocusRingState(FocusRingState source) {
        this.drawableShape = null;
        this.maxWidthResId = Integer.MIN_VALUE;
        this.minWidthResId = Integer.MIN_VALUE;
        this.mTempRect = null;
        this.stateSet = FocusRingDrawable.w;

        if (source != null) {
            this.wrappedState = source.wrappedState;
            this.changingConfigurations = source.changingConfigurations;
            this.autoMirrored = source.autoMirrored;
            this.color = source.color;
            this.changeColor = source.changeColor;
            this.secondaryColor = source.secondaryColor;
            this.tertiaryColor = source.tertiaryColor;
            this.strokeColor = source.strokeColor;
            this.strokeWidth = source.strokeWidth;
            this.cornerFraction = source.cornerFraction;
            this.cornerSize = source.cornerSize;
            this.translationX = source.translationX;
            this.trackColor = source.trackColor;
            this.translationY = source.translationY;
            this.padding = source.padding;
            this.insetLeftFraction = source.insetLeftFraction;
            this.insetLeft = source.insetLeft;
            this.insetRightFraction = source.insetRightFraction;
            this.insetRight = source.insetRight;
            this.maxWidthResId = source.maxWidthResId;
            this.minWidthResId = source.minWidthResId;

            // An ActionChatToImageViewer shape is rebuilt through its builder, which gives this
            // state a separate instance.
            if (source.drawableShape instanceof ActionChatToImageViewer) {
                this.drawableShape = ((ActionChatToImageViewer) source.drawableShape).toBuilder().build();
            } else if (source.drawableShape instanceof ActionRouter) {
                ActionRouter shape = (ActionRouter) source.drawableShape;
                // An ActionRouter is copied through a fresh builder. The outer arrays are new, but
                // only the first stateCount entries are copied, and the inner int arrays and shape
                // objects are still shared with the source.
                EmployeeStepPagerAdapter builder = new EmployeeStepPagerAdapter();
                builder.stateCount = shape.stateCount;
                builder.defaultState = shape.defaultState;
                builder.stateSpecs = new int[shape.stateSpecs.length][];
                builder.shapes = new ActionChatToImageViewer[shape.shapes.length];
                System.arraycopy(shape.stateSpecs, 0, builder.stateSpecs, 0, builder.stateCount);
                System.arraycopy(shape.shapes, 0, builder.shapes, 0, builder.stateCount);
                // A router with stateCount 0 becomes a null shape instead of an empty router.
                this.drawableShape = builder.stateCount == 0 ? null : new ActionRouter(builder);
            } else {
                // Any other shape, including null, is shared by reference.
                this.drawableShape = source.drawableShape;
            }

            if (source.mTempRect != null) {
                this.mTempRect = new Rect(source.mTempRect);
            }

            // source.stateSet must be non-null here, or Arrays.copyOf throws NullPointerException.
            // The new array keeps state changes on the clone from reaching the source.
            this.stateSet = Arrays.copyOf(source.stateSet, source.stateSet.length);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // e.g. an own mask of 0x4 with a wrapped mask of 0x1 reports 0x5.
        Drawable.ConstantState ws = this.wrappedState;
        return this.changingConfigurations | (ws != null ? ws.getChangingConfigurations() : 0);
    }

    @Override
    public final Drawable newDrawable() {
        // Each call creates a new drawable over this same state object, with null Resources.
        return new FocusRingDrawable(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        return new FocusRingDrawable(this, res);
    }
}
