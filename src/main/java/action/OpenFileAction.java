package action;

import android.view.View;

import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDto;
import in.ralvito.staffnote.ui.console.CannedRepliesBottomSheet;
import in.ralvito.staffnote.ui.console.CannedReplyViewHolder;
import in.ralvito.staffnote.ui.console.ConsoleThreadViewHolder;

/**
 * Row click listeners of the console lists; kind selects the row: 3 = canned reply (holder, sheet),
 * 4 = console thread (holder, thread).
 */
public final class OpenFileAction implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object target;

    public OpenFileAction(int kind, Object holder, Object target) {
        this.kind = kind;
        this.holder = holder;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                // The reply bound to the row at click time.
                CannedReplyViewHolder replyHolder = (CannedReplyViewHolder) holder;
                if (replyHolder.reply != null) {
                    ((CannedRepliesBottomSheet) target).onCannedReplyClick(replyHolder.reply);
                }
                return;
            }
            default:
                ((ConsoleThreadViewHolder) holder).callbacks.fragment.onThreadClick((ConsoleThreadDto) target);
        }
    }
}
