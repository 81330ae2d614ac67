package event;

/** A value for observers that is meant to be handled once. */
public final class Resource<T> {
    // vms
    public final T content;

    public Resource(T content) {
        this.content = content;
    }

    // chat
    private boolean handled;

    /** The value the first time it is asked for, then null. */
    public T getContentIfNotHandled() {
        if (handled) return null;
        handled = true;
        return content;
    }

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
