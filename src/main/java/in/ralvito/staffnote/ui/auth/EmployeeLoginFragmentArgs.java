/*
 * Holds the five string arguments of the employee login screen in a HashMap keyed by name, and
 * moves them between Bundle, SavedStateHandle, typed getters and a Builder. Both factory methods
 * store every key, with null for any the source lacks, and both writers emit all five keys, so a
 * round trip through either store yields an equal object. Builder takes all five values in its
 * constructor, and build copies its map into a new instance through the private map constructor.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import java.util.HashMap;

public class EmployeeLoginFragmentArgs {
  /**
   * Map from argument name to String or null; after either factory method or build it holds all
   * five keys.
   */
  private final HashMap arguments = new HashMap();

  private EmployeeLoginFragmentArgs() {
  }

  /**
   * Copies the given map as it stands and ignores the int. Keys the map lacks read back as null,
   * and extra keys are kept but never read by the getters, equals or hashCode.
   */
  public EmployeeLoginFragmentArgs(HashMap argumentsMap, int unused) {
    this(argumentsMap);
  }

  private EmployeeLoginFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later changes to the caller's map do not reach this object.
    arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public String getCompanyCode() {
    // Returns null both for a missing key and for one stored as null.
    return (String) arguments.get("companyCode");
  }

  @SuppressWarnings("unchecked")
  public String getCompanyName() {
    return (String) arguments.get("companyName");
  }

  @SuppressWarnings("unchecked")
  public String getCompanyLogo() {
    return (String) arguments.get("companyLogo");
  }

  @SuppressWarnings("unchecked")
  public String getCompanyLoginMethod() {
    return (String) arguments.get("companyLoginMethod");
  }

  @SuppressWarnings("unchecked")
  public String getCompanyLoginMethods() {
    return (String) arguments.get("companyLoginMethods");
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
    EmployeeLoginFragmentArgs that = (EmployeeLoginFragmentArgs) object;
    // Checks presence and then value for each key. Two objects built through the public
    // constructor with different key sets can be unequal here even when every getter returns null
    // on both.
    if (arguments.containsKey("companyCode") != that.arguments.containsKey("companyCode")) {
      return false;
    }
    // Null-safe comparison: two nulls match, and a null against a string does not.
    if (getCompanyCode() != null ? !getCompanyCode().equals(that.getCompanyCode()) : that.getCompanyCode() != null) {
      return false;
    }
    if (arguments.containsKey("companyName") != that.arguments.containsKey("companyName")) {
      return false;
    }
    if (getCompanyName() != null ? !getCompanyName().equals(that.getCompanyName()) : that.getCompanyName() != null) {
      return false;
    }
    if (arguments.containsKey("companyLogo") != that.arguments.containsKey("companyLogo")) {
      return false;
    }
    if (getCompanyLogo() != null ? !getCompanyLogo().equals(that.getCompanyLogo()) : that.getCompanyLogo() != null) {
      return false;
    }
    if (arguments.containsKey("companyLoginMethod") != that.arguments.containsKey("companyLoginMethod")) {
      return false;
    }
    if (getCompanyLoginMethod() != null ? !getCompanyLoginMethod().equals(that.getCompanyLoginMethod()) : that.getCompanyLoginMethod() != null) {
      return false;
    }
    if (arguments.containsKey("companyLoginMethods") != that.arguments.containsKey("companyLoginMethods")) {
      return false;
    }
    if (getCompanyLoginMethods() != null ? !getCompanyLoginMethods().equals(that.getCompanyLoginMethods()) : that.getCompanyLoginMethods() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the five fields in the order equals checks them, using a 31 multiplier. With all five
    // null the result is 31^5 = 28629151, which fits in an int without wrapping.
    int result = 1;
    result = 31 * result + (getCompanyCode() != null ? getCompanyCode().hashCode() : 0);
    result = 31 * result + (getCompanyName() != null ? getCompanyName().hashCode() : 0);
    result = 31 * result + (getCompanyLogo() != null ? getCompanyLogo().hashCode() : 0);
    result = 31 * result + (getCompanyLoginMethod() != null ? getCompanyLoginMethod().hashCode() : 0);
    result = 31 * result + (getCompanyLoginMethods() != null ? getCompanyLoginMethods().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    // Null fields show as null in the output.
    return "EmployeeLoginFragmentArgs{"
        + "companyCode=" + getCompanyCode()
        + ", companyName=" + getCompanyName()
        + ", companyLogo=" + getCompanyLogo()
        + ", companyLoginMethod=" + getCompanyLoginMethod()
        + ", companyLoginMethods=" + getCompanyLoginMethods()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    // Writes all five keys, null where the map lacks one, so fromBundle on the result restores
    // every field.
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("companyCode")) {
      String companyCode = (String) arguments.get("companyCode");
      __outBundle.putString("companyCode", companyCode);
    } else {
      __outBundle.putString("companyCode", null);
    }
    if (arguments.containsKey("companyName")) {
      String companyName = (String) arguments.get("companyName");
      __outBundle.putString("companyName", companyName);
    } else {
      __outBundle.putString("companyName", null);
    }
    if (arguments.containsKey("companyLogo")) {
      String companyLogo = (String) arguments.get("companyLogo");
      __outBundle.putString("companyLogo", companyLogo);
    } else {
      __outBundle.putString("companyLogo", null);
    }
    if (arguments.containsKey("companyLoginMethod")) {
      String companyLoginMethod = (String) arguments.get("companyLoginMethod");
      __outBundle.putString("companyLoginMethod", companyLoginMethod);
    } else {
      __outBundle.putString("companyLoginMethod", null);
    }
    if (arguments.containsKey("companyLoginMethods")) {
      String companyLoginMethods = (String) arguments.get("companyLoginMethods");
      __outBundle.putString("companyLoginMethods", companyLoginMethods);
    } else {
      __outBundle.putString("companyLoginMethods", null);
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle for a new SavedStateHandle, so fromSavedStateHandle on it returns an equal
    // object.
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("companyCode")) {
      String companyCode = (String) arguments.get("companyCode");
      __outSavedStateHandle.set("companyCode", companyCode);
    } else {
      __outSavedStateHandle.set("companyCode", null);
    }
    if (arguments.containsKey("companyName")) {
      String companyName = (String) arguments.get("companyName");
      __outSavedStateHandle.set("companyName", companyName);
    } else {
      __outSavedStateHandle.set("companyName", null);
    }
    if (arguments.containsKey("companyLogo")) {
      String companyLogo = (String) arguments.get("companyLogo");
      __outSavedStateHandle.set("companyLogo", companyLogo);
    } else {
      __outSavedStateHandle.set("companyLogo", null);
    }
    if (arguments.containsKey("companyLoginMethod")) {
      String companyLoginMethod = (String) arguments.get("companyLoginMethod");
      __outSavedStateHandle.set("companyLoginMethod", companyLoginMethod);
    } else {
      __outSavedStateHandle.set("companyLoginMethod", null);
    }
    if (arguments.containsKey("companyLoginMethods")) {
      String companyLoginMethods = (String) arguments.get("companyLoginMethods");
      __outSavedStateHandle.set("companyLoginMethods", companyLoginMethods);
    } else {
      __outSavedStateHandle.set("companyLoginMethods", null);
    }
    return __outSavedStateHandle;
  }

  @SuppressWarnings("unchecked")
  public static EmployeeLoginFragmentArgs fromBundle(Bundle bundle) {
    EmployeeLoginFragmentArgs __result = new EmployeeLoginFragmentArgs();
    // Set before reading, so unparcelling uses this app's class loader.
    bundle.setClassLoader(EmployeeLoginFragmentArgs.class.getClassLoader());
    // Each missing key is stored as null, so the result has all five keys even when built from an
    // empty bundle.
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
    if (bundle.containsKey("companyLogo")) {
      String companyLogo;
      companyLogo = bundle.getString("companyLogo");
      __result.arguments.put("companyLogo", companyLogo);
    } else {
      __result.arguments.put("companyLogo", null);
    }
    if (bundle.containsKey("companyLoginMethod")) {
      String companyLoginMethod;
      companyLoginMethod = bundle.getString("companyLoginMethod");
      __result.arguments.put("companyLoginMethod", companyLoginMethod);
    } else {
      __result.arguments.put("companyLoginMethod", null);
    }
    if (bundle.containsKey("companyLoginMethods")) {
      String companyLoginMethods;
      companyLoginMethods = bundle.getString("companyLoginMethods");
      __result.arguments.put("companyLoginMethods", companyLoginMethods);
    } else {
      __result.arguments.put("companyLoginMethods", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static EmployeeLoginFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    // Values present in the handle are cast to String; a value of another type throws
    // ClassCastException.
    EmployeeLoginFragmentArgs __result = new EmployeeLoginFragmentArgs();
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
    if (savedStateHandle.contains("companyLogo")) {
      String companyLogo;
      companyLogo = (String) savedStateHandle.get("companyLogo");
      __result.arguments.put("companyLogo", companyLogo);
    } else {
      __result.arguments.put("companyLogo", null);
    }
    if (savedStateHandle.contains("companyLoginMethod")) {
      String companyLoginMethod;
      companyLoginMethod = (String) savedStateHandle.get("companyLoginMethod");
      __result.arguments.put("companyLoginMethod", companyLoginMethod);
    } else {
      __result.arguments.put("companyLoginMethod", null);
    }
    if (savedStateHandle.contains("companyLoginMethods")) {
      String companyLoginMethods;
      companyLoginMethods = (String) savedStateHandle.get("companyLoginMethods");
      __result.arguments.put("companyLoginMethods", companyLoginMethods);
    } else {
      __result.arguments.put("companyLoginMethods", null);
    }
    return __result;
  }

  /** Builds the arguments the way Safe Args does: required ones in the constructor, the rest by setters. */
  public static final class Builder {
    /**
     * Collects the values until build; build hands this map to a constructor that copies it, so
     * the built args do not share it.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Stores all five values, nulls included, so build always yields an object with every key
     * present.
     */
    public Builder(String companyCode, String companyName, String companyLogo, String companyLoginMethod, String companyLoginMethods) {
      this.arguments.put("companyCode", companyCode);
      this.arguments.put("companyName", companyName);
      this.arguments.put("companyLogo", companyLogo);
      this.arguments.put("companyLoginMethod", companyLoginMethod);
      this.arguments.put("companyLoginMethods", companyLoginMethods);
    }

    public EmployeeLoginFragmentArgs build() {
      // Each call returns a new object copied from the current map.
      return new EmployeeLoginFragmentArgs(arguments);
    }
  }
}
