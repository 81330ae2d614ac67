// Stands in for androidx.transition's Transition.TransitionNotification (package-private): END.
package transitions;

public final class TransitionEvents {
    private TransitionEvents() {
    }

    public static final TransitionEvents END = new TransitionEvents();
}
