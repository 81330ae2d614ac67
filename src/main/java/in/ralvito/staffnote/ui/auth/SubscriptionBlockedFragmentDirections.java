/*
 * Gives the subscription-blocked screen the same five global navigation actions, including
 * actionGlobalSubscriptionBlocked, each returning whatever NavGraphDirections builds.
 */
package in.ralvito.staffnote.ui.auth;

import in.ralvito.staffnote.NavGraphDirections;
import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;
import androidx.navigation.NavDirections;

public class SubscriptionBlockedFragmentDirections {
  /**
   * Only static methods are offered, and the private constructor prevents instances.
   */
  private SubscriptionBlockedFragmentDirections() {
  }

  public static ActionGlobalChatDirections actionGlobalChat() {
    return NavGraphDirections.actionGlobalChat();
  }

  public static ActionGlobalRolePicker actionGlobalRolePicker() {
    return NavGraphDirections.actionGlobalRolePicker();
  }

  public static NavDirections actionGlobalSubscriptionBlocked() {
    return NavGraphDirections.actionGlobalSubscriptionBlocked();
  }

  public static NavDirections actionGlobalHome() {
    return NavGraphDirections.actionGlobalHome();
  }

  public static ActionGlobalDeviceLocked actionGlobalDeviceLocked() {
    return NavGraphDirections.actionGlobalDeviceLocked();
  }
}
