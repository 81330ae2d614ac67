/*
 * Lets navigation started from the image viewer reach the global destinations, each through a call
 * that forwards to NavGraphDirections.
 */
package in.ralvito.staffnote.ui.chat;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;

import in.ralvito.staffnote.NavGraphDirections;

public class ImageViewerFragmentDirections {

    /**
     * Private, so the class offers only static methods and is never instantiated.
     */
    private ImageViewerFragmentDirections() {
    }

    public static ActionGlobalChatDirections actionGlobalChat() {
        return NavGraphDirections.actionGlobalChat();
    }

    public static ActionGlobalDeviceLocked actionGlobalDeviceLocked() {
        return NavGraphDirections.actionGlobalDeviceLocked();
    }

    /**
     * Returns the plain NavDirections type, as the subscription-blocked action does as well.
     */
    public static androidx.navigation.NavDirections actionGlobalHome() {
        return NavGraphDirections.actionGlobalHome();
    }

    public static ActionGlobalRolePicker actionGlobalRolePicker() {
        return NavGraphDirections.actionGlobalRolePicker();
    }

    public static androidx.navigation.NavDirections actionGlobalSubscriptionBlocked() {
        return NavGraphDirections.actionGlobalSubscriptionBlocked();
    }
}
