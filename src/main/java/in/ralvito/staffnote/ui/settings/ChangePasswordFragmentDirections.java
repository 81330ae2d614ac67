/*
 * Exposes the navigation actions reachable from the change-password screen. It declares no
 * screen-specific actions and forwards each global action unchanged to NavGraphDirections, so
 * callers get the same objects any other screen would return. The private constructor keeps it a
 * static-only holder.
 */
package in.ralvito.staffnote.ui.settings;

import in.ralvito.staffnote.NavGraphDirections;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;

import androidx.navigation.NavDirections;

public class ChangePasswordFragmentDirections {
  private ChangePasswordFragmentDirections() {
  }

  public static NavDirections actionGlobalHome() {
    return NavGraphDirections.actionGlobalHome();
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

  public static ActionGlobalDeviceLocked actionGlobalDeviceLocked() {
    return NavGraphDirections.actionGlobalDeviceLocked();
  }
}
