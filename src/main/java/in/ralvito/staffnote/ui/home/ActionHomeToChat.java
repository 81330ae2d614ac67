/*
 * Navigation from home to chat with an optional integer threadId, held in a public map and written
 * to a Bundle when the navigator asks for arguments. Equality checks whether the id is set and
 * what it is, and hashing mixes the id with the action id.
 */
package in.ralvito.staffnote.ui.home;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import in.ralvito.staffnote.R;

import java.util.HashMap;

public final class ActionHomeToChat implements NavDirections {
	/**
	 * Raw map from argument name to value. "threadId" stays absent until a caller puts it, and
	 * both getArguments and getThreadId read that as 0.
	 */
	public final HashMap arguments = new HashMap();

	public ActionHomeToChat() {
	}

	@SuppressWarnings("unchecked")
	@Override
	@NonNull
	public Bundle getArguments() {
		final Bundle __outBundle = new Bundle();
		if (arguments.containsKey("threadId")) {
			int threadId = (int) arguments.get("threadId");
			__outBundle.putInt("threadId", threadId);
		} else {
			// With no stored id the bundle still carries threadId 0, so the destination always
			// finds the key.
			__outBundle.putInt("threadId", 0);
		}
		return __outBundle;
	}

	@Override
	@IdRes
	public int getActionId() {
		return R.id.action_home_to_chat;
	}

	@SuppressWarnings("unchecked")
	public int getThreadId() {
		Object threadId = arguments.get("threadId");
		return threadId == null ? 0 : (int) threadId;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		ActionHomeToChat that = (ActionHomeToChat) object;
		// An instance with threadId set to 0 is not equal to one with no id, even though both
		// report 0 from getThreadId.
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
		// Example: threadId 5 gives 31 * (31 * 1 + 5) = 1116, and the action id is then added.
		result = 31 * result + getThreadId();
		result = 31 * result + getActionId();
		return result;
	}

	@Override
	public String toString() {
		return "ActionHomeToChat(actionId=" + getActionId() + "){"
			+ "threadId=" + getThreadId()
			+ "}";
	}
}
