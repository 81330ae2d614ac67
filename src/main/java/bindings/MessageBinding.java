package bindings;

import android.view.View;

/**
 * Views of a message row, shared by two layouts. Kind 6 (item_message_broadcast): card is the
 * card, header the label, meta the sender. Kind 7 (item_message_in): card is the bubble, header
 * the sender, meta the time.
 */
public final class MessageBinding {
    public final int kind;
    public final View root;
    public final Object attachment;
    public final Object body;
    public final Object card;
    public final Object header;
    public final Object meta;

    public MessageBinding(View root, Object attachment, Object body, Object card, Object header,
            Object meta, int kind) {
        this.kind = kind;
        this.root = root;
        this.attachment = attachment;
        this.body = body;
        this.card = card;
        this.header = header;
        this.meta = meta;
    }
}
