package holders;

/** Views of a system message row (item_message_system); the adapter sets them after creation. */
public final class SystemMessageBinding {
    public final int kind;
    public Object root;
    public Object body;
    public Object card;
    public Object icon;
    public Object label;

    public SystemMessageBinding(int kind) {
        this.kind = kind;
    }
}
