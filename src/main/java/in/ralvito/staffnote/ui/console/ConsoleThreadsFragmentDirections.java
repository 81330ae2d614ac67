/*
 * Navigation factories for the console threads list. actionConsoleThreadsToThread builds the typed
 * action that opens one thread; the other methods return the shared global actions from
 * NavGraphDirections unchanged. The class holds only static members behind a private constructor.
 */
package in.ralvito.staffnote.ui.console;

import app.inject.ActionGlobalChatDirections;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;
import androidx.navigation.NavDirections;

public class ConsoleThreadsFragmentDirections {
    private ConsoleThreadsFragmentDirections() {
    }

    /**
     * The thread ID is passed unchanged to ActionConsoleThreadsToThread.
     */
    public static ActionConsoleThreadsToThread actionConsoleThreadsToThread(int threadId) {
        return new ActionConsoleThreadsToThread(threadId);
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
