/*
 * Static factory that forwards the global navigation actions to NavGraphDirections and also
 * creates this screen's own action to the role picker. The private constructor prevents instances,
 * so callers use only the static methods.
 */
package in.ralvito.staffnote.ui.onboarding;

import in.ralvito.staffnote.NavGraphDirections;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;

import androidx.navigation.NavDirections;

public class NotificationPermissionFragmentDirections {
   private NotificationPermissionFragmentDirections() {
   }

   public static ActionGlobalChatDirections actionGlobalChat() {
      return NavGraphDirections.actionGlobalChat();
   }

   public static ActionGlobalDeviceLocked actionGlobalDeviceLocked() {
      return NavGraphDirections.actionGlobalDeviceLocked();
   }

   public static NavDirections actionGlobalHome() {
      return NavGraphDirections.actionGlobalHome();
   }

   public static ActionGlobalRolePicker actionGlobalRolePicker() {
      return NavGraphDirections.actionGlobalRolePicker();
   }

   public static NavDirections actionGlobalSubscriptionBlocked() {
      return NavGraphDirections.actionGlobalSubscriptionBlocked();
   }

   public static ActionNotificationPermissionToRolePicker actionNotificationPermissionToRolePicker() {
      // A fresh action with no reason set; its getArguments still emits "reason" as null, matching
      // the bundle that proceed builds by hand.
      return new ActionNotificationPermissionToRolePicker();
   }
}
