package in.ralvito.staffnote.ui.home;

import app.bridge.BackPressCallback;

public final class HomeBackPressedCallback extends BackPressCallback {
  public final HomeFragment fragment;
  public final int selectedItemId;
  
  /**
   * Remembers the tab to return to. Pressing back reselects it.
   */
  public HomeBackPressedCallback(HomeFragment fragment, int selectedTabId) {
    super(false);
    this.fragment = fragment;
    this.selectedItemId = selectedTabId;
  }
  
  @Override
  public final void handleBack() {
    // Switch the bottom navigation back to the given tab
    if (HomeFragment.getBinding(fragment) != null) {
      HomeFragment.getBinding(fragment).bottomNav.setSelectedItemId(selectedItemId);
    }
  }
}
