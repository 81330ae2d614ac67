/*
 * Navigation from home to one console thread, which needs an integer threadId at construction.
 * getArguments copies it into a Bundle under "threadId", and getThreadId, equals, hashCode and
 * toString read the same map entry.
 */
package in.ralvito.staffnote.ui.home;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import in.ralvito.staffnote.R;

import java.util.HashMap;

public final class ActionHomeToConsoleThread implements NavDirections {
	public final HashMap arguments = new HashMap();

	public ActionHomeToConsoleThread(int threadId) {
		// This constructor is the only shown place that stores the id, so a new instance always
		// starts with the key present.
		this.arguments.put("threadId", threadId);
	}

	@SuppressWarnings("unchecked")
	@Override
	@NonNull
	public Bundle getArguments() {
		final Bundle __outBundle = new Bundle();
		// The bundle gets "threadId" only while the map holds that key. There is no fallback value
		// as in the chat action.
		if (arguments.containsKey("threadId")) {
			int threadId = (int) arguments.get("threadId");
			__outBundle.putInt("threadId", threadId);
		}
		return __outBundle;
	}

	@Override
	@IdRes
	public int getActionId() {
		return R.id.action_home_to_console_thread;
	}

	@SuppressWarnings("unchecked")
	public int getThreadId() {
		// Unboxes the entry the constructor put. Unlike the chat action, no default of 0 is
		// applied here.
		return (int) arguments.get("threadId");
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		ActionHomeToConsoleThread that = (ActionHomeToConsoleThread) object;
		if (arguments.containsKey("threadId") != that.arguments.containsKey("threadId")) {
			return false;
		}
		if (getThreadId() != that.getThreadId()) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Example: threadId 7 gives 31 * (31 + 7) = 1178, and the action id is then added.
		result = 31 * result + getThreadId();
		result = 31 * result + getActionId();
		return result;
	}

	@Override
	public String toString() {
		return "ActionHomeToConsoleThread(actionId=" + getActionId() + "){"
			+ "threadId=" + getThreadId()
			+ "}";
	}
}
