// Stands in for WorkManager's BaseConstraintController track listener (ConstraintListener):
// a = its controller, b = the flow's ProducerScope. Only the fields TaskDispatcher kind 3 reads.
package d3;

public class a_2 {
    public b_2 a;
    public c9.r_2 b;
}
