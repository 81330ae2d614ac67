// Stands in for Material's SideSheetBehavior.StateSettlingTracker (private): its behavior, the
// target state, the posted flag and the next settle step.
package sheet;

public abstract class SettlingTracker {
    public Object behavior;
    public int targetState;
    public boolean settlingPosted;

    public abstract void continueSettlingToState(int state);
}
