/*
 * Carries eight navigation arguments in a private map and converts them to and from a Bundle or a
 * SavedStateHandle. companyCode, identifier and purpose are required non-null strings, and channel
 * is a non-null string that defaults to "email". requestId (long) and waitSeconds (int) default to
 * zero, while masked and mobileKey may be null and default to null. Both parsers log through
 * Logger2.error and return null when a required key is missing or any non-null argument is null;
 * otherwise they fill every absent optional key with its default. The Builder sets any subset, and
 * build() fills only the optional defaults.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import java.util.HashMap;

import util.Logger2;

public class OtpFragmentArgs {
  /**
   * After either parser or build(), every optional key is present, so the requestId and
   * waitSeconds getters always find a boxed value to unbox. The required keys are present only if
   * they were parsed or set.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private OtpFragmentArgs() {
  }

  // The int parameter is not used.
  public OtpFragmentArgs(HashMap argumentsMap, int ignored) {
    // Copies the given entries but adds no defaults, so a map without requestId makes getRequestId
    // throw NullPointerException.
    this(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  private OtpFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static OtpFragmentArgs fromBundle(Bundle bundle) {
    // Keys are read in a fixed order, and the first required failure returns null at once, so
    // later keys are not looked at.
    OtpFragmentArgs __result = new OtpFragmentArgs();
    bundle.setClassLoader(OtpFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("companyCode")) {
      String companyCode;
      companyCode = bundle.getString("companyCode");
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
    // purpose is handled exactly like the two keys above it.
    if (bundle.containsKey("purpose")) {
      String purpose;
      purpose = bundle.getString("purpose");
      if (purpose == null) {
        Logger2.error("Argument \"purpose\" is marked as non-null but was passed a null value.");
        return null;
      }
      __result.arguments.put("purpose", purpose);
    } else {
      Logger2.error("Required argument \"purpose\" is missing and does not have an android:defaultValue");
      return null;
    }
    // An absent channel takes the default "email", but a channel present with a null value still
    // rejects the whole bundle.
    if (bundle.containsKey("channel")) {
      String channel;
      channel = bundle.getString("channel");
      if (channel == null) {
        Logger2.error("Argument \"channel\" is marked as non-null but was passed a null value.");
        return null;
      }
      __result.arguments.put("channel", channel);
    } else {
      __result.arguments.put("channel", "email");
    }
    if (bundle.containsKey("requestId")) {
      long requestId;
      // Bundle.getLong returns 0L when the stored value is not a long, so a wrongly typed
      // requestId quietly reads as 0.
      requestId = bundle.getLong("requestId");
      __result.arguments.put("requestId", requestId);
    } else {
      // Must be the literal 0L, which boxes to Long so that the (long) cast in getRequestId can
      // unbox it. A plain 0 would box to Integer and make that cast throw ClassCastException.
      __result.arguments.put("requestId", 0L);
    }
    if (bundle.containsKey("masked")) {
      String masked;
      // Unlike channel, a null masked value is accepted and stored.
      masked = bundle.getString("masked");
      __result.arguments.put("masked", masked);
    } else {
      // Stores the key with a null value rather than leaving it out, so every parsed object holds
      // all eight keys and the key-presence checks in equals agree.
      __result.arguments.put("masked", null);
    }
    if (bundle.containsKey("mobileKey")) {
      String mobileKey;
      mobileKey = bundle.getString("mobileKey");
      __result.arguments.put("mobileKey", mobileKey);
    } else {
      __result.arguments.put("mobileKey", null);
    }
    if (bundle.containsKey("waitSeconds")) {
      int waitSeconds;
      // getInt likewise reads a non-int value as 0.
      waitSeconds = bundle.getInt("waitSeconds");
      __result.arguments.put("waitSeconds", waitSeconds);
    } else {
      __result.arguments.put("waitSeconds", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static OtpFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    // Same rules and order as fromBundle. The differences lie in how the two number arguments are
    // unboxed.
    OtpFragmentArgs __result = new OtpFragmentArgs();
    if (savedStateHandle.contains("companyCode")) {
      String companyCode;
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
    if (savedStateHandle.contains("purpose")) {
      String purpose;
      purpose = savedStateHandle.get("purpose");
      if (purpose == null) {
        Logger2.error("Argument \"purpose\" is marked as non-null but was passed a null value.");
        return null;
      }
      __result.arguments.put("purpose", purpose);
    } else {
      Logger2.error("Required argument \"purpose\" is missing and does not have an android:defaultValue");
      return null;
    }
    if (savedStateHandle.contains("channel")) {
      String channel;
      channel = savedStateHandle.get("channel");
      if (channel == null) {
        Logger2.error("Argument \"channel\" is marked as non-null but was passed a null value.");
        return null;
      }
      __result.arguments.put("channel", channel);
    } else {
      __result.arguments.put("channel", "email");
    }
    if (savedStateHandle.contains("requestId")) {
      long requestId;
      Long requestId_ = savedStateHandle.get("requestId");
      // The Long is unboxed here, so a key stored with null throws NullPointerException instead of
      // falling back to 0. A non-Long value such as an Integer throws ClassCastException on the
      // line above.
      requestId = requestId_;
      __result.arguments.put("requestId", requestId);
    } else {
      __result.arguments.put("requestId", 0L);
    }
    if (savedStateHandle.contains("masked")) {
      String masked;
      masked = savedStateHandle.get("masked");
      __result.arguments.put("masked", masked);
    } else {
      __result.arguments.put("masked", null);
    }
    if (savedStateHandle.contains("mobileKey")) {
      String mobileKey;
      mobileKey = savedStateHandle.get("mobileKey");
      __result.arguments.put("mobileKey", mobileKey);
    } else {
      __result.arguments.put("mobileKey", null);
    }
    if (savedStateHandle.contains("waitSeconds")) {
      int waitSeconds;
      Integer waitSeconds_ = savedStateHandle.get("waitSeconds");
      // Same unboxing as requestId: null throws NullPointerException, and a Long stored under this
      // key throws ClassCastException rather than being narrowed.
      waitSeconds = waitSeconds_;
      __result.arguments.put("waitSeconds", waitSeconds);
    } else {
      __result.arguments.put("waitSeconds", 0);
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
  public String getPurpose() {
    return (String) arguments.get("purpose");
  }

  @SuppressWarnings("unchecked")
  public String getChannel() {
    return (String) arguments.get("channel");
  }

  @SuppressWarnings("unchecked")
  public long getRequestId() {
    // A (long) cast on an Object casts to Long and then unboxes, so the map must hold a Long here.
    // Every construction path in this class puts one there.
    return (long) arguments.get("requestId");
  }

  @SuppressWarnings("unchecked")
  public String getMasked() {
    // May return null, since the parsers and build() default masked to null.
    return (String) arguments.get("masked");
  }

  @SuppressWarnings("unchecked")
  public String getMobileKey() {
    return (String) arguments.get("mobileKey");
  }

  @SuppressWarnings("unchecked")
  public int getWaitSeconds() {
    // Like getRequestId, this needs an Integer in the map; a Long would throw ClassCastException.
    return (int) arguments.get("waitSeconds");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    // Optional keys missing from the map are written with the same defaults the parsers use, while
    // required keys missing from the map are left out.
    Bundle __result = new Bundle();
    if (arguments.containsKey("companyCode")) {
      String companyCode = (String) arguments.get("companyCode");
      __result.putString("companyCode", companyCode);
    }
    if (arguments.containsKey("identifier")) {
      String identifier = (String) arguments.get("identifier");
      __result.putString("identifier", identifier);
    }
    // A missing purpose leaves its key out, so fromBundle on the result returns null. For example,
    // an object from the empty Builder cannot make the round trip.
    if (arguments.containsKey("purpose")) {
      String purpose = (String) arguments.get("purpose");
      __result.putString("purpose", purpose);
    }
    if (arguments.containsKey("channel")) {
      String channel = (String) arguments.get("channel");
      __result.putString("channel", channel);
    } else {
      __result.putString("channel", "email");
    }
    if (arguments.containsKey("requestId")) {
      long requestId = (long) arguments.get("requestId");
      __result.putLong("requestId", requestId);
    } else {
      __result.putLong("requestId", 0L);
    }
    if (arguments.containsKey("masked")) {
      String masked = (String) arguments.get("masked");
      __result.putString("masked", masked);
    } else {
      // Writes the key with a null value. fromBundle accepts null for masked, so the round trip
      // keeps it.
      __result.putString("masked", null);
    }
    if (arguments.containsKey("mobileKey")) {
      String mobileKey = (String) arguments.get("mobileKey");
      __result.putString("mobileKey", mobileKey);
    } else {
      __result.putString("mobileKey", null);
    }
    if (arguments.containsKey("waitSeconds")) {
      int waitSeconds = (int) arguments.get("waitSeconds");
      __result.putInt("waitSeconds", waitSeconds);
    } else {
      __result.putInt("waitSeconds", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Same defaults and omissions as toBundle. It stores boxed Long and Integer values that
    // fromSavedStateHandle can unbox.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("companyCode")) {
      String companyCode = (String) arguments.get("companyCode");
      __result.set("companyCode", companyCode);
    }
    if (arguments.containsKey("identifier")) {
      String identifier = (String) arguments.get("identifier");
      __result.set("identifier", identifier);
    }
    if (arguments.containsKey("purpose")) {
      String purpose = (String) arguments.get("purpose");
      __result.set("purpose", purpose);
    }
    if (arguments.containsKey("channel")) {
      String channel = (String) arguments.get("channel");
      __result.set("channel", channel);
    } else {
      __result.set("channel", "email");
    }
    if (arguments.containsKey("requestId")) {
      long requestId = (long) arguments.get("requestId");
      __result.set("requestId", requestId);
    } else {
      __result.set("requestId", 0L);
    }
    if (arguments.containsKey("masked")) {
      String masked = (String) arguments.get("masked");
      __result.set("masked", masked);
    } else {
      __result.set("masked", null);
    }
    if (arguments.containsKey("mobileKey")) {
      String mobileKey = (String) arguments.get("mobileKey");
      __result.set("mobileKey", mobileKey);
    } else {
      __result.set("mobileKey", null);
    }
    if (arguments.containsKey("waitSeconds")) {
      int waitSeconds = (int) arguments.get("waitSeconds");
      __result.set("waitSeconds", waitSeconds);
    } else {
      __result.set("waitSeconds", 0);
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
    OtpFragmentArgs that = (OtpFragmentArgs) object;
    // For each key, presence must match before the values are compared. A key held by one object
    // but not the other makes them unequal even when both getters return null.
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
    if (arguments.containsKey("purpose") != that.arguments.containsKey("purpose")) {
      return false;
    }
    if (getPurpose() != null ? !getPurpose().equals(that.getPurpose()) : that.getPurpose() != null) {
      return false;
    }
    if (arguments.containsKey("channel") != that.arguments.containsKey("channel")) {
      return false;
    }
    if (getChannel() != null ? !getChannel().equals(that.getChannel()) : that.getChannel() != null) {
      return false;
    }
    if (arguments.containsKey("requestId") != that.arguments.containsKey("requestId")) {
      return false;
    }
    // requestId and waitSeconds are primitives, so they are compared with != instead of a
    // null-safe equals.
    if (getRequestId() != that.getRequestId()) {
      return false;
    }
    if (arguments.containsKey("masked") != that.arguments.containsKey("masked")) {
      return false;
    }
    if (getMasked() != null ? !getMasked().equals(that.getMasked()) : that.getMasked() != null) {
      return false;
    }
    if (arguments.containsKey("mobileKey") != that.arguments.containsKey("mobileKey")) {
      return false;
    }
    if (getMobileKey() != null ? !getMobileKey().equals(that.getMobileKey()) : that.getMobileKey() != null) {
      return false;
    }
    if (arguments.containsKey("waitSeconds") != that.arguments.containsKey("waitSeconds")) {
      return false;
    }
    if (getWaitSeconds() != that.getWaitSeconds()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getCompanyCode() != null ? getCompanyCode().hashCode() : 0);
    result = 31 * result + (getIdentifier() != null ? getIdentifier().hashCode() : 0);
    result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
    result = 31 * result + (getChannel() != null ? getChannel().hashCode() : 0);
    // Folds the 64-bit value into 32 bits by XOR of its high and low halves. For requestId
    // 4294967296 (1L << 32) the halves are 1 and 0, giving 1; for 0 it gives 0.
    result = 31 * result + (int) (getRequestId() ^ (getRequestId() >>> 32));
    result = 31 * result + (getMasked() != null ? getMasked().hashCode() : 0);
    result = 31 * result + (getMobileKey() != null ? getMobileKey().hashCode() : 0);
    // waitSeconds is already an int and is added as is.
    result = 31 * result + getWaitSeconds();
    return result;
  }

  @Override
  public String toString() {
    // Prints the values through the getters, so absent required keys show as "null".
    return "OtpFragmentArgs{"
        + "companyCode=" + getCompanyCode()
        + ", identifier=" + getIdentifier()
        + ", purpose=" + getPurpose()
        + ", channel=" + getChannel()
        + ", requestId=" + getRequestId()
        + ", masked=" + getMasked()
        + ", mobileKey=" + getMobileKey()
        + ", waitSeconds=" + getWaitSeconds()
        + "}";
  }

  /** Builds the arguments the way Safe Args does: required ones in the constructor, the rest by setters. */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Sets nothing, so build() yields an object whose required getters return null and whose
     * toBundle output fromBundle rejects.
     */
    public Builder() {
    }

    /**
     * Leaves channel unset, so build() gives it the "email" default.
     */
    public Builder(String companyCode, String identifier, String purpose) {
      this.arguments.put("companyCode", companyCode);
      this.arguments.put("identifier", identifier);
      this.arguments.put("purpose", purpose);
    }

    /**
     * A null channel is stored as given. build() fills only absent keys, so the result keeps null
     * rather than "email".
     */
    public Builder(String companyCode, String identifier, String purpose, String channel) {
      this.arguments.put("companyCode", companyCode);
      this.arguments.put("identifier", identifier);
      this.arguments.put("purpose", purpose);
      this.arguments.put("channel", channel);
    }

    public Builder setCompanyCode(String companyCode) {
      this.arguments.put("companyCode", companyCode);
      return this;
    }

    public Builder setIdentifier(String identifier) {
      this.arguments.put("identifier", identifier);
      return this;
    }

    public Builder setPurpose(String purpose) {
      this.arguments.put("purpose", purpose);
      return this;
    }

    /**
     * Same rule: setChannel(null) keeps null through build(), unlike leaving channel unset.
     */
    public Builder setChannel(String channel) {
      this.arguments.put("channel", channel);
      return this;
    }

    /**
     * Boxes to Long, the type that getRequestId unboxes.
     */
    public Builder setRequestId(long requestId) {
      this.arguments.put("requestId", requestId);
      return this;
    }

    public Builder setMasked(String masked) {
      this.arguments.put("masked", masked);
      return this;
    }

    public Builder setMobileKey(String mobileKey) {
      this.arguments.put("mobileKey", mobileKey);
      return this;
    }

    public Builder setWaitSeconds(int waitSeconds) {
      this.arguments.put("waitSeconds", waitSeconds);
      return this;
    }

    @SuppressWarnings("unchecked")
    public OtpFragmentArgs build() {
      // The constructor copies the builder's map, so the defaults added below go into the new
      // object only and the builder stays as it was.
      OtpFragmentArgs __result = new OtpFragmentArgs(arguments);
      // Each check fills a key only when it is absent. A key set explicitly, even to null, is
      // kept.
      if (!__result.arguments.containsKey("channel")) {
        __result.arguments.put("channel", "email");
      }
      if (!__result.arguments.containsKey("requestId")) {
        __result.arguments.put("requestId", 0L);
      }
      if (!__result.arguments.containsKey("masked")) {
        __result.arguments.put("masked", null);
      }
      if (!__result.arguments.containsKey("mobileKey")) {
        __result.arguments.put("mobileKey", null);
      }
      if (!__result.arguments.containsKey("waitSeconds")) {
        __result.arguments.put("waitSeconds", 0);
      }
      return __result;
    }
  }
}
