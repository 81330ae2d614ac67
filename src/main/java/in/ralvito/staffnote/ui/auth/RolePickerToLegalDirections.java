/*
 * Navigation action from the role picker to the legal screen, carrying one required string
 * argument, page, in a map that getArguments copies into a Bundle.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.Bundle;

import in.ralvito.staffnote.R;

import java.util.HashMap;

import util.Logger2;
import androidx.navigation.NavDirections;
import text.NavActionStrings;

public final class RolePickerToLegalDirections implements NavDirections {
    public final HashMap args;

    public RolePickerToLegalDirections(String page) {
        this.args = new HashMap();
        if (page != null) {
            this.args.put("page", page);
            return;
        }
        // A null page is refused: Logger2.fail is called and, if it returns, throw null raises a
        // NullPointerException, so no instance is built without page.
        Logger2.fail("Argument \"page\" is marked as non-null but was passed a null value.");
        throw null;
    }

    @Override
    public int getActionId() {
        return R.id.action_role_picker_to_legal;
    }

    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // The key is copied only when present; the constructor always puts it, so the bundle
        // normally carries page.
        if (this.args.containsKey("page")) {
            __result.putString("page", (String) this.args.get("page"));
        }
        return __result;
    }

    public String getPage() {
        return (String) this.args.get("page");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RolePickerToLegalDirections that = (RolePickerToLegalDirections) object;
        // Compares whether the key is present first, then compares the values, treating null on
        // both sides as equal.
        if (this.args.containsKey("page") != that.args.containsKey("page")) {
            return false;
        }
        if (getPage() != null) {
            if (!getPage().equals(that.getPage())) {
                return false;
            }
        } else if (that.getPage() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With page null, result is 31 and the method returns 31 * 31 + action id, that is 961 +
        // id.
        int result = (31 * 1) + (getPage() != null ? getPage().hashCode() : 0);
        return (result * 31) + R.id.action_role_picker_to_legal;
    }

    @Override
    public String toString() {
        StringBuilder sb = NavActionStrings.concat("ActionRolePickerToLegal(actionId=", R.id.action_role_picker_to_legal, "){page=");
        sb.append(getPage());
        sb.append("}");
        return sb.toString();
    }
}
