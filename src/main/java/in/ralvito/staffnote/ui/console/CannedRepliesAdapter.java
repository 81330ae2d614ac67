/*
 * Binds canned-reply items into RecyclerView rows for CannedRepliesBottomSheet, and ListAdapter
 * diffs each submitted list with the shared ItemDiffCallback. onCreateViewHolder inflates
 * item_canned_reply, finds its body and title text views, and wraps them in an InfoRowBinding held
 * by a CannedReplyViewHolder that also gets the sheet. onBindViewHolder fills one text view with a
 * header line built from title and shortcut, and fills the other with the reply body.
 */
package in.ralvito.staffnote.ui.console;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.data.remote.dto.CannedReplyDto;
import in.ralvito.staffnote.ui.announcements.ItemDiffCallback;

import app.ui.binding.InfoRowBinding;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import errors.ErrorReporter;

public final class CannedRepliesAdapter extends ListAdapter {
  public static final ItemDiffCallback CANNED_REPLY_DIFF_CALLBACK = new ItemDiffCallback(2);

  /**
   * Every view holder this adapter creates receives this sheet, and the holder passes it on to the
   * row's click listener.
   */
  public final CannedRepliesBottomSheet sheet;

  public CannedRepliesAdapter(CannedRepliesBottomSheet sheet) {
    super(CANNED_REPLY_DIFF_CALLBACK);
    this.sheet = sheet;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    CannedReplyViewHolder replyHolder = (CannedReplyViewHolder) holder;
    CannedReplyDto reply = (CannedReplyDto) ((CannedRepliesAdapter) this).getItem(position);
    InfoRowBinding b = replyHolder.binding;
    // The holder is updated on every bind, so after recycling it carries the reply currently
    // shown.
    replyHolder.reply = reply;
    // Header rules: title "Greeting" with shortcut "hi" gives "Greeting  ·  /hi"; a title alone
    // gives "Greeting"; a shortcut alone gives "/hi"; with neither, the header stays "".
    String line = "";
    String title = reply.title;
    if (title != null && !title.isEmpty()) {
        String shortcut = reply.shortcut;
        if (shortcut != null && !shortcut.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append(reply.title);
            sb.append("  ·  /");
            sb.append(reply.shortcut);
            line = sb.toString();
        } else {
            line = reply.title;
        }
    } else {
        String shortcut2 = reply.shortcut;
        if (shortcut2 != null && !shortcut2.isEmpty()) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("/");
            sb2.append(reply.shortcut);
            line = sb2.toString();
        }
    }
    b.value.setText(line);
    // 8 is View.GONE and 0 is View.VISIBLE, so an empty header takes no row space instead of
    // showing a blank line.
    b.value.setVisibility(line.isEmpty() ? 8 : 0);
    TextView textView = b.label;
    String str = reply.body;
    // A null body is shown as empty text.
    if (str == null) {
        str = "";
    }
    textView.setText(str);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_canned_reply, parent, false);
    // i2 tracks the ID being looked up, so the report below names the first view found missing.
    int i2 = R.id.body;
    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.body);
    if (textView != null) {
        i2 = R.id.title;
        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title);
        if (textView2 != null) {
            InfoRowBinding infoRowBinding = new InfoRowBinding((LinearLayout) view, textView, textView2);
            return new CannedReplyViewHolder(infoRowBinding, this.sheet);
        }
    }
    // When a view is missing, the error is reported and null is returned instead of a holder.
    ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    return null;
  }
}
