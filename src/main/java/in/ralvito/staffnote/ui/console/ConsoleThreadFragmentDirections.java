/*
 * Navigation factories for the console thread screen. One method builds the action that opens the
 * image viewer for a URL; the others hand back global actions from NavGraphDirections. There are
 * only static methods, and the private constructor blocks instances.
 */
package in.ralvito.staffnote.ui.console;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;
import androidx.navigation.NavDirections;

public class ConsoleThreadFragmentDirections {
    private ConsoleThreadFragmentDirections() {
    }

    /**
     * url must be non-null, because ConsoleThreadToImageViewerAction rejects null in its
     * constructor.
     */
    public static ConsoleThreadToImageViewerAction actionConsoleThreadToImageViewer(
            String url) {
        return new ConsoleThreadToImageViewerAction(url);
    }

    public static ActionGlobalChatDirections actionGlobalChat() {
        return in.ralvito.staffnote.NavGraphDirections.actionGlobalChat();
    }

    public static ActionGlobalDeviceLocked actionGlobalDeviceLocked() {
        return in.ralvito.staffnote.NavGraphDirections.actionGlobalDeviceLocked();
    }

    public static NavDirections actionGlobalHome() {
        return in.ralvito.staffnote.NavGraphDirections.actionGlobalHome();
    }

    public static ActionGlobalRolePicker actionGlobalRolePicker() {
        return in.ralvito.staffnote.NavGraphDirections.actionGlobalRolePicker();
    }

    public static NavDirections actionGlobalSubscriptionBlocked(
    ) {
        return in.ralvito.staffnote.NavGraphDirections.actionGlobalSubscriptionBlocked();
    }
}
