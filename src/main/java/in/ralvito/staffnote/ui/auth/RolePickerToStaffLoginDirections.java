/*
 * Navigation action from the role picker to staff login, with a required role and optional
 * companyCode and companyName strings kept in an args map. getArguments turns the map into a
 * Bundle, and equals, hashCode and toString read the same three keys.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.Bundle;

import in.ralvito.staffnote.R;

import java.util.HashMap;

import util.Logger2;
import androidx.navigation.NavDirections;
import text.NavActionStrings;

public final class RolePickerToStaffLoginDirections implements NavDirections {
    public final HashMap args;

    public RolePickerToStaffLoginDirections(String role) {
        this.args = new HashMap();
        if (role != null) {
            this.args.put("role", role);
            return;
        }
        // A null role is refused: Logger2.fail is called and, should it return, throw null raises
        // a NullPointerException, so no instance is built without role.
        Logger2.fail("Argument \"role\" is marked as non-null but was passed a null value.");
        throw null;
    }

    @Override
    public int getActionId() {
        return R.id.action_role_picker_to_staff_login;
    }

    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.args.containsKey("role")) {
            __result.putString("role", (String) this.args.get("role"));
        }
        // companyCode and companyName are always written, as null when absent; the constructor
        // sets only role, so both go out as null unless something else adds them to the public
        // args map.
        if (this.args.containsKey("companyCode")) {
            __result.putString("companyCode", (String) this.args.get("companyCode"));
        } else {
            __result.putString("companyCode", null);
        }
        if (this.args.containsKey("companyName")) {
            __result.putString("companyName", (String) this.args.get("companyName"));
        } else {
            __result.putString("companyName", null);
        }
        return __result;
    }

    public String getRole() {
        return (String) this.args.get("role");
    }

    public String getCompanyCode() {
        return (String) this.args.get("companyCode");
    }

    public String getCompanyName() {
        return (String) this.args.get("companyName");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RolePickerToStaffLoginDirections that = (RolePickerToStaffLoginDirections) object;
        // For each key in turn (role, then companyCode, then companyName), presence is compared
        // before the value, and two null values count as equal.
        if (this.args.containsKey("role") != that.args.containsKey("role")) {
            return false;
        }
        if (getRole() != null) {
            if (!getRole().equals(that.getRole())) {
                return false;
            }
        } else if (that.getRole() != null) {
            return false;
        }
        if (this.args.containsKey("companyCode") != that.args.containsKey("companyCode")) {
            return false;
        }
        if (getCompanyCode() != null) {
            if (!getCompanyCode().equals(that.getCompanyCode())) {
                return false;
            }
        } else if (that.getCompanyCode() != null) {
            return false;
        }
        if (this.args.containsKey("companyName") != that.args.containsKey("companyName")) {
            return false;
        }
        if (getCompanyName() != null) {
            if (!getCompanyName().equals(that.getCompanyName())) {
                return false;
            }
        } else if (that.getCompanyName() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result2 = (31 * 1) + (getRole() != null ? getRole().hashCode() : 0);
        // Folds in companyCode and then companyName; with all three null, result2 is 31, result3
        // is 31 * 961 = 29791, and the method returns 923521 + action id.
        int result3 = (31 * ((31 * result2) + (getCompanyCode() != null ? getCompanyCode().hashCode() : 0))) + (getCompanyName() != null ? getCompanyName().hashCode() : 0);
        return (31 * result3) + R.id.action_role_picker_to_staff_login;
    }

    @Override
    public String toString() {
        // Appends the arguments in role, companyCode, companyName order to the builder returned by
        // NavActionStrings.concat, closing with a brace.
        StringBuilder sb = NavActionStrings.concat("ActionRolePickerToStaffLogin(actionId=", R.id.action_role_picker_to_staff_login, "){role=");
        sb.append(getRole());
        sb.append(", companyCode=");
        sb.append(getCompanyCode());
        sb.append(", companyName=");
        sb.append(getCompanyName());
        sb.append("}");
        return sb.toString();
    }
}
