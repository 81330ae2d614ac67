/*
 * Navigation entry points for the console broadcast screen. Each static method forwards to the
 * matching global action in NavGraphDirections, so the actions and their IDs are defined there.
 * The private constructor keeps the class from being instantiated.
 */
package in.ralvito.staffnote.ui.console;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;
import androidx.navigation.NavDirections;

public class ConsoleBroadcastFragmentDirections {
    private ConsoleBroadcastFragmentDirections() {
    }

    public static ActionGlobalChatDirections actionGlobalChat() {
        return in.ralvito.staffnote.NavGraphDirections.actionGlobalChat();
    }

    public static ActionGlobalDeviceLocked actionGlobalDeviceLocked(
    ) {
        return in.ralvito.staffnote.NavGraphDirections.actionGlobalDeviceLocked();
    }

    /**
     * The home and subscription-blocked actions come back as plain NavDirections rather than as a
     * typed class.
     */
    public static NavDirections actionGlobalHome() {
        return in.ralvito.staffnote.NavGraphDirections.actionGlobalHome();
    }

    public static ActionGlobalRolePicker actionGlobalRolePicker(
    ) {
        return in.ralvito.staffnote.NavGraphDirections.actionGlobalRolePicker();
    }

    public static NavDirections actionGlobalSubscriptionBlocked() {
        return in.ralvito.staffnote.NavGraphDirections.actionGlobalSubscriptionBlocked();
    }
}
