/*
 * Navigation action from the notification-permission screen to the role picker, with an optional
 * "reason" string kept in a public map. getArguments always puts "reason" into the bundle, as null
 * when unset, so the destination finds the key either way. equals compares the reason's presence
 * and value, and hashCode mixes the reason's hash with the action id.
 */
package in.ralvito.staffnote.ui.onboarding;

import android.os.Bundle;

import in.ralvito.staffnote.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

import text.NavActionStrings;

public final class ActionNotificationPermissionToRolePicker implements NavDirections {
   /**
    * Public and mutable: no setter is shown, so callers put "reason" into this map directly.
    */
   public final HashMap arguments = new HashMap();

   public ActionNotificationPermissionToRolePicker() {
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && ActionNotificationPermissionToRolePicker.class == other.getClass()) {
         ActionNotificationPermissionToRolePicker that = (ActionNotificationPermissionToRolePicker)other;
         if (this.arguments.containsKey("reason") != that.arguments.containsKey("reason")) {
            return false;
         } else {
            if (this.getReason() != null) {
               if (!this.getReason().equals(that.getReason())) {
                  return false;
               }
            } else if (that.getReason() != null) {
               return false;
            }

            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public final Bundle getArguments() {
      Bundle bundle = new Bundle();
      if (this.arguments.containsKey("reason")) {
         bundle.putString("reason", (String)this.arguments.get("reason"));
      } else {
         // An explicit null keeps the key present; NotificationPermissionFragment.proceed builds
         // the same bundle by hand.
         bundle.putString("reason", (String)null);
      }

      return bundle;
   }

   @Override
   public final int getActionId() {
      return R.id.action_notification_permission_to_role_picker;
   }

   public final String getReason() {
      return (String)this.arguments.get("reason");
   }

   @Override
   public final int hashCode() {
      int reasonHash;
      if (this.getReason() != null) {
         reasonHash = this.getReason().hashCode();
      } else {
         reasonHash = 0;
      }

      // With no reason set this is (0 + 31) * 31 + the action id, i.e. 961 plus the id.
      return (reasonHash + 31) * 31 + R.id.action_notification_permission_to_role_picker;
   }

   @Override
   public final String toString() {
      StringBuilder builder = NavActionStrings.concat("ActionNotificationPermissionToRolePicker(actionId=", R.id.action_notification_permission_to_role_picker, "){reason=");
      builder.append(this.getReason());
      builder.append("}");
      return builder.toString();
   }
}
