package event;

/** A value for observers that is meant to be handled once. */
public final class Resource<T> {
    public final T content;

    public Resource(T content) {
        this.content = content;
    }

    private boolean handled;

    /** The value the first time it is asked for, then null. */
    public T getContentIfNotHandled() {
        if (handled) return null;
        handled = true;
        return content;
    }
}
