// Stands in for an R8 outline holder (library code): k throws IllegalArgumentException with the
// four parts and a closing character.
package g7;

public final class a_2 {
    private a_2() {
    }

    public static void k(String first, String second, String third, String fourth, int last) {
        throw new IllegalArgumentException(first + second + third + fourth + (char) last);
    }

    // auth: h throws NullPointerException with the message (an AutoValue builder's null check).
    public static void h(String message) {
        throw new NullPointerException(message);
    }
}
