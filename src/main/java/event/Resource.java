package event;

/** A value for observers that is meant to be handled once. */
public final class Resource<T> {
    // vms
    public final T content;

    public Resource(T content) {
        this.content = content;
    }
}
