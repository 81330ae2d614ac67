/*
 * Provides static factories for navigation actions leaving the employee login screen. Five forward
 * to global actions on NavGraphDirections. The other two build action objects that carry a company
 * code plus either a company name, or an identifier and a purpose.
 */
package in.ralvito.staffnote.ui.auth;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;
import androidx.navigation.NavDirections;
import in.ralvito.staffnote.NavGraphDirections;

public class EmployeeLoginFragmentDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private EmployeeLoginFragmentDirections() {
  }

  public static NavDirections actionGlobalHome() {
    return NavGraphDirections.actionGlobalHome();
  }

  public static NavDirections actionGlobalSubscriptionBlocked() {
    return NavGraphDirections.actionGlobalSubscriptionBlocked();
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

  public static EmployeeLoginToPasswordArgs actionEmployeeLoginToPassword(
      String companyCode, String companyName) {
    // Both parameters are Strings, so the order companyCode then companyName is not checked by the
    // compiler; they are passed on in that order.
    return new EmployeeLoginToPasswordArgs(companyCode, companyName);
  }

  /**
   * All three are Strings, so swapping companyCode, identifier and purpose still compiles; they
   * are passed on in this order.
   */
  public static EmployeeLoginToOtpArgs actionEmployeeLoginToOtp(String companyCode,
      String identifier, String purpose) {
    return new EmployeeLoginToOtpArgs(companyCode, identifier, purpose);
  }
}
