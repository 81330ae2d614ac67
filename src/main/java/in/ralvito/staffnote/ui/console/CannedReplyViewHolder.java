/*
 * Row holder for a canned reply. It keeps the row binding and the reply last bound to it, and
 * makes the whole row clickable through an OpenFileAction built from selector 3, this holder and
 * the sheet.
 */
package in.ralvito.staffnote.ui.console;

import in.ralvito.staffnote.data.remote.dto.CannedReplyDto;

import action.OpenFileAction;
import app.ui.binding.InfoRowBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class CannedReplyViewHolder extends RecyclerView.ViewHolder {
  public final InfoRowBinding binding;

  public CannedReplyDto reply;

  public CannedReplyViewHolder(InfoRowBinding binding, CannedRepliesBottomSheet sheet) {
    super(binding.rootView);
    this.binding = binding;
      binding.rootView.setOnClickListener(new OpenFileAction(3, this, sheet));
  }
}
