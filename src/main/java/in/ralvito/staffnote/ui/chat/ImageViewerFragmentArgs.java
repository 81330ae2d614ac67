/*
 * Holds the single url navigation argument for the image viewer in a map and converts it to and
 * from a Bundle or a SavedStateHandle. Both factories demand a present, non-null url, and both
 * report a missing key and a null value as separate failures through Logger2.fail. equals and
 * hashCode look only at url.
 */
package in.ralvito.staffnote.ui.chat;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import util.Logger2;

import java.util.HashMap;

public class ImageViewerFragmentArgs {

    /**
     * Raw map keyed by argument name; only the url key is ever stored.
     */
    private final HashMap arguments = new HashMap();

    private ImageViewerFragmentArgs() {
    }

    private ImageViewerFragmentArgs(HashMap arguments) {
        // Copies the entries, so later changes to the passed map do not reach this instance.
        this.arguments.putAll(arguments);
    }

    @SuppressWarnings("unchecked")
    public static ImageViewerFragmentArgs fromBundle(Bundle bundle) {
        // Throws IllegalArgumentException when url is absent or null. fromSavedStateHandle follows
        // the same rule.
        ImageViewerFragmentArgs __result = new ImageViewerFragmentArgs();
        // Set before any read so that the bundle's values unpack with this class's loader.
        bundle.setClassLoader(ImageViewerFragmentArgs.class.getClassLoader());
        // A key that is absent and a key present with a null value are told apart, and each gets
        // its own message.
        if (bundle.containsKey("url")) {
            String url;
            url = bundle.getString("url");
            if (url != null) {
                __result.arguments.put("url", url);
            } else {
                Logger2.fail("Argument \"url\" is marked as non-null but was passed a null value.");
                return null;
            }
        } else {
            Logger2.fail("Required argument \"url\" is missing and does not have an android:defaultValue");
            return null;
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public static ImageViewerFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        ImageViewerFragmentArgs __result = new ImageViewerFragmentArgs();
        if (savedStateHandle.contains("url")) {
            String url;
            url = (String) savedStateHandle.get("url");
            if (url != null) {
                __result.arguments.put("url", url);
            } else {
                Logger2.fail("Argument \"url\" is marked as non-null but was passed a null value.");
                return null;
            }
        } else {
            Logger2.fail("Required argument \"url\" is missing and does not have an android:defaultValue");
            return null;
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ImageViewerFragmentArgs that = (ImageViewerFragmentArgs) object;
        // Compares whether each side has the url key at all, so an instance with no key differs
        // from one that stores a value.
        if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
            return false;
        }
        // Null-safe comparison: two null urls count as equal.
        if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public String getUrl() {
        return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        // With only one field, the result is 31 plus the url's hash, or 31 when url is null.
        result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // A missing url key is left out of the bundle rather than written as null.
        if (arguments.containsKey("url")) {
            String url = (String) arguments.get("url");
            __result.putString("url", url);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("url")) {
            String url = (String) arguments.get("url");
            __result.set("url", url);
        }
        return __result;
    }

    @Override
    public String toString() {
        return "ImageViewerFragmentArgs{"
                + "url=" + getUrl()
                + "}";
    }
}
