/*
 * Static factory that forwards each global navigation action to NavGraphDirections, so code in the
 * legal screen can build them from its own directions class. The private constructor keeps it from
 * being instantiated, and every method simply returns the shared graph's result.
 */
package in.ralvito.staffnote.ui.legal;

import in.ralvito.staffnote.NavGraphDirections;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;

import androidx.navigation.NavDirections;

public class LegalFragmentDirections {
   private LegalFragmentDirections() {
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
}
