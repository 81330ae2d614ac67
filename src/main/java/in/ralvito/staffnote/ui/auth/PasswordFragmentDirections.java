package in.ralvito.staffnote.ui.auth;

import in.ralvito.staffnote.NavGraphDirections;
import navactions.ActionOpenChat;
import navactions.ActionToDeviceLocked;
import navactions.ActionToRolePicker;
import navigation.NavAction;

/**
 * Navigation entry points from the password screen. The global actions delegate to
 * NavGraphDirections, so every screen shares the same global targets.
 */
public class PasswordFragmentDirections {
  private PasswordFragmentDirections() {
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

  /**
   * companyCode and identifier are passed on unchanged and in this order. Nothing here checks them
   * for null.
   */
  public static ActionPasswordToForgotArgs actionPasswordToForgot(String companyCode,
      String identifier) {
    return new ActionPasswordToForgotArgs(companyCode, identifier);
  }

  public static ActionPasswordToOtpArgs actionPasswordToOtp(String phone,
      String purpose, String requestId) {
    return new ActionPasswordToOtpArgs(phone, purpose, requestId);
  }
}
