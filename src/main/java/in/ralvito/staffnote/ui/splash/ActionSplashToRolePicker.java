/*
 * Describes the move from splash to the role picker as a NavDirections value with one optional
 * string argument, "reason", kept in the public arguments map. getArguments copies that argument
 * into a Bundle, and equals, hashCode and toString all read it through getReason.
 */
package in.ralvito.staffnote.ui.splash;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import in.ralvito.staffnote.R;

import java.util.HashMap;

public final class ActionSplashToRolePicker implements NavDirections {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public ActionSplashToRolePicker() {
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // The key is always written, as null when absent, so the destination always finds a "reason"
    // entry.
    if (arguments.containsKey("reason")) {
      String reason = (String) arguments.get("reason");
      __result.putString("reason", reason);
    } else {
      __result.putString("reason", null);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int getActionId() {
    return R.id.action_splash_to_role_picker;
  }

  @SuppressWarnings("unchecked")
  public String getReason() {
    return (String) arguments.get("reason");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ActionSplashToRolePicker that = (ActionSplashToRolePicker) object;
    // Key presence is compared apart from the value, so a map holding "reason" as null is not
    // equal to one without the key, although getReason returns null for both.
    if (arguments.containsKey("reason") != that.arguments.containsKey("reason")) {
      return false;
    }
    if (getReason() != null ? !getReason().equals(that.getReason()) : that.getReason() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // A missing key and a null reason both add 0 here, which the hashCode contract allows because
    // unequal objects may share a hash.
    result = 31 * result + (getReason() != null ? getReason().hashCode() : 0);
    result = 31 * result + R.id.action_splash_to_role_picker;
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "ActionSplashToRolePicker(actionId=" + R.id.action_splash_to_role_picker + "){"
        + "reason=" + getReason()
        + "}";
  }
}
