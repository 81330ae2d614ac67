/*
 * Holds the role picker screen's single optional reason argument, read from a Bundle or
 * SavedStateHandle and written back to either. Because reason is optional, neither factory can
 * fail: an absent key becomes a stored null.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.Bundle;

import java.util.HashMap;

public class RolePickerFragmentArgs {
  private final HashMap arguments = new HashMap();

  /**
   * Both constructors are private and no builder exists, so instances come only from the two
   * factory methods.
   */
  private RolePickerFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RolePickerFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static RolePickerFragmentArgs fromBundle(Bundle bundle) {
    RolePickerFragmentArgs __result = new RolePickerFragmentArgs();
    bundle.setClassLoader(RolePickerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("reason")) {
      String reason;
      reason = bundle.getString("reason");
      __result.arguments.put("reason", reason);
    } else {
      // Storing null for an absent reason makes containsKey true afterwards, so toBundle always
      // writes the key.
      __result.arguments.put("reason", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static RolePickerFragmentArgs fromSavedStateHandle(
      androidx.lifecycle.SavedStateHandle savedStateHandle) {
    RolePickerFragmentArgs __result = new RolePickerFragmentArgs();
    // Same rule as fromBundle, reading from the saved state.
    if (savedStateHandle.contains("reason")) {
      String reason;
      reason = (String) savedStateHandle.get("reason");
      __result.arguments.put("reason", reason);
    } else {
      __result.arguments.put("reason", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getReason() {
    return (String) arguments.get("reason");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("reason")) {
      String reason = (String) arguments.get("reason");
      __result.putString("reason", reason);
    } else {
      // Writes an explicit null when the key is missing, so the output always carries reason.
      __result.putString("reason", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public androidx.lifecycle.SavedStateHandle toSavedStateHandle() {
    androidx.lifecycle.SavedStateHandle __result = new androidx.lifecycle.SavedStateHandle();
    // Mirrors toBundle on a fresh SavedStateHandle.
    if (arguments.containsKey("reason")) {
      String reason = (String) arguments.get("reason");
      __result.set("reason", reason);
    } else {
      __result.set("reason", null);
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
    RolePickerFragmentArgs that = (RolePickerFragmentArgs) object;
    // A key present with null and a missing key compare unequal here, though both give a null
    // reason.
    if (arguments.containsKey("reason") != that.arguments.containsKey("reason")) {
      return false;
    }
    if (getReason() != null ? !getReason().equals(that.getReason()) : that.getReason() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a null reason the result is 31 * 1 + 0 = 31.
    result = 31 * result + (getReason() != null ? getReason().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RolePickerFragmentArgs{"
        + "reason=" + getReason()
        + "}";
  }
}
