package in.ralvito.staffnote.ui.auth;

import in.ralvito.staffnote.NavGraphDirections;
import navactions.ActionOpenChat;
import navactions.ActionToDeviceLocked;
import navactions.ActionToRolePicker;
import navigation.NavAction;

/**
 * Navigation entry points from the role picker. The global actions delegate to NavGraphDirections,
 * so every screen shares the same global targets.
 */
public class RolePickerFragmentDirections {
  private RolePickerFragmentDirections() {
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

  public static ActionRolePickerToEmployeeLogin actionRolePickerToEmployeeLogin() {
    return new ActionRolePickerToEmployeeLogin();
  }

  /**
   * page is passed unchanged, with no null check here.
   */
  public static RolePickerToLegalDirections actionRolePickerToLegal(String page) {
    return new RolePickerToLegalDirections(page);
  }

  /**
   * role is passed unchanged, with no null check here.
   */
  public static RolePickerToStaffLoginDirections actionRolePickerToStaffLogin(
      String role) {
    return new RolePickerToStaffLoginDirections(role);
  }
}
