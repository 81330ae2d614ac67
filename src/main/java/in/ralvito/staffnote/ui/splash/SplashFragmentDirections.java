/*
 * Static factories for the NavDirections available from the splash screen. One builds
 * ActionSplashToRolePicker with no reason set, and one wraps the notification-permission action id
 * in ActionOnlyNavDirections. The rest return the app-wide actions from NavGraphDirections
 * unchanged.
 */
package in.ralvito.staffnote.ui.splash;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;

import in.ralvito.staffnote.NavGraphDirections;
import in.ralvito.staffnote.R;

public class SplashFragmentDirections {
  private SplashFragmentDirections() {
  }

  /**
   * @return {@link ActionSplashToRolePicker}
   */
  public static ActionSplashToRolePicker actionSplashToRolePicker() {
    // The returned directions carry no reason, so getReason stays null until a caller puts one
    // into its arguments map.
    return new ActionSplashToRolePicker();
  }

  /**
   * Navigates from splash to the notification permission explanation.
   */
  public static NavDirections actionSplashToNotificationPermission() {
    return new ActionOnlyNavDirections(R.id.action_splash_to_notification_permission);
  }

  /**
   * @return {@link ActionGlobalRolePicker}
   */
  public static ActionGlobalRolePicker actionGlobalRolePicker() {
    return NavGraphDirections.actionGlobalRolePicker();
  }

  /**
   * Passes through to the global action, so code that holds only splash directions can still reach
   * home.
   */
  public static NavDirections actionGlobalHome() {
    return NavGraphDirections.actionGlobalHome();
  }

  /**
   * @return {@link ActionGlobalDeviceLocked}
   */
  public static ActionGlobalDeviceLocked actionGlobalDeviceLocked() {
    return NavGraphDirections.actionGlobalDeviceLocked();
  }

  public static NavDirections actionGlobalSubscriptionBlocked() {
    return NavGraphDirections.actionGlobalSubscriptionBlocked();
  }

  /**
   * @return {@link ActionGlobalChatDirections}
   */
  public static ActionGlobalChatDirections actionGlobalChat() {
    return NavGraphDirections.actionGlobalChat();
  }
}
