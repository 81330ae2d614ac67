/*
 * Runs one of three deferred ChatFragment actions, chosen by the kind given at construction.
 */
package in.ralvito.staffnote.ui.chat;

/** Deferred chat fragment actions. */
public final class ChatRunnable implements Runnable {
  public final int kind;
  public final ChatFragment fragment;

  public ChatRunnable(ChatFragment fragment, int i) {
    this.kind = i;
    this.fragment = fragment;
  }

  @Override // java.lang.Runnable
  public final void run() {
    // 0 handles the laid-out list, 1 hides the sticky day label, any other value scrolls to the
    // latest item.
    switch (this.kind) {
      case 0:
        ChatFragment.onListLaidOut(this.fragment);
        return;
      case 1:
        ChatFragment.hideStickyDayLabel(this.fragment);
        return;
      default:
        ChatFragment.scrollToLatestIfAny(this.fragment);
        return;
    }
  }
}
