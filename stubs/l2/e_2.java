// Stands in for the internal checked listener that Material's CheckableGroup gives each child:
// h = the group it reports to.
package l2;

public class e_2 implements t5.f_2 {
    public Object h;
}
