/*
 * Gives the chat screen its navigation actions. The one local action, to the image viewer, carries
 * the image URL. The global actions to chat, device-locked, home, role picker and
 * subscription-blocked are passed straight through to NavGraphDirections. The private constructor
 * leaves only the static factories for callers to use.
 */
package in.ralvito.staffnote.ui.chat;

import androidx.navigation.NavDirections;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;

import in.ralvito.staffnote.NavGraphDirections;

public class ChatFragmentDirections {
   private ChatFragmentDirections() {
   }

   public static ChatToImageViewerAction actionChatToImageViewer(
           String imageUrl) {
      return new ChatToImageViewerAction(imageUrl);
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
