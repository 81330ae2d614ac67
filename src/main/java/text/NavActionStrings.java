package text;

/** String helpers of the navigation action classes. */
public final class NavActionStrings {
    private NavActionStrings() {
    }

    /** A builder holding {@code prefix + actionId + suffix}. */
    public static StringBuilder concat(String prefix, int actionId, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(actionId);
        builder.append(suffix);
        return builder;
    }

    /** The error for a transaction callback that is not expected at this point. */
    public static IllegalStateException unexpectedCallback(java.util.Iterator<?> iterator) {
        return new IllegalStateException("Unexpected callback: " + iterator.next());
    }
}
