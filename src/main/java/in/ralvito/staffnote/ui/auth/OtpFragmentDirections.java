/*
 * Exposes the navigation graph's global actions from OtpFragment. Each static method forwards to
 * the same-named NavGraphDirections method and returns its result unchanged, giving the same five
 * actions as ForgotPasswordFragmentDirections.
 */
package in.ralvito.staffnote.ui.auth;

import androidx.navigation.NavDirections;
import in.ralvito.staffnote.NavGraphDirections;
import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;

public class OtpFragmentDirections {
  /**
   * Private, so no instances can be made and only the static methods are used.
   */
  private OtpFragmentDirections() {
  }

  /**
   * Returns the specific ActionGlobalChatDirections type rather than plain NavDirections, which
   * actionGlobalHome and actionGlobalSubscriptionBlocked return.
   */
  public static ActionGlobalChatDirections actionGlobalChat() {
    return NavGraphDirections.actionGlobalChat();
  }

  public static ActionGlobalDeviceLocked actionGlobalDeviceLocked() {
    return NavGraphDirections.actionGlobalDeviceLocked();
  }

  public static NavDirections actionGlobalHome() {
    return NavGraphDirections.actionGlobalHome();
  }

  public static ActionGlobalRolePicker actionGlobalRolePicker() {
    return NavGraphDirections.actionGlobalRolePicker();
  }

  public static NavDirections actionGlobalSubscriptionBlocked() {
    return NavGraphDirections.actionGlobalSubscriptionBlocked();
  }
}
