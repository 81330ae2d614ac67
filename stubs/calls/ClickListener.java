// Stands in for Retrofit's Utils.throwIfFatal (package-private): logFailure.
package calls;

public class ClickListener {
    public static void logFailure(Throwable t) {
    }
}
