/*
 * Navigation directions for a global action that carries seven named arguments in a plain map. The
 * navigation code reads `getActionId` and `getArguments`. The typed getters, `equals`, `hashCode`
 * and `toString` all read the same map, so whatever callers put there before navigating is what
 * every method sees.
 */
package app.inject;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import in.ralvito.staffnote.R;

import java.util.HashMap;

/**
 * Instances hold no state other than the map, so two objects built the same way compare equal and
 * hash the same.
 */
public final class ActionGlobalDeviceLocked implements NavDirections {
    // Filled by callers; keys that were never put fall back to defaults in getArguments().
    public final HashMap arguments = new HashMap();

    @Override
    public final int getActionId() {
        return R.id.action_global_deviceLocked;
    }

    /**
     * Returns null both when the key was never put and when it was put with null; the cast throws
     * ClassCastException if something other than a String was stored.
     */
    public final String getDeviceName() {
        return (String) this.arguments.get("deviceName");
    }

    public final String getLastSeen() {
        return (String) this.arguments.get("lastSeen");
    }

    public final String getContactEmail() {
        return (String) this.arguments.get("contactEmail");
    }

    public final String getContactPhone() {
        return (String) this.arguments.get("contactPhone");
    }

    /**
     * Unboxing needs "selfRelease" present as a non-null Boolean; if it was never put, this throws
     * NullPointerException, unlike `getArguments`, which falls back to false.
     */
    public final boolean getSelfRelease() {
        return ((Boolean) this.arguments.get("selfRelease")).booleanValue();
    }

    public final String getCompanyCode() {
        return (String) this.arguments.get("companyCode");
    }

    public final String getIdentifier() {
        return (String) this.arguments.get("identifier");
    }

    @Override
    public final Bundle getArguments() {
        // Every key is written even when absent, so the receiving destination always finds all
        // seven entries: strings default to null and the boolean to false.
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("deviceName")) {
            bundle.putString("deviceName", (String) this.arguments.get("deviceName"));
        } else {
            bundle.putString("deviceName", (String) null);
        }
        if (this.arguments.containsKey("lastSeen")) {
            bundle.putString("lastSeen", (String) this.arguments.get("lastSeen"));
        } else {
            bundle.putString("lastSeen", (String) null);
        }
        if (this.arguments.containsKey("contactEmail")) {
            bundle.putString("contactEmail", (String) this.arguments.get("contactEmail"));
        } else {
            bundle.putString("contactEmail", (String) null);
        }
        if (this.arguments.containsKey("contactPhone")) {
            bundle.putString("contactPhone", (String) this.arguments.get("contactPhone"));
        } else {
            bundle.putString("contactPhone", (String) null);
        }
        // For example, a map holding only "selfRelease" = true yields a bundle with selfRelease
        // true and six null strings.
        if (this.arguments.containsKey("selfRelease")) {
            bundle.putBoolean("selfRelease", ((Boolean) this.arguments.get("selfRelease")).booleanValue());
        } else {
            bundle.putBoolean("selfRelease", false);
        }
        if (this.arguments.containsKey("companyCode")) {
            bundle.putString("companyCode", (String) this.arguments.get("companyCode"));
        } else {
            bundle.putString("companyCode", (String) null);
        }
        if (this.arguments.containsKey("identifier")) {
            bundle.putString("identifier", (String) this.arguments.get("identifier"));
        } else {
            bundle.putString("identifier", (String) null);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ActionGlobalDeviceLocked.class == obj.getClass()) {
            ActionGlobalDeviceLocked actionGlobalDeviceLocked = (ActionGlobalDeviceLocked) obj;
            if (this.arguments.containsKey("deviceName") != actionGlobalDeviceLocked.arguments.containsKey("deviceName")) {
                return false;
            }
            if (getDeviceName() != null) {
                if (!getDeviceName().equals(actionGlobalDeviceLocked.getDeviceName())) {
                    return false;
                }
            } else if (actionGlobalDeviceLocked.getDeviceName() != null) {
                return false;
            }
            if (this.arguments.containsKey("lastSeen") != actionGlobalDeviceLocked.arguments.containsKey("lastSeen")) {
                return false;
            }
            if (getLastSeen() != null) {
                if (!getLastSeen().equals(actionGlobalDeviceLocked.getLastSeen())) {
                    return false;
                }
            } else if (actionGlobalDeviceLocked.getLastSeen() != null) {
                return false;
            }
            if (this.arguments.containsKey("contactEmail") != actionGlobalDeviceLocked.arguments.containsKey("contactEmail")) {
                return false;
            }
            if (getContactEmail() != null) {
                if (!getContactEmail().equals(actionGlobalDeviceLocked.getContactEmail())) {
                    return false;
                }
            } else if (actionGlobalDeviceLocked.getContactEmail() != null) {
                return false;
            }
            if (this.arguments.containsKey("contactPhone") != actionGlobalDeviceLocked.arguments.containsKey("contactPhone")) {
                return false;
            }
            if (getContactPhone() != null) {
                if (!getContactPhone().equals(actionGlobalDeviceLocked.getContactPhone())) {
                    return false;
                }
            } else if (actionGlobalDeviceLocked.getContactPhone() != null) {
                return false;
            }
            // Presence and value are checked in one condition because the boolean has no null case
            // to handle separately.
            if (this.arguments.containsKey("selfRelease") != actionGlobalDeviceLocked.arguments.containsKey("selfRelease") || getSelfRelease() != actionGlobalDeviceLocked.getSelfRelease()) {
                return false;
            }
            if (this.arguments.containsKey("companyCode") != actionGlobalDeviceLocked.arguments.containsKey("companyCode")) {
                return false;
            }
            if (getCompanyCode() != null) {
                if (!getCompanyCode().equals(actionGlobalDeviceLocked.getCompanyCode())) {
                    return false;
                }
            } else if (actionGlobalDeviceLocked.getCompanyCode() != null) {
                return false;
            }
            if (this.arguments.containsKey("identifier") != actionGlobalDeviceLocked.arguments.containsKey("identifier")) {
                return false;
            }
            // The last key decides the result directly, since all earlier keys have already
            // matched.
            if (getIdentifier() != null) {
                if (getIdentifier().equals(actionGlobalDeviceLocked.getIdentifier())) {
                    return true;
                }
                return false;
            } else if (actionGlobalDeviceLocked.getIdentifier() == null) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the seven values with multiplier 31, counting a null as 0 and selfRelease as 1 or
        // 0, then adds the action id. Key presence is not hashed, so objects that differ only in
        // presence may collide; `equals` still tells them apart.
        int result = (((((getDeviceName() != null ? getDeviceName().hashCode() : 0) + 31) * 31 + (getLastSeen() != null ? getLastSeen().hashCode() : 0)) * 31
                + (getContactEmail() != null ? getContactEmail().hashCode() : 0)) * 31 + (getContactPhone() != null ? getContactPhone().hashCode() : 0)) * 31;
        return ((((getSelfRelease() ? 1 : 0) + result) * 31 + (getCompanyCode() != null ? getCompanyCode().hashCode() : 0)) * 31
                + (getIdentifier() != null ? getIdentifier().hashCode() : 0)) * 31 + R.id.action_global_deviceLocked;
    }

    @Override
    public final String toString() {
        // Prints every value through the getters, so absent strings show as "null".
        return "ActionGlobalDeviceLocked(actionId=" + R.id.action_global_deviceLocked + "){deviceName=" + getDeviceName() + ", lastSeen=" + getLastSeen() + ", contactEmail=" + getContactEmail() + ", contactPhone=" + getContactPhone() + ", selfRelease=" + getSelfRelease() + ", companyCode=" + getCompanyCode() + ", identifier=" + getIdentifier() + "}";
    }
}
