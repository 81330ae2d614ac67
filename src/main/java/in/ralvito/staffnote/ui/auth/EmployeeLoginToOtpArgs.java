/*
 * Carries the arguments for the navigation action from employee login to the OTP screen and turns
 * them into a Bundle. The constructor stores the three required strings in the arguments map.
 * getArguments copies them out and gives each optional key the map lacks a default value, while
 * the getters read the map directly. equals, hashCode and toString work over the same eight keys,
 * so two instances built from equal strings are equal and hash alike.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.Bundle;

import in.ralvito.staffnote.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;
import util.Logger2;

public final class EmployeeLoginToOtpArgs implements NavDirections {
	  /**
	   * Keyed by argument name. The code here puts only the constructor's three keys. The optional
	   * keys channel, requestId, masked, mobileKey and waitSeconds stay absent unless a caller
	   * writes them into this public map, with values of the types the getters cast to.
	   */
	  public final HashMap arguments = new HashMap();

	  public EmployeeLoginToOtpArgs(
	      String companyCode,
	      String identifier, 
	      String purpose 
	      ) {
		    // Each required argument is checked in the order companyCode, identifier, purpose. The
		    // first null one is reported to Logger2, and throw null then raises a
		    // NullPointerException, so the later arguments are never stored.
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
	          
	         if (purpose == null) {
	                Logger2.failNullArgument("Argument \"purpose\" is marked as non-null but was passed a null value.");
	                throw null; 
	         } else {
	                this.arguments.put("purpose", purpose);
	         
	         }
			          }
		    }   	  
	  }

	  @Override
	  public Bundle getArguments() {
	    // Required keys are copied only when present, and each optional key falls back to a
	    // default. Example: new EmployeeLoginToOtpArgs("C7", "ann", "login") yields companyCode
	    // C7, identifier ann, purpose login, channel "email", requestId 0, masked null, mobileKey
	    // null and waitSeconds 0.
	    Bundle _result = new Bundle();
	    if (arguments.containsKey("companyCode")) {
	      String companyCode = (String) arguments.get("companyCode");
	      _result.putString("companyCode", companyCode);
	    }
	    if (arguments.containsKey("identifier")) {
	      String identifier = (String) arguments.get("identifier");
	      _result.putString("identifier", identifier);
	    }
	    if (arguments.containsKey("purpose")) {
	      String purpose = (String) arguments.get("purpose");
	      _result.putString("purpose", purpose);
	    }
	    if (arguments.containsKey("channel")) {
	      String channel = (String) arguments.get("channel");
	      _result.putString("channel", channel);
	    } else {
	      _result.putString("channel", "email");
	    }
	    if (arguments.containsKey("requestId")) {
	      long requestId = (Long) arguments.get("requestId");
	      _result.putLong("requestId", requestId);
	    } else {
	      _result.putLong("requestId", 0L);
	    }
	    if (arguments.containsKey("masked")) {
	      String masked = (String) arguments.get("masked");
	      _result.putString("masked", masked);
	    } else {
	      _result.putString("masked", null);
	    }
	    if (arguments.containsKey("mobileKey")) {
	      String mobileKey = (String) arguments.get("mobileKey");
	      _result.putString("mobileKey", mobileKey);
	    } else {
	      _result.putString("mobileKey", null);
	    }
	    if (arguments.containsKey("waitSeconds")) {
	      int waitSeconds = (Integer) arguments.get("waitSeconds");
	      _result.putInt("waitSeconds", waitSeconds);
	    } else {
	      _result.putInt("waitSeconds", 0);
	    }
	    return _result;
	  }

	  @Override
	  public int getActionId() {
	    // Resource id of the navigation action this object describes; it also enters hashCode and
	    // toString.
	    return R.id.action_employee_login_to_otp;
	  }

	  public String getCompanyCode() {
	    return (String) arguments.get("companyCode");
	  }

	  public String getIdentifier() {
	    return (String) arguments.get("identifier");
	  }

	  public String getPurpose() {
	    return (String) arguments.get("purpose");
	  }

	  /**
	   * Reads the map only, so it returns null when channel was never set, even though
	   * getArguments sends "email" in that case.
	   */
	  public String getChannel() {
	    return (String) arguments.get("channel");
	  }

	  public long getRequestId() {
	    // An absent or null entry reads as 0L, matching the Bundle default.
	    return arguments.get("requestId") != null ? (Long) arguments.get("requestId") : 0L;
	  }

	  public String getMasked() {
	    return (String) arguments.get("masked");
	  }

	  public String getMobileKey() {
	    return (String) arguments.get("mobileKey");
	  }

	  public int getWaitSeconds() {
	    // Same fallback: an absent or null waitSeconds reads as 0.
	    return arguments.get("waitSeconds") != null ? (Integer) arguments.get("waitSeconds") : 0;
	  }
	  @Override
	  public boolean equals(Object object) {
	    if (this == object) {
	        return true;
	    }
	    if (object == null || getClass() != object.getClass()) {
	        return false;
	    }

	    EmployeeLoginToOtpArgs that = (EmployeeLoginToOtpArgs) object;
	    // For each key, presence is compared first and then the value. So an instance whose map
	    // lacks a key differs from one holding that key, even when the held value equals what the
	    // getter returns for an absent key, such as 0L for requestId.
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
	    // Folds each value in with the usual 31 multiplier, a null counting as 0. Key presence is
	    // not hashed, which still agrees with equals because equal instances have equal values.
	    result = 31 * result + (getCompanyCode() != null ? getCompanyCode().hashCode() : 0);
	    result = 31 * result + (getIdentifier() != null ? getIdentifier().hashCode() : 0);
	    result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
	    result = 31 * result + (getChannel() != null ? getChannel().hashCode() : 0);
	    // The long request id is folded to an int by XOR of its high and low 32 bits.
	    result = 31 * result + (int)(getRequestId() ^ (getRequestId() >>> 32));
	    result = 31 * result + (getMasked() != null ? getMasked().hashCode() : 0);
	    result = 31 * result + (getMobileKey() != null ? getMobileKey().hashCode() : 0);
	    result = 31 * result + getWaitSeconds();
	    // The action id is the same for every instance of this class, so it shifts all hashes
	    // alike.
	    result = 31 * result + getActionId();
	    return result;
	  }

	  @Override
	  public String toString() {
	    // Uses the getter values, so an unset channel shows as null here rather than "email".
	    return "ActionEmployeeLoginToOtp(actionId=" + (getActionId()) + "){" +
	        "companyCode=" + getCompanyCode() +
	        ", identifier=" + getIdentifier() +
	        ", purpose=" + getPurpose() +
	        ", channel=" + getChannel() +
	        ", requestId=" + getRequestId() +
	        ", masked=" + getMasked() +
	        ", mobileKey=" + getMobileKey() +
	        ", waitSeconds=" + getWaitSeconds() +
	        "}";
	  }
}
