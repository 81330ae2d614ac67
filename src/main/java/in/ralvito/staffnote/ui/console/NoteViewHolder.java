/*
 * Row holder for a note; it keeps the InfoRowBinding so the adapter can reach its text views when
 * binding.
 */
package in.ralvito.staffnote.ui.console;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.InfoRowBinding;

public final class NoteViewHolder extends RecyclerView.ViewHolder {
  public final InfoRowBinding binding;

  public NoteViewHolder(InfoRowBinding binding) {
    super(binding.rootView);
    this.binding = binding;
  }
}
