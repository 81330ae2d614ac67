/*
 * Gives the delete-account screen the app-wide navigation actions. Each static method returns the
 * direction from NavGraphDirections unchanged, and the private constructor means the class is used
 * only through these methods.
 */
package in.ralvito.staffnote.ui.deleteaccount;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import in.ralvito.staffnote.NavGraphDirections;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;

public class DeleteAccountFragmentDirections {
  private DeleteAccountFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalHome() {
    // Returns a plain NavDirections, while the chat, role-picker and device-locked actions come
    // back as their own direction types.
    return NavGraphDirections.actionGlobalHome();
  }

  @NonNull
  public static ActionGlobalChatDirections actionGlobalChat() {
    return NavGraphDirections.actionGlobalChat();
  }

  @NonNull
  public static ActionGlobalRolePicker actionGlobalRolePicker() {
    return NavGraphDirections.actionGlobalRolePicker();
  }

  @NonNull
  public static ActionGlobalDeviceLocked actionGlobalDeviceLocked() {
    return NavGraphDirections.actionGlobalDeviceLocked();
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionBlocked() {
    return NavGraphDirections.actionGlobalSubscriptionBlocked();
  }
}
