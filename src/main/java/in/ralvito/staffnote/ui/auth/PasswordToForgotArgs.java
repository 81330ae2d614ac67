/*
 * Navigation action from the password screen to the forgot-password screen, carrying two required
 * strings, companyCode and identifier. The constructor stores both in a map, and getArguments
 * copies them into a Bundle for the Navigation component. equals, hashCode and toString are
 * computed from the same two values plus the fixed action id.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.Bundle;

import util.Logger2;
import in.ralvito.staffnote.R;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class PasswordToForgotArgs implements NavDirections {
    /**
     * Keys are the destination's argument names; once construction succeeds, both keys are
     * present.
     */
    public final HashMap arguments = new HashMap();

    public PasswordToForgotArgs(String str, String str2) {
        HashMap hashMap = this.arguments;
        // A null for either argument calls Logger2.fail and then throw null, which raises a
        // NullPointerException if fail returns, so no instance is built with a missing value.
        if (str != null) {
            hashMap.put("companyCode", str);
            if (str2 != null) {
                hashMap.put("identifier", str2);
                return;
            }
            Logger2.fail("Argument \"identifier\" is marked as non-null but was passed a null value.");
            throw null;
        }
        Logger2.fail("Argument \"companyCode\" is marked as non-null but was passed a null value.");
        throw null;
    }

    public String getCompanyCode() {
        return (String) this.arguments.get("companyCode");
    }

    public String getIdentifier() {
        return (String) this.arguments.get("identifier");
    }

    @Override
    public int getActionId() {
        return R.id.action_password_to_forgot;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Only keys present in the map are written, so the Bundle mirrors the map exactly.
        if (this.arguments.containsKey("companyCode")) {
            bundle.putString("companyCode", (String) this.arguments.get("companyCode"));
        }
        if (this.arguments.containsKey("identifier")) {
            bundle.putString("identifier", (String) this.arguments.get("identifier"));
        }
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PasswordToForgotArgs passwordToForgotArgs = (PasswordToForgotArgs) obj;
        // For each argument, key presence and value must both match, and a null value equals only
        // another null.
        if (this.arguments.containsKey("companyCode") != passwordToForgotArgs.arguments.containsKey("companyCode")) {
            return false;
        }
        if (getCompanyCode() != null ? !getCompanyCode().equals(passwordToForgotArgs.getCompanyCode()) : passwordToForgotArgs.getCompanyCode() != null) {
            return false;
        }
        if (this.arguments.containsKey("identifier") != passwordToForgotArgs.arguments.containsKey("identifier")) {
            return false;
        }
        return getIdentifier() == null ? passwordToForgotArgs.getIdentifier() == null : getIdentifier().equals(passwordToForgotArgs.getIdentifier());
    }

    @Override
    public int hashCode() {
        // Combines companyCode, identifier and the action id with multiplier 31, using 0 for
        // nulls, so objects that compare equal get equal hashes.
        return (((((getCompanyCode() != null ? getCompanyCode().hashCode() : 0) + 31) * 31) + (getIdentifier() != null ? getIdentifier().hashCode() : 0)) * 31) + R.id.action_password_to_forgot;
    }

    @Override
    public String toString() {
        return "ActionPasswordToForgot(actionId=" + R.id.action_password_to_forgot + "){companyCode=" + getCompanyCode() + ", identifier=" + getIdentifier() + "}";
    }
}
