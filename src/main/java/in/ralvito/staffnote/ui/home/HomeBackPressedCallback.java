/*
 * Back-press handler for the home screen that, when enabled, selects a fixed bottom-navigation tab
 * instead of leaving the screen.
 */
package in.ralvito.staffnote.ui.home;

import androidx.activity.OnBackPressedCallback;

public final class HomeBackPressedCallback extends OnBackPressedCallback {
  public final HomeFragment fragment;
  public final int selectedItemId;
  
  public HomeBackPressedCallback(HomeFragment fragment, int selectedTabId) {
    // Starts disabled, so back presses pass through until the fragment enables it.
    super(false);
    this.fragment = fragment;
    this.selectedItemId = selectedTabId;
  }
  
  @Override
  public final void handleOnBackPressed() {
    // Switch the bottom navigation back to the given tab
    if (HomeFragment.getBinding(fragment) != null) {
      HomeFragment.getBinding(fragment).bottomNav.setSelectedItemId(selectedItemId);
    }
  }
}
