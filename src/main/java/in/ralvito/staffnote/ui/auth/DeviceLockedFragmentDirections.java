/*
 * Provides static factories for navigation actions leaving the device-locked screen. Five forward
 * to the matching global actions on NavGraphDirections, and actionDeviceLockedToOtp builds an
 * ActionDeviceLockedToOtp from its three strings.
 */
package in.ralvito.staffnote.ui.auth;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;
import androidx.navigation.NavDirections;
import in.ralvito.staffnote.NavGraphDirections;

public class DeviceLockedFragmentDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private DeviceLockedFragmentDirections() {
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

  /**
   * All three are Strings, so swapping companyCode, identifier and purpose still compiles; they
   * are passed on in this order.
   */
  public static ActionDeviceLockedToOtp actionDeviceLockedToOtp(String companyCode,
      String identifier, String purpose) {
    return new ActionDeviceLockedToOtp(companyCode, identifier, purpose);
  }
}
