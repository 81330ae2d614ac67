// Stands in for WorkManager's BaseConstraintController (protected isConstrained/getReason):
// e = isConstrained(value), d = reason.
package d3;

public abstract class b_2 {
    public abstract boolean e(Object value);

    public abstract int d();
}
