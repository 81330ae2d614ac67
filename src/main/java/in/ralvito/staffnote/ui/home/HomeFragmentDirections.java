/*
 * Creates every navigation action available from the home screen. Actions without arguments become
 * ActionOnlyNavDirections that hold only the action id, and actions with arguments return their
 * own direction classes, which keep values in a map and build the Bundle. The global actions at
 * the end delegate to NavGraphDirections, so they are the same objects other screens receive.
 */
package in.ralvito.staffnote.ui.home;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import in.ralvito.staffnote.NavGraphDirections;
import in.ralvito.staffnote.R;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;

public class HomeFragmentDirections {
  /**
   * Private so that the class serves only as a holder of static factories.
   */
  private HomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionHomeToAnnouncements() {
    // ActionOnlyNavDirections returns an empty argument Bundle, so the announcements destination
    // gets no values.
    return new ActionOnlyNavDirections(R.id.action_home_to_announcements);
  }

  @NonNull
  public static ActionHomeToChat actionHomeToChat() {
    // No thread id is set here. The returned direction sends threadId 0 unless the caller first
    // puts one in its argument map.
    return new ActionHomeToChat();
  }

  @NonNull
  public static NavDirections actionHomeToProfile() {
    return new ActionOnlyNavDirections(R.id.action_home_to_profile);
  }

  @NonNull
  public static NavDirections actionHomeToSettings() {
    return new ActionOnlyNavDirections(R.id.action_home_to_settings);
  }

  @NonNull
  public static NavDirections actionHomeToChangePassword() {
    return new ActionOnlyNavDirections(R.id.action_home_to_change_password);
  }

  @NonNull
  public static NavDirections actionHomeToDeleteAccount() {
    return new ActionOnlyNavDirections(R.id.action_home_to_delete_account);
  }

  @NonNull
  public static NavDirections actionHomeToConsoleThreads() {
    return new ActionOnlyNavDirections(R.id.action_home_to_console_threads);
  }

  @NonNull
  public static NavDirections actionHomeToConsoleBroadcast() {
    return new ActionOnlyNavDirections(R.id.action_home_to_console_broadcast);
  }

  @NonNull
  public static NavDirections actionHomeToConsoleEmployees() {
    return new ActionOnlyNavDirections(R.id.action_home_to_console_employees);
  }

  @NonNull
  public static ActionHomeToConsoleThread actionHomeToConsoleThread(int threadId) {
    // Unlike chat, this action requires the thread id, which goes into the map at construction.
    return new ActionHomeToConsoleThread(threadId);
  }

  @NonNull
  public static ActionHomeToLegal actionHomeToLegal(@NonNull String page) {
    // A null page makes the constructor throw IllegalArgumentException.
    return new ActionHomeToLegal(page);
  }

  @NonNull
  public static ActionHomeToImageViewer actionHomeToImageViewer(@NonNull String url) {
    // The same null check applies to the url.
    return new ActionHomeToImageViewer(url);
  }

  @NonNull
  public static NavDirections actionGlobalHome() {
    // Delegates to the app-wide graph, so this screen and the delete-account screen share one
    // definition of each global action.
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
