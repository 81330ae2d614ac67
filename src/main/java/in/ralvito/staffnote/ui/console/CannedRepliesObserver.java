/*
 * Routes LiveData updates to CannedRepliesBottomSheet according to the selector. Selector 0 passes
 * the value as a List to onRepliesLoaded, and any other selector casts it to Boolean for
 * onLoadingChanged; a value of the wrong type throws ClassCastException.
 */
package in.ralvito.staffnote.ui.console;

import androidx.lifecycle.Observer;

import java.util.List;

public final class CannedRepliesObserver implements Observer {
  public final CannedRepliesBottomSheet sheet$;

  public CannedRepliesObserver(CannedRepliesBottomSheet sheet, int selector) {
    this.selector = selector;
    this.sheet$ = sheet;
  }

  @Override
  public final void onChanged(java.lang.Object value) {
    switch (this.selector) {
      case 0:
        CannedRepliesBottomSheet.onRepliesLoaded(this.sheet$, (List) value);
        break;
      default:
        CannedRepliesBottomSheet.onLoadingChanged(this.sheet$, (Boolean) value);
        break;
    }
  }

  public final int selector;
}
