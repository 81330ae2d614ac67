/*
 * Builds the navigation request that opens a thread from the console threads list. The thread id
 * is stored in a map at construction, copied into a Bundle as an int when navigation reads the
 * arguments, and also drives equality, hashing and the text form.
 */
package in.ralvito.staffnote.ui.console;

import android.os.Bundle;

import in.ralvito.staffnote.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionConsoleThreadsToThread implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionConsoleThreadsToThread(int threadId) {
        arguments.put("threadId", Integer.valueOf(threadId));
    }

    @Override
    public int getActionId() {
        return R.id.action_console_threads_to_thread;
    }

    public int getThreadId() {
        return ((Integer) arguments.get("threadId")).intValue();
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The constructor always stores threadId, so this check always passes for instances built
        // here.
        if (arguments.containsKey("threadId")) {
            bundle.putInt("threadId", ((Integer) arguments.get("threadId")).intValue());
        }
        return bundle;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionConsoleThreadsToThread that = (ActionConsoleThreadsToThread) object;
        // The constructor always stores threadId, so two instances are equal exactly when their
        // thread ids match.
        return arguments.containsKey("threadId") == that.arguments.containsKey("threadId")
                && getThreadId() == that.getThreadId();
    }

    public int hashCode() {
        // Combines the thread id with the action id; for example, threadId 7 gives (7 + 31) * 31 =
        // 1178 plus the action id.
        return ((getThreadId() + 31) * 31) + R.id.action_console_threads_to_thread;
    }

    public String toString() {
        return "ActionConsoleThreadsToThread(actionId=" + R.id.action_console_threads_to_thread + "){threadId=" + getThreadId() + "}";
    }
}
