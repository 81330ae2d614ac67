/*
 * Supplies the navigation actions available from the password screen. The five global actions are
 * taken as-is from NavGraphDirections, and the two screen-specific ones are built here from their
 * arguments.
 */
package in.ralvito.staffnote.ui.auth;

import in.ralvito.staffnote.NavGraphDirections;
import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;
import androidx.navigation.NavDirections;

public class PasswordFragmentDirections {
  private PasswordFragmentDirections() {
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
   * Passes the company code and identifier straight into the action object for the forgot-password
   * destination.
   */
  public static PasswordToForgotArgs actionPasswordToForgot(String companyCode,
      String identifier) {
    return new PasswordToForgotArgs(companyCode, identifier);
  }

  /**
   * Same for the code screen, adding a purpose string alongside the two identifying values.
   */
  public static ActionPasswordToOtpArgs actionPasswordToOtp(String companyCode,
      String identifier, String purpose) {
    return new ActionPasswordToOtpArgs(companyCode, identifier, purpose);
  }
}
