// Stands in for androidx.transition's Transition.SeekController (package-private): its set, the
// current play time and the reset runnable.
package transitions;

public class SeekController {
    public Transition transitionSet;
    public long currentPlayTime;
    public Runnable resetRunnable;
}
