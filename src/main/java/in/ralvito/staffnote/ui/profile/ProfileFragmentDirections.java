/*
 * Builds the navigation actions available from the profile screen as NavDirections values for a
 * NavController. The two profile-specific actions carry only an action id. The global actions are
 * forwarded unchanged to NavGraphDirections, so every screen returns the same objects for them.
 */
package in.ralvito.staffnote.ui.profile;

import in.ralvito.staffnote.NavGraphDirections;
import in.ralvito.staffnote.R;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class ProfileFragmentDirections {
  private ProfileFragmentDirections() {
  }

  public static NavDirections actionProfileToSettings() {
    // ActionOnlyNavDirections supplies an empty argument bundle, so the destination receives no
    // arguments.
    return new ActionOnlyNavDirections(R.id.action_profile_to_settings);
  }

  public static NavDirections actionProfileToChangePassword() {
    return new ActionOnlyNavDirections(R.id.action_profile_to_change_password);
  }

  public static NavDirections actionGlobalHome() {
    return NavGraphDirections.actionGlobalHome();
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

  public static ActionGlobalDeviceLocked actionGlobalDeviceLocked() {
    return NavGraphDirections.actionGlobalDeviceLocked();
  }
}
