// Stands in for androidx.core's Insets as the insets monitor combines them (Insets.max).
package app.graphics;

public class InsetValues {
    public static InsetValues combine(InsetValues a, InsetValues b) {
        return a;
    }
}
