package text;

/** String helpers of the generated navigation actions. */
public final class NavActionStrings {
    private NavActionStrings() {
    }

    // vms
    /** A builder holding {@code prefix}, {@code id} and {@code suffix}, for an action's toString. */
    public static StringBuilder concat(String prefix, int id, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(id);
        builder.append(suffix);
        return builder;
    }
}
