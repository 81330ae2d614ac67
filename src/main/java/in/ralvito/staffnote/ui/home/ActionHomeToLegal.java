/*
 * Navigation from home to the legal screen, carrying one required String page. The constructor
 * rejects null and puts page in the argument map, which getArguments, getPage, equals, hashCode
 * and toString all read.
 */
package in.ralvito.staffnote.ui.home;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import in.ralvito.staffnote.R;

import java.util.HashMap;

public final class ActionHomeToLegal implements NavDirections {
	public final HashMap arguments = new HashMap();

	public ActionHomeToLegal(@NonNull String page) {
		// The annotation alone does not block null, so this throws IllegalArgumentException before
		// the map is touched.
		if (page == null) {
			throw new IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value.");
		}
		this.arguments.put("page", page);
	}

	@SuppressWarnings("unchecked")
	@Override
	@NonNull
	public Bundle getArguments() {
		final Bundle __outBundle = new Bundle();
		// The bundle carries "page" only while the map holds that key, which is set at
		// construction.
		if (arguments.containsKey("page")) {
			String page = (String) arguments.get("page");
			__outBundle.putString("page", page);
		}
		return __outBundle;
	}

	@Override
	@IdRes
	public int getActionId() {
		return R.id.action_home_to_legal;
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public String getPage() {
		return (String) arguments.get("page");
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		ActionHomeToLegal that = (ActionHomeToLegal) object;
		if (arguments.containsKey("page") != that.arguments.containsKey("page")) {
			return false;
		}
		// Matches pages by content with equals, and a null on both sides counts as equal.
		if (getPage() != null ? !getPage().equals(that.getPage()) : that.getPage() != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Example: a page string with hash h yields 31 * (31 + h) plus the action id. A null page
		// adds 0 instead of h.
		result = 31 * result + (getPage() != null ? getPage().hashCode() : 0);
		result = 31 * result + getActionId();
		return result;
	}

	@Override
	public String toString() {
		return "ActionHomeToLegal(actionId=" + getActionId() + "){"
			+ "page=" + getPage()
			+ "}";
	}
}
