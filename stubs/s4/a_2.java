// Stands in for datatransport's DefaultScheduler (private fields in the library): a = its
// WorkScheduler, d = its event store.
package s4;

public final class a_2 {
    public a4.b_2 a;
    public u4.f_2 d;
}
