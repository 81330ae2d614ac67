// Stands in for datatransport's WorkScheduler: A = schedule(context, attemptNumber, force).
package a4;

public interface b_2 {
    void A(n4.j_2 transportContext, int attemptNumber, boolean force);
}
