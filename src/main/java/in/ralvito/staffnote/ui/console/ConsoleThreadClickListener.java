/*
 * Click listener for ConsoleThreadFragment whose selector, fixed at construction, picks the
 * handler: 0 is retry on the empty state, 1 is toolbar navigation, 2 is send, and any other value
 * opens canned replies. Each handler receives the fragment and the clicked view.
 */
package in.ralvito.staffnote.ui.console;

import android.view.View;

public final class ConsoleThreadClickListener implements View.OnClickListener {
  public final ConsoleThreadFragment fragment$;

  public ConsoleThreadClickListener(ConsoleThreadFragment fragment, int selector) {
    this.selector = selector;
    this.fragment$ = fragment;
  }

  @Override
  public final void onClick(android.view.View view) {
    switch (this.selector) {
      case 0:
        ConsoleThreadFragment.onEmptyRetryClick(this.fragment$, view);
        break;
      case 1:
        ConsoleThreadFragment.onToolbarNavigate(this.fragment$, view);
        break;
      case 2:
        ConsoleThreadFragment.onSendClick(this.fragment$, view);
        break;
      default:
        ConsoleThreadFragment.onCannedRepliesClick(this.fragment$, view);
        break;
    }
  }

  public final int selector;
}
