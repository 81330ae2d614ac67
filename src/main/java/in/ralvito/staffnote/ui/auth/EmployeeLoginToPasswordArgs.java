/*
 * Carries the arguments for the navigation action from employee login to the password screen. The
 * constructor stores the required companyCode and identifier in the arguments map. getArguments
 * copies them into a Bundle and adds loginMethod, which is null unless the public map holds it.
 * equals, hashCode and toString cover the same three keys.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.Bundle;

import in.ralvito.staffnote.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;
import util.Logger2;

public final class EmployeeLoginToPasswordArgs implements NavDirections {
	  /**
	   * The optional loginMethod is present only if a caller puts a String under that key in this
	   * public map.
	   */
	  public final HashMap arguments = new HashMap();

	  public EmployeeLoginToPasswordArgs(
	      String companyCode,
	      String identifier 
	      ) {
		    // companyCode is checked before identifier. A null one is reported to Logger2, and
		    // throw null then raises a NullPointerException, so the constructor returns no
		    // instance.
		    if (companyCode == null) {
		      Logger2.failNullArgument("Argument \"companyCode\" is marked as non-null but was passed a null value.");
		      throw null;
		    } else {
		      this.arguments.put("companyCode", companyCode);
		      if (identifier == null) {
			      Logger2.failNullArgument("Argument \"identifier\" is marked as non-null but was passed a null value.");
			      throw null; 
			  } else {
			      this.arguments.put("identifier", identifier);
			          }
		    }   	  
	  }

	  @Override
	  public Bundle getArguments() {
	    // Example: ("C7", "ann") gives a Bundle with companyCode C7, identifier ann and
	    // loginMethod null. The loginMethod key is written even when its value is null, so the
	    // receiver always finds it.
	    Bundle _result = new Bundle();
	    if (arguments.containsKey("companyCode")) {
	      String companyCode = (String) arguments.get("companyCode");
	      _result.putString("companyCode", companyCode);
	    }
	    if (arguments.containsKey("identifier")) {
	      String identifier = (String) arguments.get("identifier");
	      _result.putString("identifier", identifier);
	    }
	    if (arguments.containsKey("loginMethod")) {
		      String loginMethod = (String) arguments.get("loginMethod");
		      _result.putString("loginMethod", loginMethod);
		    } else {
			      _result.putString("loginMethod", null);	
		    }
	    return _result;
	  }

	  @Override
	  public int getActionId() {
	    return R.id.action_employee_login_to_password;
	  }

	  public String getCompanyCode() {
	    return (String) arguments.get("companyCode");
	  }

	  public String getIdentifier() {
	    return (String) arguments.get("identifier");
	  }

	  public String getLoginMethod() {
	    return (String) arguments.get("loginMethod");
	  }


	  @Override
	  public boolean equals(Object object) {
	    if (this == object) {
	        return true;
	    }
	    if (object == null || getClass() != object.getClass()) {
	        return false;
	    }

	    EmployeeLoginToPasswordArgs that = (EmployeeLoginToPasswordArgs) object;
	    // Presence and value are compared for each key. So an absent loginMethod and one stored as
	    // null make two instances unequal, although getLoginMethod returns null for both.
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
	    if (arguments.containsKey("loginMethod") != that.arguments.containsKey("loginMethod")) {
	        return false;
	    }
	    if (getLoginMethod() != null ? !getLoginMethod().equals(that.getLoginMethod()) : that.getLoginMethod() != null) {
	        return false;
	    }
	    return true;
	  }

	  @Override
	  public int hashCode() {
	    // Presence is not hashed. Equal instances still hash alike because their values match, and
	    // the constant action id is added last.
	    int result = 1;
	    result = 31 * result + (getCompanyCode() != null ? getCompanyCode().hashCode() : 0);
	    result = 31 * result + (getIdentifier() != null ? getIdentifier().hashCode() : 0);
	    result = 31 * result + (getLoginMethod() != null ? getLoginMethod().hashCode() : 0);
	    result = 31 * result + getActionId();
	    return result;
	  }

	  @Override
	  public String toString() {
	    return "ActionEmployeeLoginToPassword(actionId=" + (getActionId()) + "){" +
	        "companyCode=" + getCompanyCode() +
	        ", identifier=" + getIdentifier() +
	        ", loginMethod=" + getLoginMethod() +
	        "}";
	  }
}
