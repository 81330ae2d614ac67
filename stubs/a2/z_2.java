// Stands in for an R8 outline (library code) that replaced a call on an unhandled-key listener
// whose class was removed: b throws.
package a2;

public final class z_2 {
    private z_2() {
    }

    public static void b() {
        throw new ClassCastException();
    }
}
