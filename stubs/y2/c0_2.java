// Stands in for an R8 outline holder (library code): u = string concatenation of text, an int and
// text. The class also serves as a tag object.
package y2;

public final class c0_2 {
    private c0_2() {
    }

    public static String u(String first, int value, String second) {
        return first + value + second;
    }
}
