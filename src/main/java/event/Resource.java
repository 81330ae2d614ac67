package event;

/** A value to be handled once, such as a message for a snackbar. */
public final class Resource<T> {
    private final T value;
    private boolean consumed;

    public Resource(T value) {
        this.value = value;
    }

    // auth
    /** The value the first time, null afterwards. */
    public T consume() {
        if (consumed) {
            return null;
        }
        consumed = true;
        return value;
    }
}
