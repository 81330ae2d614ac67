/*
 * Carries the navigation to the legal page together with its required page string, exposing the
 * action id and argument bundle to a NavController. The page is kept in a map under "page" and
 * copied into a fresh Bundle on each getArguments call. equals, hashCode and toString all read the
 * page through getPage.
 */
package in.ralvito.staffnote.ui.settings;

import android.os.Bundle;

import in.ralvito.staffnote.R;

import java.util.HashMap;

import util.Logger2;

import androidx.navigation.NavDirections;

public final class SettingsToLegalAction implements NavDirections {
  public final HashMap arguments = new HashMap();

  public SettingsToLegalAction(String page) {
    if (page == null) {
      // The helper always throws; the throw below is never reached.
      Logger2.fail("Argument \"page\" is marked as non-null but was passed a null value.");
      throw null;
    }
    this.arguments.put("page", page);
  }

  @Override
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // The constructor always stores this key, so the bundle always contains a page unless the
    // public map is altered afterwards.
    if (arguments.containsKey("page")) {
      String page = (String) arguments.get("page");
      __result.putString("page", page);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_settings_to_legal;
  }

  public String getPage() {
    return (String) arguments.get("page");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    SettingsToLegalAction that = (SettingsToLegalAction) object;
    if (arguments.containsKey("page") != that.arguments.containsKey("page")) {
      return false;
    }
    // Null-safe comparison: two actions with null pages are equal, while a null page and a
    // non-null page are not.
    if (getPage() != null ? !getPage().equals(that.getPage()) : that.getPage() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For page p the result is 31 * (31 + p.hashCode()) + the action id, and int overflow wraps
    // silently.
    result = 31 * result + (getPage() != null ? getPage().hashCode() : 0);
    result = 31 * result + (getActionId());
    return result;
  }

  @Override
  public String toString() {
    return "ActionSettingsToLegal(actionId=" + getActionId() + "){"
        + "page=" + getPage()
        +"}";
  }
}
