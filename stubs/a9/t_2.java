// Stands in for kotlinx.coroutines' Job.Key: h = the key object.
package a9;

public final class t_2 {
    public static final t_2 h = new t_2();

    private t_2() {
    }
}
