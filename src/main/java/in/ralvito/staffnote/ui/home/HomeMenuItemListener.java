package in.ralvito.staffnote.ui.home;

import android.view.MenuItem;

import app.menu.MenuItemClickListener;

import app.widget.NavItemListener;

public final class HomeMenuItemListener implements NavItemListener, MenuItemClickListener {
  public final HomeFragment fragment;

  public HomeMenuItemListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    // Passes the click to the fragment and returns its result unchanged.
    return HomeFragment.forwardToolbarItemSelected(fragment, menuItem);
  }
}
