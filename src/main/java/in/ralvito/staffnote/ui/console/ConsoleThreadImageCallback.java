/*
 * One object serves ConsoleThreadFragment as three callbacks. An activity result carrying a Uri
 * goes to onDownloadUriPicked, a swipe-to-refresh goes to onRefreshRequested, and a toolbar menu
 * click goes to onToolbarMenuItem, whose boolean tells the toolbar whether the click was handled.
 */
package in.ralvito.staffnote.ui.console;

import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.activity.result.ActivityResultCallback;

public final class ConsoleThreadImageCallback
        implements ActivityResultCallback,
        Toolbar.OnMenuItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
  public final ConsoleThreadFragment fragment$;

  public ConsoleThreadImageCallback(ConsoleThreadFragment fragment) {
    this.fragment$ = fragment;
  }

  @Override
  public void onActivityResult(Object uri) {
    ConsoleThreadFragment.onDownloadUriPicked(fragment$, (Uri) uri);
  }

  @Override
  public void onRefresh() {
    ConsoleThreadFragment.onRefreshRequested(fragment$);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    return ConsoleThreadFragment.onToolbarMenuItem(fragment$, item);
  }
}
