/*
 * One click listener class for several chat fragment controls: the kind given at construction
 * picks which static ChatFragment handler receives the clicked view.
 */
package in.ralvito.staffnote.ui.chat;

import android.view.View;

/** Click targets of the chat fragment; {@code kind} selects the handler. */
public final class ChatClickListener implements View.OnClickListener {
  public final int kind;
  public final ChatFragment fragment;

  public ChatClickListener(ChatFragment fragment, int i) {
    this.kind = i;
    this.fragment = fragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    // Kinds 0 to 3 map to navigate up, attach, clear pending attachment and send; any other value,
    // not only 4, scrolls to the bottom.
    switch (this.kind) {
      case 0:
        ChatFragment.onNavigateUp(this.fragment, view);
        return;
      case 1:
        ChatFragment.onAttachClick(this.fragment, view);
        return;
      case 2:
        ChatFragment.onClearPendingAttachment(this.fragment, view);
        return;
      case 3:
        ChatFragment.onSendClick(this.fragment, view);
        return;
      default:
        ChatFragment.onScrollToBottomClick(this.fragment, view);
        return;
    }
  }
}
