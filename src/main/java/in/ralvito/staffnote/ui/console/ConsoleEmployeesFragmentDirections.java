package in.ralvito.staffnote.ui.console;

import navactions.ActionGlobalChat;
import app.inject.ActionGlobalDeviceLocked;
import app.inject.ActionGlobalRolePicker;
import navigation.NavAction;

/**
 * Navigation entry points for the employees screen: one local action that opens a thread by id,
 * plus forwards to the app-wide graph.
 */
public class ConsoleEmployeesFragmentDirections {
    private ConsoleEmployeesFragmentDirections() {
    }

    /**
     * threadId is passed through as given, with no range check.
     */
    public static ActionConsoleEmployeesToThread actionConsoleEmployeesToThread(int threadId) {
        return new ActionConsoleEmployeesToThread(threadId);
    }

    public static ActionGlobalChat actionGlobalChat() {
        return in.ralvito.staffnote.NavGraphDirections.actionGlobalChat();
    }

    public static ActionGlobalDeviceLocked actionGlobalDeviceLocked() {
        return in.ralvito.staffnote.NavGraphDirections.actionGlobalDeviceLocked();
    }

    public static NavAction actionGlobalHome() {
        return in.ralvito.staffnote.NavGraphDirections.actionGlobalHome();
    }

    public static ActionGlobalRolePicker actionGlobalRolePicker() {
        return in.ralvito.staffnote.NavGraphDirections.actionGlobalRolePicker();
    }

    public static NavAction actionGlobalSubscriptionBlocked(
    ) {
        return in.ralvito.staffnote.NavGraphDirections.actionGlobalSubscriptionBlocked();
    }
}
