/*
 * Navigation action from the chat screen to the image viewer. It carries one non-null "url"
 * argument, which getArguments copies into a Bundle under the same key. Equality depends only on
 * that url, and the hash combines it with the action id.
 */
package in.ralvito.staffnote.ui.chat;

import android.os.Bundle;

import androidx.annotation.NonNull;

import in.ralvito.staffnote.R;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ChatToImageViewerAction implements NavDirections {
    public final HashMap arguments;

    public ChatToImageViewerAction(@NonNull String url) {
        this.arguments = new HashMap();
        // A null url throws IllegalArgumentException, so every instance holds a url entry.
        if (url != null) {
            this.arguments.put("url", url);
            return;
        }
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
    }

    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        // The constructor always stores the key, so the bundle always carries url.
        if (this.arguments.containsKey("url")) {
            __outBundle.putString("url", (String) this.arguments.get("url"));
        }
        return __outBundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_chat_to_image_viewer;
    }

    @NonNull
    public final String getUrl() {
        return (String) this.arguments.get("url");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            ChatToImageViewerAction that = (ChatToImageViewerAction) object;
            // A url entry present on only one side makes the two actions unequal before any values
            // are compared.
            if (this.arguments.containsKey("url") != that.arguments.containsKey("url")) {
                return false;
            }
            if (getUrl() != null) {
                if (!getUrl().equals(that.getUrl())) {
                    return false;
                }
                return true;
            } else if (that.getUrl() != null) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        int result;
        if (getUrl() != null) {
            result = getUrl().hashCode();
        } else {
            result = 0;
        }
        // For a url hash h, the result is (h + 31) * 31 plus the action id; a null url would
        // contribute 0.
        return ((result + 31) * 31) + getActionId();
    }

    public String toString() {
        return "ActionChatToImageViewer(actionId=" + getActionId() + "){url=" + getUrl() + "}";
    }
}
