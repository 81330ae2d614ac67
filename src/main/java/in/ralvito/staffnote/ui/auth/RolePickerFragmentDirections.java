/*
 * Lists the navigation actions reachable from the role picker. Five global ones are forwarded
 * unchanged from NavGraphDirections, and three lead to employee login, a legal page and staff
 * login.
 */
package in.ralvito.staffnote.ui.auth;

import in.ralvito.staffnote.NavGraphDirections;
import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;
import androidx.navigation.NavDirections;

public class RolePickerFragmentDirections {
  private RolePickerFragmentDirections() {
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

  /**
   * Takes no arguments, so a new action object is built on each call.
   */
  public static ActionRolePickerToEmployeeLogin actionRolePickerToEmployeeLogin() {
    return new ActionRolePickerToEmployeeLogin();
  }

  /**
   * The page string is passed into the action unchanged.
   */
  public static RolePickerToLegalDirections actionRolePickerToLegal(String page) {
    return new RolePickerToLegalDirections(page);
  }

  /**
   * Passes the role string into the action unchanged.
   */
  public static RolePickerToStaffLoginDirections actionRolePickerToStaffLogin(
      String role) {
    return new RolePickerToStaffLoginDirections(role);
  }
}
