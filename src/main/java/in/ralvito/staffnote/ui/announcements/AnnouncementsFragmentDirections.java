package in.ralvito.staffnote.ui.announcements;

import in.ralvito.staffnote.NavGraphDirections;

import inject.ActionGlobalChat;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;

import s1.t_2;

/**
 * Every action delegates to NavGraphDirections, so this screen uses the same global actions as the
 * rest of the graph.
 */
public class AnnouncementsFragmentDirections {
  /**
   * Static access only.
   */
  private AnnouncementsFragmentDirections() {
  }

  public static ActionGlobalRolePicker actionGlobalRolePicker() {
    return NavGraphDirections.actionGlobalRolePicker();
  }

  public static ActionGlobalDeviceLocked actionGlobalDeviceLocked() {
    return NavGraphDirections.actionGlobalDeviceLocked();
  }

  public static ActionGlobalChat actionGlobalChat() {
    return NavGraphDirections.actionGlobalChat();
  }

  public static t_2 actionGlobalSubscriptionBlocked() {
    return NavGraphDirections.actionGlobalSubscriptionBlocked();
  }

  public static t_2 actionGlobalHome() {
    return NavGraphDirections.actionGlobalHome();
  }
}
