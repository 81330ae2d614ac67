/*
 * Describes a navigation action toward the employee login screen as a NavDirections object with
 * five optional string arguments kept in a public map. There is no argument constructor: the map
 * starts empty and callers fill it directly. getArguments turns the map into a Bundle with a null
 * entry for every missing key. equals, hashCode and toString all read the same map, so they agree
 * on what makes two actions the same.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.Bundle;

import in.ralvito.staffnote.R;

import java.util.HashMap;

import text.NavActionStrings;

public final class ActionRolePickerToEmployeeLogin implements androidx.navigation.NavDirections {
   /**
    * Keys are companyCode, companyName, companyLogo, companyLoginMethod and companyLoginMethods.
    * Every value is cast to String when read, so a value of any other type fails with
    * ClassCastException in the getters and in getArguments.
    */
   public final HashMap arguments = new HashMap();

   @Override
   public final Bundle getArguments() {
      // Writes all five keys every time, absent ones as explicit null. The Bundle therefore always
      // contains the same five keys, whatever the map holds.
      Bundle bundle = new Bundle();
      HashMap args = this.arguments;
      if (args.containsKey("companyCode")) {
         bundle.putString("companyCode", (String)args.get("companyCode"));
      } else {
         bundle.putString("companyCode", (String)null);
      }

      if (args.containsKey("companyName")) {
         bundle.putString("companyName", (String)args.get("companyName"));
      } else {
         bundle.putString("companyName", (String)null);
      }

      if (args.containsKey("companyLogo")) {
         bundle.putString("companyLogo", (String)args.get("companyLogo"));
      } else {
         bundle.putString("companyLogo", (String)null);
      }

      if (args.containsKey("companyLoginMethod")) {
         bundle.putString("companyLoginMethod", (String)args.get("companyLoginMethod"));
      } else {
         bundle.putString("companyLoginMethod", (String)null);
      }

      if (args.containsKey("companyLoginMethods")) {
         bundle.putString("companyLoginMethods", (String)args.get("companyLoginMethods"));
      } else {
         bundle.putString("companyLoginMethods", (String)null);
      }

      return bundle;
   }

   @Override
   public final int getActionId() {
      // Fixed resource id. It is added into the hash and printed by toString, but equals does not
      // compare it because the class check already implies it.
      return R.id.action_role_picker_to_employee_login;
   }

   public final String getCompanyCode() {
      // Returns null both for an absent key and for a key put as null.
      return (String)this.arguments.get("companyCode");
   }

   public final String getCompanyLoginMethod() {
      return (String)this.arguments.get("companyLoginMethod");
   }

   public final String getCompanyLoginMethods() {
      return (String)this.arguments.get("companyLoginMethods");
   }

   @Override
   public final boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (object != null && ActionRolePickerToEmployeeLogin.class == object.getClass()) {
         ActionRolePickerToEmployeeLogin other = (ActionRolePickerToEmployeeLogin)object;
         HashMap args = this.arguments;
         boolean hasCompanyCode = args.containsKey("companyCode");
         HashMap otherArgs = other.arguments;
         // Checks each key for presence and then for an equal value, in the same order hashCode
         // uses. For example, an action with companyName put as null differs from one without that
         // key, yet both hash alike because hashCode adds 0 in either case.
         if (hasCompanyCode != otherArgs.containsKey("companyCode")) {
            return false;
         } else {
            if (this.getCompanyCode() != null) {
               if (!this.getCompanyCode().equals(other.getCompanyCode())) {
                  return false;
               }
            } else if (other.getCompanyCode() != null) {
               return false;
            }

            if (args.containsKey("companyName") != otherArgs.containsKey("companyName")) {
               return false;
            } else {
               if (this.getCompanyName() != null) {
                  if (!this.getCompanyName().equals(other.getCompanyName())) {
                     return false;
                  }
               } else if (other.getCompanyName() != null) {
                  return false;
               }

               if (args.containsKey("companyLogo") != otherArgs.containsKey("companyLogo")) {
                  return false;
               } else {
                  if (this.getCompanyLogo() != null) {
                     if (!this.getCompanyLogo().equals(other.getCompanyLogo())) {
                        return false;
                     }
                  } else if (other.getCompanyLogo() != null) {
                     return false;
                  }

                  if (args.containsKey("companyLoginMethod") != otherArgs.containsKey("companyLoginMethod")) {
                     return false;
                  } else {
                     if (this.getCompanyLoginMethod() != null) {
                        if (!this.getCompanyLoginMethod().equals(other.getCompanyLoginMethod())) {
                           return false;
                        }
                     } else if (other.getCompanyLoginMethod() != null) {
                        return false;
                     }

                     if (args.containsKey("companyLoginMethods") != otherArgs.containsKey("companyLoginMethods")) {
                        return false;
                     } else {
                        if (this.getCompanyLoginMethods() != null) {
                           if (!this.getCompanyLoginMethods().equals(other.getCompanyLoginMethods())) {
                              return false;
                           }
                        } else if (other.getCompanyLoginMethods() != null) {
                           return false;
                        }

                        // Reaching this point means all five keys matched in both presence and
                        // value.
                        return true;
                     }
                  }
               }
            }
         }
      } else {
         return false;
      }
   }

   public final String getCompanyLogo() {
      return (String)this.arguments.get("companyLogo");
   }

   public final String getCompanyName() {
      return (String)this.arguments.get("companyName");
   }

   @Override
   public final int hashCode() {
      int result = 1;
      // Each line multiplies by 31 and adds the field's String hash, or 0 for null. Reordering
      // these lines changes the resulting hash values.
      result = result * 31 + (this.getCompanyCode() != null ? this.getCompanyCode().hashCode() : 0);
      result = result * 31 + (this.getCompanyName() != null ? this.getCompanyName().hashCode() : 0);
      result = result * 31 + (this.getCompanyLogo() != null ? this.getCompanyLogo().hashCode() : 0);
      result = result * 31 + (this.getCompanyLoginMethod() != null ? this.getCompanyLoginMethod().hashCode() : 0);
      result = result * 31 + (this.getCompanyLoginMethods() != null ? this.getCompanyLoginMethods().hashCode() : 0);
      // the action id is part of the hash
      return result * 31 + R.id.action_role_picker_to_employee_login;
   }

   @Override
   public final String toString() {
      // A freshly created action with an empty map prints null for all five fields.
      StringBuilder builder = NavActionStrings.concat("ActionRolePickerToEmployeeLogin(actionId=", R.id.action_role_picker_to_employee_login, "){companyCode=");
      builder.append(this.getCompanyCode());
      builder.append(", companyName=");
      builder.append(this.getCompanyName());
      builder.append(", companyLogo=");
      builder.append(this.getCompanyLogo());
      builder.append(", companyLoginMethod=");
      builder.append(this.getCompanyLoginMethod());
      builder.append(", companyLoginMethods=");
      builder.append(this.getCompanyLoginMethods());
      builder.append("}");
      return builder.toString();
   }
}
