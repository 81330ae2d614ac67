/*
 * Exposes the navigation graph's global actions to the announcements screen. Each method returns
 * the matching NavGraphDirections action unchanged.
 */
package in.ralvito.staffnote.ui.announcements;

import in.ralvito.staffnote.NavGraphDirections;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;

import androidx.navigation.NavDirections;

public class AnnouncementsFragmentDirections {
  /**
   * The private constructor keeps the class from being instantiated; it only holds static factory
   * methods.
   */
  private AnnouncementsFragmentDirections() {
  }

  public static ActionGlobalRolePicker actionGlobalRolePicker() {
    return NavGraphDirections.actionGlobalRolePicker();
  }

  public static ActionGlobalDeviceLocked actionGlobalDeviceLocked() {
    return NavGraphDirections.actionGlobalDeviceLocked();
  }

  public static ActionGlobalChatDirections actionGlobalChat() {
    return NavGraphDirections.actionGlobalChat();
  }

  public static NavDirections actionGlobalSubscriptionBlocked() {
    return NavGraphDirections.actionGlobalSubscriptionBlocked();
  }

  public static NavDirections actionGlobalHome() {
    return NavGraphDirections.actionGlobalHome();
  }
}
