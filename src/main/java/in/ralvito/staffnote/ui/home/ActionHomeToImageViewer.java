/*
 * Navigation from home to the image viewer, carrying one required String url. The constructor
 * rejects null and stores the url in the argument map, and getArguments writes it to the Bundle
 * under "url". Equality compares whether the key is present and the url's text.
 */
package in.ralvito.staffnote.ui.home;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import in.ralvito.staffnote.R;

import java.util.HashMap;

public final class ActionHomeToImageViewer implements NavDirections {
	public final HashMap arguments = new HashMap();

	public ActionHomeToImageViewer(@NonNull String url) {
		// The @NonNull annotation does not stop a null at runtime, so this check throws
		// IllegalArgumentException before anything is stored.
		if (url == null) {
			throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
		}
		this.arguments.put("url", url);
	}

	@SuppressWarnings("unchecked")
	@Override
	@NonNull
	public Bundle getArguments() {
		final Bundle __outBundle = new Bundle();
		// Copies the url only while the key is present, which the constructor ensures unless the
		// public map is changed afterwards.
		if (arguments.containsKey("url")) {
			String url = (String) arguments.get("url");
			__outBundle.putString("url", url);
		}
		return __outBundle;
	}

	@Override
	@IdRes
	public int getActionId() {
		return R.id.action_home_to_image_viewer;
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public String getUrl() {
		return (String) arguments.get("url");
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		ActionHomeToImageViewer that = (ActionHomeToImageViewer) object;
		if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
			return false;
		}
		// Compares the url's contents rather than references, and treats two null urls as equal.
		if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// A null url adds 0. Otherwise the string's hash goes into the usual 31-based mix,
		// followed by the action id.
		result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
		result = 31 * result + getActionId();
		return result;
	}

	@Override
	public String toString() {
		return "ActionHomeToImageViewer(actionId=" + getActionId() + "){"
			+ "url=" + getUrl()
			+ "}";
	}
}
