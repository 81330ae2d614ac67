// Stands in for WorkManager's ConstraintTracker: e = its current state (private in the library).
package e3;

public class f_2 {
    public Object e;
}
