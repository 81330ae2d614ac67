/*
 * Carries the two string arguments, companyCode and identifier, in a private map and converts them
 * to and from a Bundle or a SavedStateHandle. Both parsers need each key to be present with a
 * non-null value. On the first key that fails, they pass a message to Logger2.error and return
 * null instead of an object. The Builder fills the same map directly with no checks. equals,
 * hashCode and toString all read the values back through the getters.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import java.util.HashMap;

import util.Logger2;

public class ForgotPasswordFragmentArgs {
  /**
   * Raw map from argument name to value. The getters cast on every read, so each key must only
   * ever hold a String.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ForgotPasswordFragmentArgs() {
  }

  // The int parameter is not used.
  public ForgotPasswordFragmentArgs(HashMap argumentsMap, int ignored) {
    // The private constructor copies the entries, so later changes to argumentsMap do not reach
    // this object.
    this(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  private ForgotPasswordFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ForgotPasswordFragmentArgs fromBundle(Bundle bundle) {
    // Starts empty and is returned only once both keys have passed, so callers get either a
    // complete object or null, never a half-filled one.
    ForgotPasswordFragmentArgs __result = new ForgotPasswordFragmentArgs();
    // Bundle resolves parcelled values with its class loader, so it is set to this app's loader
    // before any value is read.
    bundle.setClassLoader(ForgotPasswordFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("companyCode")) {
      String companyCode;
      // Bundle.getString also yields null when the stored value is not a String, so a wrongly
      // typed value falls into the null branch below.
      companyCode = bundle.getString("companyCode");
      // A key that is present but maps to null, as after putString("companyCode", null), is
      // rejected the same way as a missing key.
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
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static ForgotPasswordFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    // Mirrors fromBundle step for step, minus the class loader, since a SavedStateHandle holds
    // plain objects.
    ForgotPasswordFragmentArgs __result = new ForgotPasswordFragmentArgs();
    if (savedStateHandle.contains("companyCode")) {
      String companyCode;
      // get is generic and the target here is String, so a non-String value throws
      // ClassCastException instead of coming back as null.
      companyCode = savedStateHandle.get("companyCode");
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
      identifier = savedStateHandle.get("identifier");
      if (identifier == null) {
        Logger2.error("Argument \"identifier\" is marked as non-null but was passed a null value.");
        return null;
      }
      __result.arguments.put("identifier", identifier);
    } else {
      Logger2.error("Required argument \"identifier\" is missing and does not have an android:defaultValue");
      return null;
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getCompanyCode() {
    // Null only for an object built by a Builder given a null companyCode. Parsed objects always
    // hold a non-null value.
    return (String) arguments.get("companyCode");
  }

  @SuppressWarnings("unchecked")
  public String getIdentifier() {
    return (String) arguments.get("identifier");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Keys absent from the map are left out of the bundle rather than written as null. With both
    // values present and non-null, fromBundle on the result gives an equal object.
    if (arguments.containsKey("companyCode")) {
      String companyCode = (String) arguments.get("companyCode");
      __result.putString("companyCode", companyCode);
    }
    if (arguments.containsKey("identifier")) {
      String identifier = (String) arguments.get("identifier");
      __result.putString("identifier", identifier);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("companyCode")) {
      String companyCode = (String) arguments.get("companyCode");
      __result.set("companyCode", companyCode);
    }
    if (arguments.containsKey("identifier")) {
      String identifier = (String) arguments.get("identifier");
      __result.set("identifier", identifier);
    }
    return __result;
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
    ForgotPasswordFragmentArgs that = (ForgotPasswordFragmentArgs) object;
    // If one object holds a key and the other does not, they are unequal even when both getters
    // return null.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With both values null, the result is 31 * (31 * 1 + 0) + 0 = 961.
    result = 31 * result + (getCompanyCode() != null ? getCompanyCode().hashCode() : 0);
    result = 31 * result + (getIdentifier() != null ? getIdentifier().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ForgotPasswordFragmentArgs{"
        + "companyCode=" + getCompanyCode()
        + ", identifier=" + getIdentifier()
        + "}";
  }

  /** Builds the arguments the way Safe Args does: required ones in the constructor, the rest by setters. */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(String companyCode, String identifier) {
      // Values are stored as given, nulls included. Unlike the parsers, nothing is checked here.
      this.arguments.put("companyCode", companyCode);
      this.arguments.put("identifier", identifier);
    }

    public ForgotPasswordFragmentArgs build() {
      // The constructor copies the builder's map, so calling build again gives a separate, equal
      // object.
      return new ForgotPasswordFragmentArgs(arguments);
    }
  }
}
