/*
 * Navigation directions for a global action with one optional "reason" string. `getArguments`
 * turns the map into a Bundle, and equality compares both whether the key is present and its
 * value.
 */
package app.inject;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import in.ralvito.staffnote.R;

import java.util.HashMap;

public final class ActionGlobalRolePicker implements NavDirections {
    // Filled by callers; a missing "reason" is passed on as null.
    public final HashMap arguments = new HashMap();

    @Override
    public final int getActionId() {
        return R.id.action_global_rolePicker;
    }

    public final String getReason() {
        return (String) this.arguments.get("reason");
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The key is always written, so the destination can read "reason" without checking for it;
        // absent means null.
        if (this.arguments.containsKey("reason")) {
            bundle.putString("reason", (String) this.arguments.get("reason"));
        } else {
            bundle.putString("reason", (String) null);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An instance whose map has "reason" put as null is not equal to one that never had the
        // key.
        if (obj != null && ActionGlobalRolePicker.class == obj.getClass()) {
            ActionGlobalRolePicker actionGlobalRolePicker = (ActionGlobalRolePicker) obj;
            if (this.arguments.containsKey("reason") != actionGlobalRolePicker.arguments.containsKey("reason")) {
                return false;
            }
            if (getReason() != null) {
                if (getReason().equals(actionGlobalRolePicker.getReason())) {
                    return true;
                }
                return false;
            } else if (actionGlobalRolePicker.getReason() == null) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With no reason the hash is (0 + 31) * 31 = 961 plus the action id, so it is the same for
        // every reason-less instance.
        return (((getReason() != null ? getReason().hashCode() : 0) + 31) * 31) + R.id.action_global_rolePicker;
    }

    @Override
    public final String toString() {
        return "ActionGlobalRolePicker(actionId=" + R.id.action_global_rolePicker + "){reason=" + getReason() + "}";
    }
}
