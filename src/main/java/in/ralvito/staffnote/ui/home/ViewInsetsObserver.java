package in.ralvito.staffnote.ui.home;

/** The home screen that hears when the keyboard shows or hides. */
public final class ViewInsetsObserver {
  public final HomeFragment fragment;

  public ViewInsetsObserver(HomeFragment fragment) {
    this.fragment = fragment;
  }
}
