/*
 * Collects the navigation actions reachable from the settings screen. Change-password and
 * delete-account carry only an action id. The legal action wraps its page string in a
 * SettingsToLegalAction, which rejects null. The global actions forward unchanged to
 * NavGraphDirections so that every screen shares them.
 */
package in.ralvito.staffnote.ui.settings;

import in.ralvito.staffnote.NavGraphDirections;
import in.ralvito.staffnote.R;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class SettingsFragmentDirections {
  private SettingsFragmentDirections() {
  }

  public static NavDirections actionSettingsToChangePassword() {
    return new ActionOnlyNavDirections(R.id.action_settings_to_change_password);
  }

  public static NavDirections actionSettingsToDeleteAccount() {
    return new ActionOnlyNavDirections(R.id.action_settings_to_delete_account);
  }

  /**
   * page must be non-null; a null value fails inside the SettingsToLegalAction constructor before
   * any navigation happens.
   */
  public static SettingsToLegalAction actionSettingsToLegal(String page) {
    return new SettingsToLegalAction(page);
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
