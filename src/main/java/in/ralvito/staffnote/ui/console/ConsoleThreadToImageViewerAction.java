/*
 * Navigation action from the console thread screen to the image viewer, carrying one required
 * String url. The url is stored in a map at construction and copied under the key "url" into the
 * Bundle that getArguments returns. equals and hashCode are based on the url, and hashCode also
 * mixes in the action ID.
 */
package in.ralvito.staffnote.ui.console;

import android.os.Bundle;

import in.ralvito.staffnote.R;

import java.util.HashMap;

import util.Logger2;
import androidx.navigation.NavDirections;

public final class ConsoleThreadToImageViewerAction implements NavDirections {
  public final HashMap arguments = new HashMap();

  public ConsoleThreadToImageViewerAction(String url) {
    // A null url is reported through Logger2, and "throw null" then raises a NullPointerException,
    // so no action can exist without a url.
    if (url == null) {
      Logger2.fail("Argument \"url\" is marked as non-null but was passed a null value.");
      throw null;
    }
    arguments.put("url", url);
  }

  @Override
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("url")) {
      String url = (String) arguments.get("url");
      __result.putString("url", url);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_console_thread_to_image_viewer;
  }

  public String getUrl() {
    return (String) arguments.get("url");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null) {
        return false;
    }
    if (getClass() != object.getClass()) {
        return false;
    }
    ConsoleThreadToImageViewerAction that = (ConsoleThreadToImageViewerAction) object;
    if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
      return false;
    }
    // urls are compared with equals, and a null url matches only another null.
    if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    result = 31 * result + R.id.action_console_thread_to_image_viewer;
    return result;
  }

  @Override
  public String toString() {
    return "ActionConsoleThreadToImageViewer(actionId=" + getActionId() + "){"
        + "url=" + getUrl()
        + "}";
  }
}
