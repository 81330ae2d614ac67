package in.ralvito.staffnote.ui.auth;

import in.ralvito.staffnote.NavGraphDirections;
import navactions.ActionOpenChat;
import navactions.ActionToDeviceLocked;
import navactions.ActionToRolePicker;
import navigation.NavAction;

/**
 * Only global actions are reachable from this screen. Each delegates to NavGraphDirections, so the
 * targets match those used by the other screens.
 */
public class SubscriptionBlockedFragmentDirections {
  private SubscriptionBlockedFragmentDirections() {
  }

  public static ActionOpenChat actionGlobalChat() {
    return NavGraphDirections.actionGlobalChat();
  }

  public static ActionToRolePicker actionGlobalRolePicker() {
    return NavGraphDirections.actionGlobalRolePicker();
  }

  public static NavAction actionGlobalSubscriptionBlocked() {
    return NavGraphDirections.actionGlobalSubscriptionBlocked();
  }

  public static NavAction actionGlobalHome() {
    return NavGraphDirections.actionGlobalHome();
  }

  public static ActionToDeviceLocked actionGlobalDeviceLocked() {
    return NavGraphDirections.actionGlobalDeviceLocked();
  }
}
