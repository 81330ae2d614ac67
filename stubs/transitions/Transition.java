// Stands in for androidx.transition's Transition/TransitionSet as its SeekController ends a seek
// (members package-private in the library): total duration, children, the clone parent, seeking
// the play time, the running animators and listener notification.
package transitions;

import java.util.ArrayList;

public abstract class Transition {
    public long totalDuration;
    public Transition cloneParent;
    public final ArrayList<Object> runningAnimators = new ArrayList<>();

    public abstract Transition getChildAt(int index);

    public abstract void setCurrentPlayTime(long playTime, long lastPlayTime);

    public abstract void notifyListeners(Transition transition, TransitionEvents event, boolean isReversed);
}
