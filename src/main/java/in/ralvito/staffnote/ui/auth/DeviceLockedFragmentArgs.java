/*
 * Holds the seven arguments of the device-locked screen in a HashMap keyed by argument name, and
 * converts them between Bundle, SavedStateHandle and typed getters. fromBundle and
 * fromSavedStateHandle always put every key, writing null for a missing string and false for a
 * missing selfRelease, so each getter finds its key. toBundle and toSavedStateHandle write all
 * seven keys back the same way. Because equals and hashCode compare by value, a round trip through
 * either store gives an equal object.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import java.util.HashMap;

public class DeviceLockedFragmentArgs {
  /**
   * Raw map from argument name to value: six entries are String or null, and selfRelease is a
   * Boolean.
   */
  private final HashMap arguments = new HashMap();

  private DeviceLockedFragmentArgs() {
  }

  private DeviceLockedFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  /**
   * Reads each key if present and otherwise stores the default. For example, a bundle holding only
   * deviceName still yields selfRelease false and null for the other five strings.
   */
  public static DeviceLockedFragmentArgs fromBundle(Bundle bundle) {
    DeviceLockedFragmentArgs __result = new DeviceLockedFragmentArgs();
    // Set before any read, so the bundle unparcels its contents with this app's class loader.
    bundle.setClassLoader(DeviceLockedFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("deviceName")) {
      String deviceName;
      deviceName = bundle.getString("deviceName");
      __result.arguments.put("deviceName", deviceName);
    } else {
      __result.arguments.put("deviceName", null);
    }
    if (bundle.containsKey("lastSeen")) {
      String lastSeen;
      lastSeen = bundle.getString("lastSeen");
      __result.arguments.put("lastSeen", lastSeen);
    } else {
      __result.arguments.put("lastSeen", null);
    }
    if (bundle.containsKey("contactEmail")) {
      String contactEmail;
      contactEmail = bundle.getString("contactEmail");
      __result.arguments.put("contactEmail", contactEmail);
    } else {
      __result.arguments.put("contactEmail", null);
    }
    if (bundle.containsKey("contactPhone")) {
      String contactPhone;
      contactPhone = bundle.getString("contactPhone");
      __result.arguments.put("contactPhone", contactPhone);
    } else {
      __result.arguments.put("contactPhone", null);
    }
    // A missing selfRelease becomes false rather than null, which getSelfRelease relies on when it
    // unboxes.
    if (bundle.containsKey("selfRelease")) {
      boolean selfRelease;
      selfRelease = bundle.getBoolean("selfRelease");
      __result.arguments.put("selfRelease", selfRelease);
    } else {
      __result.arguments.put("selfRelease", false);
    }
    if (bundle.containsKey("companyCode")) {
      String companyCode;
      companyCode = bundle.getString("companyCode");
      __result.arguments.put("companyCode", companyCode);
    } else {
      __result.arguments.put("companyCode", null);
    }
    if (bundle.containsKey("identifier")) {
      String identifier;
      identifier = bundle.getString("identifier");
      __result.arguments.put("identifier", identifier);
    } else {
      __result.arguments.put("identifier", null);
    }
    return __result;
  }

  /**
   * Uses the same defaults as fromBundle but reads from a SavedStateHandle; present values are
   * cast, so a key holding a different type throws ClassCastException.
   */
  public static DeviceLockedFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    DeviceLockedFragmentArgs __result = new DeviceLockedFragmentArgs();
    if (savedStateHandle.contains("deviceName")) {
      String deviceName;
      deviceName = (String) savedStateHandle.get("deviceName");
      __result.arguments.put("deviceName", deviceName);
    } else {
      __result.arguments.put("deviceName", null);
    }
    if (savedStateHandle.contains("lastSeen")) {
      String lastSeen;
      lastSeen = (String) savedStateHandle.get("lastSeen");
      __result.arguments.put("lastSeen", lastSeen);
    } else {
      __result.arguments.put("lastSeen", null);
    }
    if (savedStateHandle.contains("contactEmail")) {
      String contactEmail;
      contactEmail = (String) savedStateHandle.get("contactEmail");
      __result.arguments.put("contactEmail", contactEmail);
    } else {
      __result.arguments.put("contactEmail", null);
    }
    if (savedStateHandle.contains("contactPhone")) {
      String contactPhone;
      contactPhone = (String) savedStateHandle.get("contactPhone");
      __result.arguments.put("contactPhone", contactPhone);
    } else {
      __result.arguments.put("contactPhone", null);
    }
    if (savedStateHandle.contains("selfRelease")) {
      boolean selfRelease;
      // The cast is unboxed to boolean, so a present selfRelease key must hold a non-null Boolean;
      // a null value cannot be unboxed and throws NullPointerException.
      selfRelease = (Boolean) savedStateHandle.get("selfRelease");
      __result.arguments.put("selfRelease", selfRelease);
    } else {
      __result.arguments.put("selfRelease", false);
    }
    if (savedStateHandle.contains("companyCode")) {
      String companyCode;
      companyCode = (String) savedStateHandle.get("companyCode");
      __result.arguments.put("companyCode", companyCode);
    } else {
      __result.arguments.put("companyCode", null);
    }
    if (savedStateHandle.contains("identifier")) {
      String identifier;
      identifier = (String) savedStateHandle.get("identifier");
      __result.arguments.put("identifier", identifier);
    } else {
      __result.arguments.put("identifier", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getDeviceName() {
    // Returns null both when the key was missing from the source and when it was stored as null;
    // callers cannot tell the two apart.
    return (String) arguments.get("deviceName");
  }

  @SuppressWarnings("unchecked")
  public String getLastSeen() {
    return (String) arguments.get("lastSeen");
  }

  @SuppressWarnings("unchecked")
  public String getContactEmail() {
    return (String) arguments.get("contactEmail");
  }

  @SuppressWarnings("unchecked")
  public String getContactPhone() {
    return (String) arguments.get("contactPhone");
  }

  @SuppressWarnings("unchecked")
  public boolean getSelfRelease() {
    // Unboxes the stored Boolean; on instances built by the two factory methods the key is always
    // present and non-null.
    return (boolean) arguments.get("selfRelease");
  }

  @SuppressWarnings("unchecked")
  public String getCompanyCode() {
    return (String) arguments.get("companyCode");
  }

  @SuppressWarnings("unchecked")
  public String getIdentifier() {
    return (String) arguments.get("identifier");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Comparing getClass rather than using instanceof keeps a subclass instance from ever
    // equalling a plain DeviceLockedFragmentArgs.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DeviceLockedFragmentArgs that = (DeviceLockedFragmentArgs) object;
    // Key presence is compared before each value; for objects from the factories every key is
    // present on both sides, so only the value checks decide.
    if (arguments.containsKey("deviceName") != that.arguments.containsKey("deviceName")) {
      return false;
    }
    // Null-safe comparison: two nulls match, and a null against a string does not.
    if (getDeviceName() != null ? !getDeviceName().equals(that.getDeviceName()) : that.getDeviceName() != null) {
      return false;
    }
    if (arguments.containsKey("lastSeen") != that.arguments.containsKey("lastSeen")) {
      return false;
    }
    if (getLastSeen() != null ? !getLastSeen().equals(that.getLastSeen()) : that.getLastSeen() != null) {
      return false;
    }
    if (arguments.containsKey("contactEmail") != that.arguments.containsKey("contactEmail")) {
      return false;
    }
    if (getContactEmail() != null ? !getContactEmail().equals(that.getContactEmail()) : that.getContactEmail() != null) {
      return false;
    }
    if (arguments.containsKey("contactPhone") != that.arguments.containsKey("contactPhone")) {
      return false;
    }
    if (getContactPhone() != null ? !getContactPhone().equals(that.getContactPhone()) : that.getContactPhone() != null) {
      return false;
    }
    if (arguments.containsKey("selfRelease") != that.arguments.containsKey("selfRelease")) {
      return false;
    }
    // Compared as unboxed primitives, with no null branch.
    if (getSelfRelease() != that.getSelfRelease()) {
      return false;
    }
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
    // Hashes the same fields that equals compares, in the same order, using a 31 multiplier. With
    // every string null and selfRelease false, the seven steps give 31^7, which wraps in int to
    // 1742810335. With selfRelease true, 31^2 is added, giving 1742811296.
    int result = 1;
    result = 31 * result + (getDeviceName() != null ? getDeviceName().hashCode() : 0);
    result = 31 * result + (getLastSeen() != null ? getLastSeen().hashCode() : 0);
    result = 31 * result + (getContactEmail() != null ? getContactEmail().hashCode() : 0);
    result = 31 * result + (getContactPhone() != null ? getContactPhone().hashCode() : 0);
    result = 31 * result + (getSelfRelease() ? 1 : 0);
    result = 31 * result + (getCompanyCode() != null ? getCompanyCode().hashCode() : 0);
    result = 31 * result + (getIdentifier() != null ? getIdentifier().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Null strings print as null, and selfRelease prints as true or false.
    return "DeviceLockedFragmentArgs{"
        + "deviceName=" + getDeviceName()
        + ", lastSeen=" + getLastSeen()
        + ", contactEmail=" + getContactEmail()
        + ", contactPhone=" + getContactPhone()
        + ", selfRelease=" + getSelfRelease()
        + ", companyCode=" + getCompanyCode()
        + ", identifier=" + getIdentifier()
        + "}";
  }

  /**
   * Writes every key, using null or false where the map lacks one, so fromBundle on the result
   * finds all seven keys and rebuilds an equal object.
   */
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("deviceName")) {
      String deviceName = (String) arguments.get("deviceName");
      __result.putString("deviceName", deviceName);
    } else {
      __result.putString("deviceName", null);
    }
    if (arguments.containsKey("lastSeen")) {
      String lastSeen = (String) arguments.get("lastSeen");
      __result.putString("lastSeen", lastSeen);
    } else {
      __result.putString("lastSeen", null);
    }
    if (arguments.containsKey("contactEmail")) {
      String contactEmail = (String) arguments.get("contactEmail");
      __result.putString("contactEmail", contactEmail);
    } else {
      __result.putString("contactEmail", null);
    }
    if (arguments.containsKey("contactPhone")) {
      String contactPhone = (String) arguments.get("contactPhone");
      __result.putString("contactPhone", contactPhone);
    } else {
      __result.putString("contactPhone", null);
    }
    if (arguments.containsKey("selfRelease")) {
      boolean selfRelease = (boolean) arguments.get("selfRelease");
      __result.putBoolean("selfRelease", selfRelease);
    } else {
      __result.putBoolean("selfRelease", false);
    }
    if (arguments.containsKey("companyCode")) {
      String companyCode = (String) arguments.get("companyCode");
      __result.putString("companyCode", companyCode);
    } else {
      __result.putString("companyCode", null);
    }
    if (arguments.containsKey("identifier")) {
      String identifier = (String) arguments.get("identifier");
      __result.putString("identifier", identifier);
    } else {
      __result.putString("identifier", null);
    }
    return __result;
  }

  /**
   * Mirrors toBundle for a fresh SavedStateHandle, again setting all seven keys, so
   * fromSavedStateHandle on it returns an equal object; selfRelease is stored boxed, which the
   * cast in fromSavedStateHandle expects.
   */
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("deviceName")) {
      String deviceName = (String) arguments.get("deviceName");
      __result.set("deviceName", deviceName);
    } else {
      __result.set("deviceName", null);
    }
    if (arguments.containsKey("lastSeen")) {
      String lastSeen = (String) arguments.get("lastSeen");
      __result.set("lastSeen", lastSeen);
    } else {
      __result.set("lastSeen", null);
    }
    if (arguments.containsKey("contactEmail")) {
      String contactEmail = (String) arguments.get("contactEmail");
      __result.set("contactEmail", contactEmail);
    } else {
      __result.set("contactEmail", null);
    }
    if (arguments.containsKey("contactPhone")) {
      String contactPhone = (String) arguments.get("contactPhone");
      __result.set("contactPhone", contactPhone);
    } else {
      __result.set("contactPhone", null);
    }
    if (arguments.containsKey("selfRelease")) {
      boolean selfRelease = (boolean) arguments.get("selfRelease");
      __result.set("selfRelease", selfRelease);
    } else {
      __result.set("selfRelease", false);
    }
    if (arguments.containsKey("companyCode")) {
      String companyCode = (String) arguments.get("companyCode");
      __result.set("companyCode", companyCode);
    } else {
      __result.set("companyCode", null);
    }
    if (arguments.containsKey("identifier")) {
      String identifier = (String) arguments.get("identifier");
      __result.set("identifier", identifier);
    } else {
      __result.set("identifier", null);
    }
    return __result;
  }
}
