/*
 * Holds the staff login screen's navigation arguments in a string-keyed map: role is required,
 * while companyCode and companyName are optional and default to null. The factories from Bundle
 * and SavedStateHandle log and return null when role is missing or null, and the Builder takes all
 * three values at once. toBundle and toSavedStateHandle write them back in a form the factories
 * can read again. equals and hashCode compare the three values.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.Bundle;

import java.util.HashMap;

import util.Logger2;

public class StaffLoginFragmentArgs {
  /**
   * A key may be present with a null value; equals treats that as different from the key being
   * absent.
   */
  private final HashMap arguments = new HashMap();

  private StaffLoginFragmentArgs() {
  }

  /**
   * The int is unused; this public constructor only reaches the private map-copying one.
   */
  public StaffLoginFragmentArgs(HashMap argumentsMap, int ignored) {
    this(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  private StaffLoginFragmentArgs(HashMap argumentsMap) {
    // Copying the map keeps this instance independent of the Builder that supplied it.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static StaffLoginFragmentArgs fromBundle(Bundle bundle) {
    StaffLoginFragmentArgs __result = new StaffLoginFragmentArgs();
    bundle.setClassLoader(StaffLoginFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("role")) {
      String role;
      role = bundle.getString("role");
      // A present but null role fails the same way as a missing one, so callers must handle a null
      // return.
      if (role == null) {
        Logger2.error("Argument \"role\" is marked as non-null but was passed a null value.");
        return null;
      }
      __result.arguments.put("role", role);
    } else {
      Logger2.error("Required argument \"role\" is missing and does not have an android:defaultValue");
      return null;
    }
    // Both optional values are stored even when absent, as null entries, so after a successful
    // read the map holds all three keys.
    if (bundle.containsKey("companyCode")) {
      String companyCode;
      companyCode = bundle.getString("companyCode");
      __result.arguments.put("companyCode", companyCode);
    } else {
      __result.arguments.put("companyCode", null);
    }
    if (bundle.containsKey("companyName")) {
      String companyName;
      companyName = bundle.getString("companyName");
      __result.arguments.put("companyName", companyName);
    } else {
      __result.arguments.put("companyName", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static StaffLoginFragmentArgs fromSavedStateHandle(
      androidx.lifecycle.SavedStateHandle savedStateHandle) {
    StaffLoginFragmentArgs __result = new StaffLoginFragmentArgs();
    // Same rules as fromBundle, with values cast to String from the saved state.
    if (savedStateHandle.contains("role")) {
      String role;
      role = (String) savedStateHandle.get("role");
      if (role == null) {
        Logger2.error("Argument \"role\" is marked as non-null but was passed a null value.");
        return null;
      }
      __result.arguments.put("role", role);
    } else {
      Logger2.error("Required argument \"role\" is missing and does not have an android:defaultValue");
      return null;
    }
    if (savedStateHandle.contains("companyCode")) {
      String companyCode;
      companyCode = (String) savedStateHandle.get("companyCode");
      __result.arguments.put("companyCode", companyCode);
    } else {
      __result.arguments.put("companyCode", null);
    }
    if (savedStateHandle.contains("companyName")) {
      String companyName;
      companyName = (String) savedStateHandle.get("companyName");
      __result.arguments.put("companyName", companyName);
    } else {
      __result.arguments.put("companyName", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getRole() {
    return (String) arguments.get("role");
  }

  @SuppressWarnings("unchecked")
  public String getCompanyCode() {
    return (String) arguments.get("companyCode");
  }

  @SuppressWarnings("unchecked")
  public String getCompanyName() {
    return (String) arguments.get("companyName");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // role is written only when its key exists, while the optional keys always are, as null if
    // missing. A Builder given a null role still stores the key, so the bundle carries a null role
    // and fromBundle on it returns null.
    if (arguments.containsKey("role")) {
      String role = (String) arguments.get("role");
      __result.putString("role", role);
    }
    if (arguments.containsKey("companyCode")) {
      String companyCode = (String) arguments.get("companyCode");
      __result.putString("companyCode", companyCode);
    } else {
      __result.putString("companyCode", null);
    }
    if (arguments.containsKey("companyName")) {
      String companyName = (String) arguments.get("companyName");
      __result.putString("companyName", companyName);
    } else {
      __result.putString("companyName", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public androidx.lifecycle.SavedStateHandle toSavedStateHandle() {
    androidx.lifecycle.SavedStateHandle __result = new androidx.lifecycle.SavedStateHandle();
    // Mirrors toBundle on a fresh SavedStateHandle.
    if (arguments.containsKey("role")) {
      String role = (String) arguments.get("role");
      __result.set("role", role);
    }
    if (arguments.containsKey("companyCode")) {
      String companyCode = (String) arguments.get("companyCode");
      __result.set("companyCode", companyCode);
    } else {
      __result.set("companyCode", null);
    }
    if (arguments.containsKey("companyName")) {
      String companyName = (String) arguments.get("companyName");
      __result.set("companyName", companyName);
    } else {
      __result.set("companyName", null);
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
    StaffLoginFragmentArgs that = (StaffLoginFragmentArgs) object;
    // Presence and value must both match for each argument; a missing key and a null-valued key
    // compare unequal.
    if (arguments.containsKey("role") != that.arguments.containsKey("role")) {
      return false;
    }
    if (getRole() != null ? !getRole().equals(that.getRole()) : that.getRole() != null) {
      return false;
    }
    if (arguments.containsKey("companyCode") != that.arguments.containsKey("companyCode")) {
      return false;
    }
    if (getCompanyCode() != null ? !getCompanyCode().equals(that.getCompanyCode()) : that.getCompanyCode() != null) {
      return false;
    }
    if (arguments.containsKey("companyName") != that.arguments.containsKey("companyName")) {
      return false;
    }
    if (getCompanyName() != null ? !getCompanyName().equals(that.getCompanyName()) : that.getCompanyName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the three values in order, starting from 1 and multiplying by 31 at each step; with
    // all values null the result is 29791.
    result = 31 * result + (getRole() != null ? getRole().hashCode() : 0);
    result = 31 * result + (getCompanyCode() != null ? getCompanyCode().hashCode() : 0);
    result = 31 * result + (getCompanyName() != null ? getCompanyName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StaffLoginFragmentArgs{"
        + "role=" + getRole()
        + ", companyCode=" + getCompanyCode()
        + ", companyName=" + getCompanyName()
        + "}";
  }

  /** Builds the arguments the way Safe Args does: required ones in the constructor, the rest by setters. */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * All three values are stored as given, null included, so the built instance always contains
     * every key.
     */
    public Builder(String role, String companyCode, String companyName) {
      this.arguments.put("role", role);
      this.arguments.put("companyCode", companyCode);
      this.arguments.put("companyName", companyName);
    }

    /**
     * Each call copies the current map into a new instance, so repeated builds are independent.
     */
    public StaffLoginFragmentArgs build() {
      return new StaffLoginFragmentArgs(arguments);
    }
  }
}
