/*
 * Holds the arguments of one navigation action in a string-keyed map and turns them into a Bundle
 * for the Navigation library. The constructor fills the three required strings. The five optional
 * keys (channel, requestId, masked, mobileKey, waitSeconds) can only enter through the public map,
 * and getArguments writes a default for each one that is missing. Getters, equals, hashCode and
 * toString all read that same map, so equality depends on which keys are present as well as on
 * their values.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.Bundle;

import in.ralvito.staffnote.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionPasswordToOtpArgs implements NavDirections {
    /**
     * Keys are the argument names. requestId must be stored as a Long and waitSeconds as an
     * Integer, and every other value as a String, or the casts in getArguments and the getters
     * throw ClassCastException.
     */
    public final HashMap values;

    /**
     * Rejects null with IllegalArgumentException, checking companyCode, identifier and purpose in
     * that order, so the first null among them names the error. Empty strings pass.
     */
    public ActionPasswordToOtpArgs(String companyCode, String identifier, String purpose) {
        this.values = new HashMap();
        if (companyCode == null) {
            throw new IllegalArgumentException("Argument \"companyCode\" is marked as non-null but was passed a null value.");
        }
        this.values.put("companyCode", companyCode);
        if (identifier == null) {
            throw new IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value.");
        }
        this.values.put("identifier", identifier);
        if (purpose == null) {
            throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
        }
        this.values.put("purpose", purpose);
    }

    // Arguments passed to the destination.
    @Override
    public Bundle getArguments() {
        // A new Bundle is built on each call, so changing it leaves the map untouched.
        Bundle bundle = new Bundle();
        // Required keys are written only when present. The constructor puts all three, so they are
        // missing only if a caller removed them from the public map.
        if (this.values.containsKey( "companyCode")) {
            bundle.putString("companyCode", (String) this.values.get( "companyCode"));
        }
        if (this.values.containsKey( "identifier")) {
            bundle.putString("identifier", (String) this.values.get( "identifier"));
        }
        if (this.values.containsKey( "purpose")) {
            bundle.putString("purpose", (String) this.values.get( "purpose"));
        }
        // Optional keys are always written, with a fallback when missing. For example, a map
        // holding only the three required keys yields those three plus channel "email", requestId
        // 0L, masked null, mobileKey null and waitSeconds 0, so the destination finds all eight
        // keys.
        if (this.values.containsKey( "channel")) {
            bundle.putString("channel", (String) this.values.get( "channel"));
        } else {
            bundle.putString("channel", "email");
        }
        if (this.values.containsKey( "requestId")) {
            bundle.putLong("requestId", ((Long) this.values.get( "requestId")).longValue());
        } else {
            bundle.putLong("requestId", 0L);
        }
        if (this.values.containsKey( "masked")) {
            bundle.putString("masked", (String) this.values.get( "masked"));
        } else {
            bundle.putString("masked", null);
        }
        if (this.values.containsKey( "mobileKey")) {
            bundle.putString("mobileKey", (String) this.values.get( "mobileKey"));
        } else {
            bundle.putString("mobileKey", null);
        }
        if (this.values.containsKey( "waitSeconds")) {
            bundle.putInt("waitSeconds", ((Integer) this.values.get( "waitSeconds")).intValue());
        } else {
            bundle.putInt("waitSeconds", 0);
        }
        return bundle;
    }

    // Navigation action id.
    @Override
    public int getActionId() {
        return R.id.action_password_to_otp;
    }

    /**
     * The getters read the map directly. Apart from requestId and waitSeconds, which read as 0
     * when absent, they apply none of the defaults in a(). getChannel() therefore returns null,
     * not "email", when channel was never put.
     */
    public String getChannel() {
        return (String) this.values.get( "channel");
    }

    public String getCompanyCode() {
        return (String) this.values.get( "companyCode");
    }

    public String getIdentifier() {
        return (String) this.values.get( "identifier");
    }

    public String getMasked() {
        return (String) this.values.get( "masked");
    }

    public String getMobileKey() {
        return (String) this.values.get( "mobileKey");
    }

    public String getPurpose() {
        return (String) this.values.get( "purpose");
    }

    /**
     * A missing key reads as 0, matching the bundle default. Even so, a missing key and an
     * explicit 0L still differ in equals, which also compares key presence.
     */
    public long getRequestId() {
        return this.values.containsKey( "requestId") ? ((Long) this.values.get( "requestId")).longValue() : 0L;
    }

    public int getWaitSeconds() {
        return this.values.containsKey( "waitSeconds") ? ((Integer) this.values.get( "waitSeconds")).intValue() : 0;
    }

    @Override
    public int hashCode() {
        int actionId = 0;
        // Folds each field into the running value with multiplier 31, counting null as 0. The
        // first term adds 31 to the companyCode hash before the first multiply.
        int hashCode = ((((((((getCompanyCode() != null ? getCompanyCode().hashCode() : 0) + 31) * 31) + (getIdentifier() != null ? getIdentifier().hashCode() : 0)) * 31) + (getPurpose() != null ? getPurpose().hashCode() : 0)) * 31) + (getChannel() != null ? getChannel().hashCode() : 0)) * 31;
        // The long is folded to an int by XORing its high and low halves: requestId 5 gives 5, and
        // 4294967296 (2^32) gives 1.
        long requestId = getRequestId();
        int hashCode2 = (((((((hashCode + ((int) (requestId ^ (requestId >>> 32)))) * 31) + (getMasked() != null ? getMasked().hashCode() : 0)) * 31) + (getMobileKey() != null ? getMobileKey().hashCode() : 0)) * 31) + getWaitSeconds()) * 31;
        // The action id is a fixed resource id, so it shifts every instance's hash by the same
        // amount and never tells two instances apart.
        if (getActionId() != 0) {
            actionId = getActionId();
        }
        return hashCode2 + actionId;
    }

    @Override
    public String toString() {
        // Uses getter values, so a missing channel prints as null, not the "email" default that
        // getArguments writes.
        return "ActionPasswordToOtp(actionId=" + getActionId() + "){companyCode=" + getCompanyCode() + ", identifier=" + getIdentifier() + ", purpose=" + getPurpose() + ", channel=" + getChannel() + ", requestId=" + getRequestId() + ", masked=" + getMasked() + ", mobileKey=" + getMobileKey() + ", waitSeconds=" + getWaitSeconds() + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact runtime classes. Since the class is final, this only rejects null and
        // objects of other types.
        if (obj == null || ActionPasswordToOtpArgs.class != obj.getClass()) {
            return false;
        }
        ActionPasswordToOtpArgs actionPasswordToOtpArgs = (ActionPasswordToOtpArgs) obj;
        // Each field is checked twice, first for key presence and then for a null-safe value
        // match. An instance with no channel key and one with channel put as null are therefore
        // unequal, although both getChannel calls return null.
        if (this.values.containsKey( "companyCode") != actionPasswordToOtpArgs.values.containsKey( "companyCode")) {
            return false;
        }
        if (getCompanyCode() != null) {
            if (!getCompanyCode().equals(actionPasswordToOtpArgs.getCompanyCode())) {
                return false;
            }
        } else if (actionPasswordToOtpArgs.getCompanyCode() != null) {
            return false;
        }
        if (this.values.containsKey("identifier") != actionPasswordToOtpArgs.values.containsKey("identifier")) {
            return false;
        }
        if (getIdentifier() != null) {
            if (!getIdentifier().equals(actionPasswordToOtpArgs.getIdentifier())) {
                return false;
            }
        } else if (actionPasswordToOtpArgs.getIdentifier() != null) {
            return false;
        }
        if (this.values.containsKey( "purpose") != actionPasswordToOtpArgs.values.containsKey( "purpose")) {
            return false;
        }
        if (getPurpose() != null) {
            if (!getPurpose().equals(actionPasswordToOtpArgs.getPurpose())) {
                return false;
            }
        } else if (actionPasswordToOtpArgs.getPurpose() != null) {
            return false;
        }
        if (this.values.containsKey( "channel") != actionPasswordToOtpArgs.values.containsKey( "channel")) {
            return false;
        }
        if (getChannel() != null) {
            if (!getChannel().equals(actionPasswordToOtpArgs.getChannel())) {
                return false;
            }
        } else if (actionPasswordToOtpArgs.getChannel() != null) {
            return false;
        }
        // Combines three checks: requestId presence, its numeric value, and masked presence.
        if (this.values.containsKey( "requestId") != actionPasswordToOtpArgs.values.containsKey( "requestId") || getRequestId() != actionPasswordToOtpArgs.getRequestId() || this.values.containsKey( "masked") != actionPasswordToOtpArgs.values.containsKey( "masked")) {
            return false;
        }
        if (getMasked() != null) {
            if (!getMasked().equals(actionPasswordToOtpArgs.getMasked())) {
                return false;
            }
        } else if (actionPasswordToOtpArgs.getMasked() != null) {
            return false;
        }
        if (this.values.containsKey( "mobileKey") != actionPasswordToOtpArgs.values.containsKey( "mobileKey")) {
            return false;
        }
        if (getMobileKey() != null) {
            if (!getMobileKey().equals(actionPasswordToOtpArgs.getMobileKey())) {
                return false;
            }
        } else if (actionPasswordToOtpArgs.getMobileKey() != null) {
            return false;
        }
        // Returns true only when waitSeconds matches in both presence and value, after every
        // earlier field has passed.
        if (this.values.containsKey( "waitSeconds") == actionPasswordToOtpArgs.values.containsKey( "waitSeconds") && getWaitSeconds() == actionPasswordToOtpArgs.getWaitSeconds()) {
            return true;
        }
        return false;
    }
}
