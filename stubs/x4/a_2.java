// Stands in for datatransport's PriorityMapping: a = toInt(Priority).
package x4;

public final class a_2 {
    private a_2() {
    }

    public static int a(k4.d_2 priority) {
        return priority.ordinal();
    }
}
