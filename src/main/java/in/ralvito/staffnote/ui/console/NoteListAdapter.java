/*
 * Shows notes as RecyclerView rows. onCreateViewHolder inflates item_note, finds its body and meta
 * text views, and wraps them in an InfoRowBinding inside a NoteViewHolder. onBindViewHolder writes
 * a label made from the author and creation time into one view and the note body into the other.
 * The caller supplies the diff callback, and NOTE_DIFF_CALLBACK is a shared instance for that
 * purpose.
 */
package in.ralvito.staffnote.ui.console;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.data.remote.dto.NoteDto;
import in.ralvito.staffnote.ui.announcements.ItemDiffCallback;

import app.ui.binding.InfoRowBinding;
import util.DateFormats;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import errors.ErrorReporter;

public final class NoteListAdapter extends ListAdapter {
  public static final ItemDiffCallback NOTE_DIFF_CALLBACK = new ItemDiffCallback(5);

  public NoteListAdapter(DiffUtil.ItemCallback diffCallback) {
    super(diffCallback);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder,
      int position) {
    NoteViewHolder noteHolder = (NoteViewHolder) holder;
    NoteDto note = (NoteDto) ((NoteListAdapter) this).getItem(position);
    InfoRowBinding b = noteHolder.binding;
    Context context = b.rootView.getContext();
    String author = note.authorName;
    // A null or empty author name falls back to the feat_console_note_unknown_author string.
    if (author == null || author.isEmpty()) {
        author = context.getString(R.string.feat_console_note_unknown_author);
    }
    long createdAtMs = DateFormats.parseToMillis(note.createdAt);
    String createdText;
    // A parsed time of zero or below counts as unknown and shows the feat_unknown string.
    if (createdAtMs <= 0) {
        createdText = context.getString(R.string.feat_unknown);
    } else {
        // The flags show date, time and year with an abbreviated month, in the format of the
        // device locale.
        createdText = (createdAtMs <= 0) ? "" : DateUtils.formatDateTime(context, createdAtMs,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }
    // The author and the time are passed as format arguments, author first.
    b.value.setText(context.getString(R.string.feat_console_note_label, author, createdText));
    TextView textView = b.label;
    String str = note.body;
    if (str == null) {
        str = "";
    }
    textView.setText(str);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note, parent, false);
    // i names the ID being looked up, so the report below names the first missing view; a missing
    // view leads to a report and a null holder.
    int i = R.id.body;
    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.body);
    if (textView != null) {
        i = R.id.meta;
        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.meta);
        if (textView2 != null) {
            InfoRowBinding infoRowBinding = new InfoRowBinding((LinearLayout) view, textView, textView2);
            return new NoteViewHolder(infoRowBinding);
        }
    }
    ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    return null;
  }
}
