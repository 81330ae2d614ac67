/*
 * Holds the password screen's navigation arguments in a string-keyed map: companyCode and
 * identifier are required, and loginMethod is optional. Instances come from a Bundle or
 * SavedStateHandle, whose factories log and return null for a missing or null required value, or
 * from the Builder. toBundle and toSavedStateHandle write the map back out, so an instance
 * round-trips through either form. Equality and hashing compare the three values.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.Bundle;

import java.util.HashMap;

import util.Logger2;

public class PasswordFragmentArgs {
  /**
   * Maps each argument name to its String value. A key may be present with a null value, which
   * equals treats differently from an absent key.
   */
  private final HashMap arguments = new HashMap();

  private PasswordFragmentArgs() {
  }

  /**
   * The int parameter is never read; this only exposes the private map-copying constructor.
   */
  public PasswordFragmentArgs(HashMap argumentsMap, int ignored) {
    this(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  private PasswordFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the caller's map, such as further Builder setter
    // calls, do not alter this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static PasswordFragmentArgs fromBundle(Bundle bundle) {
    PasswordFragmentArgs __result = new PasswordFragmentArgs();
    // Sets the loader used if the bundle must unparcel its contents for the reads below.
    bundle.setClassLoader(PasswordFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("companyCode")) {
      String companyCode;
      companyCode = bundle.getString("companyCode");
      // A key that is present but holds null is rejected just like a missing key, so a caller must
      // check for a null return.
      if (companyCode == null) {
        Logger2.error("Argument \"companyCode\" is marked as non-null but was passed a null value.");
        return null;
      }
      __result.arguments.put("companyCode", companyCode);
    } else {
      Logger2.error("Required argument \"companyCode\" is missing and does not have an android:defaultValue");
      return null;
    }
    if (bundle.containsKey("identifier")) {
      String identifier;
      identifier = bundle.getString("identifier");
      if (identifier == null) {
        Logger2.error("Argument \"identifier\" is marked as non-null but was passed a null value.");
        return null;
      }
      __result.arguments.put("identifier", identifier);
    } else {
      Logger2.error("Required argument \"identifier\" is missing and does not have an android:defaultValue");
      return null;
    }
    // When loginMethod is absent it is still stored as a null entry, so containsKey reports it
    // present and toBundle writes it back.
    if (bundle.containsKey("loginMethod")) {
      String loginMethod;
      loginMethod = bundle.getString("loginMethod");
      __result.arguments.put("loginMethod", loginMethod);
    } else {
      __result.arguments.put("loginMethod", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static PasswordFragmentArgs fromSavedStateHandle(
      androidx.lifecycle.SavedStateHandle savedStateHandle) {
    PasswordFragmentArgs __result = new PasswordFragmentArgs();
    // Same rules as fromBundle, with values read from the saved state and cast to String.
    if (savedStateHandle.contains("companyCode")) {
      String companyCode;
      companyCode = (String) savedStateHandle.get("companyCode");
      if (companyCode == null) {
        Logger2.error("Argument \"companyCode\" is marked as non-null but was passed a null value.");
        return null;
      }
      __result.arguments.put("companyCode", companyCode);
    } else {
      Logger2.error("Required argument \"companyCode\" is missing and does not have an android:defaultValue");
      return null;
    }
    if (savedStateHandle.contains("identifier")) {
      String identifier;
      identifier = (String) savedStateHandle.get("identifier");
      if (identifier == null) {
        Logger2.error("Argument \"identifier\" is marked as non-null but was passed a null value.");
        return null;
      }
      __result.arguments.put("identifier", identifier);
    } else {
      Logger2.error("Required argument \"identifier\" is missing and does not have an android:defaultValue");
      return null;
    }
    if (savedStateHandle.contains("loginMethod")) {
      String loginMethod;
      loginMethod = (String) savedStateHandle.get("loginMethod");
      __result.arguments.put("loginMethod", loginMethod);
    } else {
      __result.arguments.put("loginMethod", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getCompanyCode() {
    return (String) arguments.get("companyCode");
  }

  @SuppressWarnings("unchecked")
  public String getIdentifier() {
    return (String) arguments.get("identifier");
  }

  @SuppressWarnings("unchecked")
  public String getLoginMethod() {
    return (String) arguments.get("loginMethod");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Required keys are written only if present in the map. An instance from a Builder whose
    // setCompanyCode was never called gives a bundle without companyCode, and fromBundle on that
    // bundle returns null.
    if (arguments.containsKey("companyCode")) {
      String companyCode = (String) arguments.get("companyCode");
      __result.putString("companyCode", companyCode);
    }
    if (arguments.containsKey("identifier")) {
      String identifier = (String) arguments.get("identifier");
      __result.putString("identifier", identifier);
    }
    if (arguments.containsKey("loginMethod")) {
      String loginMethod = (String) arguments.get("loginMethod");
      __result.putString("loginMethod", loginMethod);
    } else {
      __result.putString("loginMethod", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public androidx.lifecycle.SavedStateHandle toSavedStateHandle() {
    androidx.lifecycle.SavedStateHandle __result = new androidx.lifecycle.SavedStateHandle();
    // Mirrors toBundle, setting the same keys on a fresh SavedStateHandle.
    if (arguments.containsKey("companyCode")) {
      String companyCode = (String) arguments.get("companyCode");
      __result.set("companyCode", companyCode);
    }
    if (arguments.containsKey("identifier")) {
      String identifier = (String) arguments.get("identifier");
      __result.set("identifier", identifier);
    }
    if (arguments.containsKey("loginMethod")) {
      String loginMethod = (String) arguments.get("loginMethod");
      __result.set("loginMethod", loginMethod);
    } else {
      __result.set("loginMethod", null);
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
    PasswordFragmentArgs that = (PasswordFragmentArgs) object;
    // Each argument must match in presence as well as value, so an absent key and a key holding
    // null compare unequal even though both getters return null.
    if (arguments.containsKey("companyCode") != that.arguments.containsKey("companyCode")) {
      return false;
    }
    if (getCompanyCode() != null ? !getCompanyCode().equals(that.getCompanyCode()) : that.getCompanyCode() != null) {
      return false;
    }
    if (arguments.containsKey("identifier") != that.arguments.containsKey("identifier")) {
      return false;
    }
    if (getIdentifier() != null ? !getIdentifier().equals(that.getIdentifier()) : that.getIdentifier() != null) {
      return false;
    }
    if (arguments.containsKey("loginMethod") != that.arguments.containsKey("loginMethod")) {
      return false;
    }
    if (getLoginMethod() != null ? !getLoginMethod().equals(that.getLoginMethod()) : that.getLoginMethod() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the values only, which stays consistent with equals since equal objects have equal
    // values; with all three null the result is 31 * (31 * (31 * 1)) = 29791.
    result = 31 * result + (getCompanyCode() != null ? getCompanyCode().hashCode() : 0);
    result = 31 * result + (getIdentifier() != null ? getIdentifier().hashCode() : 0);
    result = 31 * result + (getLoginMethod() != null ? getLoginMethod().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PasswordFragmentArgs{"
        + "companyCode=" + getCompanyCode()
        + ", identifier=" + getIdentifier()
        + ", loginMethod=" + getLoginMethod()
        + "}";
  }

  /** Builds the arguments the way Safe Args does: required ones in the constructor, the rest by setters. */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    /**
     * Each setter stores its value as given, null included, and returns the builder for chaining;
     * a value set twice keeps the last one.
     */
    public Builder setCompanyCode(String companyCode) {
      this.arguments.put("companyCode", companyCode);
      return this;
    }

    public Builder setIdentifier(String identifier) {
      this.arguments.put("identifier", identifier);
      return this;
    }

    public Builder setLoginMethod(String loginMethod) {
      this.arguments.put("loginMethod", loginMethod);
      return this;
    }

    /**
     * Each call copies the current map, so one builder can produce several independent instances.
     */
    public PasswordFragmentArgs build() {
      return new PasswordFragmentArgs(arguments);
    }
  }
}
