// Stands in for the R8-merged end listener of a dynamicanimation SpringAnimation: kind 0 is
// androidx.transition's SeekController end, any other kind a progress bar's hide.
package transitions;

public final class AnimationEndListener {
    public final int kind;
    public final Object target;

    public AnimationEndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
