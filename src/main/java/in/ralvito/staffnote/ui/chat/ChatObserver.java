/*
 * Routes LiveData values from the chat fragment's observers to static ChatFragment handlers; the
 * kind fixed at construction picks both the handler and the type the value is cast to.
 */
package in.ralvito.staffnote.ui.chat;

import in.ralvito.staffnote.data.remote.dto.AttachmentPolicyDto;
import event.Resource;

import java.util.List;

/** LiveData observers of the chat fragment; {@code kind} selects the handler. */
public final class ChatObserver implements androidx.lifecycle.Observer {
  public final int kind;
  public final ChatFragment fragment;

  public ChatObserver(ChatFragment fragment, int i) {
    this.kind = i;
    this.fragment = fragment;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    // Kinds 0, 1, 3, 4 and 6 expect a Boolean, 2 a List, 5 a PendingAttachment, 7 an
    // AttachmentPolicyDto, 8 an int array and any other kind a Resource; a value of another type
    // throws ClassCastException.
    switch (this.kind) {
      case 0:
        ChatFragment.onOutboxRefresh(this.fragment, (Boolean) obj);
        return;
      case 1:
        ChatFragment.onLockedChanged(this.fragment, (Boolean) obj);
        return;
      case 2:
        ChatFragment.onItemsChanged(this.fragment, (List) obj);
        return;
      case 3:
        ChatFragment.onRefreshingChanged(this.fragment, (Boolean) obj);
        return;
      case 4:
        ChatFragment.onLoadingOlderChanged(this.fragment, (Boolean) obj);
        return;
      case 5:
        ChatFragment.onPendingAttachmentChanged(this.fragment, (PendingAttachment) obj);
        return;
      case 6:
        ChatFragment.onTypingStateChanged(this.fragment, (Boolean) obj);
        return;
      case 7:
        ChatFragment.onAttachPolicyChanged(this.fragment, (AttachmentPolicyDto) obj);
        return;
      case 8:
        ChatFragment.onOutboxCountsChanged(this.fragment, (int[]) obj);
        return;
      default:
        ChatFragment.showObservedMessage(this.fragment, (Resource) obj);
        return;
    }
  }
}
