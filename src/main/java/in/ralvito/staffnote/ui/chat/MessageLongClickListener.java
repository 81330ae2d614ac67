/*
 * Handles a long press on a message row after giving feedback. A non-text row goes straight to the
 * adapter's copy routine, while a text row gets a choice dialog whose selection is handled by a
 * SaveChoiceListener.
 */
package in.ralvito.staffnote.ui.chat;

import android.content.Context;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import util.AccessibilityUtils;
import in.ralvito.staffnote.R;

/**
 * Long-click handler for a message row: for text messages it shows a
 * Copy/Report (or Report only) choice dialog, otherwise it hands the row to
 * {@link ChatAdapter#copyMessage}.
 */
public final class MessageLongClickListener implements View.OnLongClickListener {
    public final ChatAdapter adapter;
    public final boolean isTextMessage;
    public final ChatItem message;
    /**
     * Decides whether the dialog offers Copy followed by Report, or Report alone.
     */
    public final boolean canCopy;

    public MessageLongClickListener(ChatAdapter adapter, boolean isTextMessage, ChatItem message, boolean canCopy) {
        this.adapter = adapter;
        this.isTextMessage = isTextMessage;
        this.message = message;
        this.canCopy = canCopy;
    }

    @Override
    public final boolean onLongClick(View v) {
        AccessibilityUtils.performFeedback(v, 0);
        if (!isTextMessage) {
            ChatAdapter.copyMessage(v, message);
            return true;
        }

        Context context = v.getContext();
        // With canCopy, Copy is at index 0 and Report at index 1; without it, Report is at index
        // 0, which is why the listener also receives canCopy to map the chosen index.
        CharSequence[] menuItems = canCopy ? new CharSequence[]{
                context.getString(R.string.feat_chat_action_copy),
                context.getString(R.string.feat_chat_action_report),
        } : new CharSequence[]{
                context.getString(R.string.feat_chat_action_report),
        };

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        SaveChoiceListener listener = new SaveChoiceListener(adapter, canCopy, v, message);
        builder.setItems(menuItems, listener);
        builder.show();
        // Returning true on both paths consumes the long press, so no ordinary click is delivered
        // for it.
        return true;
    }
}
