/*
 * Static factories for the graph's global actions. Home and subscriptionBlocked take no arguments
 * and wrap only the action id in ActionOnlyNavDirections, while chat, deviceLocked and rolePicker
 * return their own directions types. Each call makes a new object.
 */
package in.ralvito.staffnote;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;

/** The navigation graph's global actions. */
public class NavGraphDirections {
    /**
     * It has only static methods and is never instantiated.
     */
    private NavGraphDirections() {
    }

    public static ActionGlobalChatDirections actionGlobalChat() {
        return new ActionGlobalChatDirections();
    }

    public static ActionGlobalDeviceLocked actionGlobalDeviceLocked() {
        return new ActionGlobalDeviceLocked();
    }

    public static NavDirections actionGlobalHome() {
        return new ActionOnlyNavDirections(R.id.action_global_home);
    }

    public static ActionGlobalRolePicker actionGlobalRolePicker() {
        return new ActionGlobalRolePicker();
    }

    public static NavDirections actionGlobalSubscriptionBlocked() {
        return new ActionOnlyNavDirections(R.id.action_global_subscriptionBlocked);
    }
}
