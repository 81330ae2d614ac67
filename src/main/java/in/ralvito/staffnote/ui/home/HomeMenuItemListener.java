/*
 * Forwards toolbar menu clicks to HomeFragment and returns its answer, so the toolbar knows
 * whether the click was handled.
 */
package in.ralvito.staffnote.ui.home;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;



public final class HomeMenuItemListener implements Toolbar.OnMenuItemClickListener {
  public final HomeFragment fragment;

  public HomeMenuItemListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    return HomeFragment.forwardToolbarItemSelected(fragment, menuItem);
  }
}
