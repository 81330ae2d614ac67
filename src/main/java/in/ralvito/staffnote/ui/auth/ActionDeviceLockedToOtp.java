/*
 * Describes one navigation action toward the OTP screen as a NavDirections object. Its arguments
 * live in a public string-keyed map: getArguments copies them into a Bundle for the navigation
 * library, and getActionId names the action resource. The constructor fills only companyCode,
 * identifier and purpose. channel, requestId, masked, mobileKey and waitSeconds stay absent unless
 * a caller puts them into the public map, and getArguments writes defaults for them. equals,
 * hashCode and toString all read this same map, so they agree on which values make two actions the
 * same.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.Bundle;

import in.ralvito.staffnote.R;

import java.util.HashMap;
import java.util.Objects;

import text.NavActionStrings;
import util.Logger2;

public final class ActionDeviceLockedToOtp implements androidx.navigation.NavDirections {
   /**
    * Public and mutable, so callers can add the optional keys directly. Keys match the Bundle keys
    * written by getArguments. Values must be String, except requestId (Long) and waitSeconds
    * (Integer), because the getters and getArguments cast them to those types.
    */
   public final HashMap arguments = new HashMap();

   /**
    * All three values are required. The nested checks run in the order companyCode, identifier,
    * purpose. The first null one is passed to Logger2.fail, and throw null then raises a
    * NullPointerException, so no instance with a missing required value is ever returned.
    */
   public ActionDeviceLockedToOtp(String companyCode, String identifier, String purpose) {
      if (companyCode != null) {
         this.arguments.put("companyCode", companyCode);
         if (identifier != null) {
            this.arguments.put("identifier", identifier);
            if (purpose != null) {
               this.arguments.put("purpose", purpose);
            } else {
               Logger2.fail("Argument \"purpose\" is marked as non-null but was passed a null value.");
               throw null;
            }
         } else {
            Logger2.fail("Argument \"identifier\" is marked as non-null but was passed a null value.");
            throw null;
         }
      } else {
         Logger2.fail("Argument \"companyCode\" is marked as non-null but was passed a null value.");
         throw null;
      }
   }

   @Override
   public final Bundle getArguments() {
      // Builds a new Bundle on each call, so later changes to the map do not reach bundles already
      // handed out.
      Bundle bundle = new Bundle();
      HashMap args = this.arguments;
      // The required keys are copied only when present; after a successful constructor call they
      // are, unless a caller removed them from the public map.
      if (args.containsKey("companyCode")) {
         bundle.putString("companyCode", (String)args.get("companyCode"));
      }

      if (args.containsKey("identifier")) {
         bundle.putString("identifier", (String)args.get("identifier"));
      }

      if (args.containsKey("purpose")) {
         bundle.putString("purpose", (String)args.get("purpose"));
      }

      // Each optional key always gets an entry. A missing channel becomes "email", missing
      // requestId and waitSeconds become 0, and missing masked and mobileKey are written as
      // explicit null entries.
      if (args.containsKey("channel")) {
         bundle.putString("channel", (String)args.get("channel"));
      } else {
         bundle.putString("channel", "email");
      }

      if (args.containsKey("requestId")) {
         // When present, requestId must map to a non-null Long, because the value is unboxed for
         // putLong.
         bundle.putLong("requestId", (Long)args.get("requestId"));
      } else {
         bundle.putLong("requestId", 0L);
      }

      if (args.containsKey("masked")) {
         bundle.putString("masked", (String)args.get("masked"));
      } else {
         bundle.putString("masked", (String)null);
      }

      if (args.containsKey("mobileKey")) {
         bundle.putString("mobileKey", (String)args.get("mobileKey"));
      } else {
         bundle.putString("mobileKey", (String)null);
      }

      if (args.containsKey("waitSeconds")) {
         // When present, waitSeconds must map to a non-null Integer, because the value is unboxed
         // for putInt.
         bundle.putInt("waitSeconds", (Integer)args.get("waitSeconds"));
      } else {
         bundle.putInt("waitSeconds", 0);
      }

      return bundle;
   }

   @Override
   public final int getActionId() {
      // The action id is a fixed resource id, not a map entry. equals does not compare it, because
      // its class check already implies the same id.
      return R.id.action_device_locked_to_otp;
   }

   public final String getChannel() {
      // Returns only what the map holds, so this is null when channel was never put, even though
      // getArguments would send "email".
      return (String)this.arguments.get("channel");
   }

   public final String getCompanyCode() {
      return (String)this.arguments.get("companyCode");
   }

   public final String getIdentifier() {
      return (String)this.arguments.get("identifier");
   }

   @Override
   public final boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (object != null && ActionDeviceLockedToOtp.class == object.getClass()) {
         ActionDeviceLockedToOtp other = (ActionDeviceLockedToOtp)object;
         HashMap args = this.arguments;
         boolean hasCompanyCode = args.containsKey("companyCode");
         HashMap otherArgs = other.arguments;
         // For each key, presence is compared first and then the value. The order is companyCode,
         // identifier, purpose, channel, requestId, masked, mobileKey, waitSeconds, and the first
         // difference returns false.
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

            if (args.containsKey("identifier") != otherArgs.containsKey("identifier")) {
               return false;
            } else {
               if (this.getIdentifier() != null) {
                  if (!this.getIdentifier().equals(other.getIdentifier())) {
                     return false;
                  }
               } else if (other.getIdentifier() != null) {
                  return false;
               }

               if (args.containsKey("purpose") != otherArgs.containsKey("purpose")) {
                  return false;
               } else {
                  if (this.getPurpose() != null) {
                     if (!this.getPurpose().equals(other.getPurpose())) {
                        return false;
                     }
                  } else if (other.getPurpose() != null) {
                     return false;
                  }

                  // channel is compared as stored, not with its "email" default. An action with no
                  // channel key therefore differs from one with channel put as "email", although
                  // both produce the same Bundle.
                  if (args.containsKey("channel") != otherArgs.containsKey("channel")) {
                     return false;
                  } else {
                     if (this.getChannel() != null) {
                        if (!this.getChannel().equals(other.getChannel())) {
                           return false;
                        }
                     } else if (other.getChannel() != null) {
                        return false;
                     }

                     // requestId is compared as a boxed value, so it may be absent or null on both sides.
                     if (args.containsKey("requestId") != otherArgs.containsKey("requestId")) {
                        return false;
                     } else if (!Objects.equals(args.get("requestId"), otherArgs.get("requestId"))) {
                        return false;
                     } else if (args.containsKey("masked") != otherArgs.containsKey("masked")) {
                        return false;
                     } else {
                        if (this.getMasked() != null) {
                           if (!this.getMasked().equals(other.getMasked())) {
                              return false;
                           }
                        } else if (other.getMasked() != null) {
                           return false;
                        }

                        if (args.containsKey("mobileKey") != otherArgs.containsKey("mobileKey")) {
                           return false;
                        } else {
                           if (this.getMobileKey() != null) {
                              if (!this.getMobileKey().equals(other.getMobileKey())) {
                                 return false;
                              }
                           } else if (other.getMobileKey() != null) {
                              return false;
                           }

                           // waitSeconds is compared as a boxed value, so it may be absent or null
                           // on both sides.
                           if (args.containsKey("waitSeconds") != otherArgs.containsKey("waitSeconds")) {
                              return false;
                           } else {
                              // Reaching this point means every earlier key matched, so the
                              // waitSeconds comparison alone decides the result.
                              return Objects.equals(args.get("waitSeconds"), otherArgs.get("waitSeconds"));
                           }
                        }
                     }
                  }
               }
            }
         }
      } else {
         return false;
      }
   }

   public final String getMasked() {
      return (String)this.arguments.get("masked");
   }

   public final String getMobileKey() {
      return (String)this.arguments.get("mobileKey");
   }

   public final String getPurpose() {
      return (String)this.arguments.get("purpose");
   }

   /**
    * An absent key and a null value both add 0 here. Equal actions still hash alike because equals
    * is stricter. requestId and waitSeconds are read as boxed values, so they may be absent.
    */
   @Override
   public final int hashCode() {
      int result = 1;
      // Fields are folded in the same order equals compares them, each as result * 31 plus the
      // field's hash. With no optional keys set, only the three required strings and the action id
      // change the result.
      result = result * 31 + (this.getCompanyCode() != null ? this.getCompanyCode().hashCode() : 0);
      result = result * 31 + (this.getIdentifier() != null ? this.getIdentifier().hashCode() : 0);
      result = result * 31 + (this.getPurpose() != null ? this.getPurpose().hashCode() : 0);
      result = result * 31 + (this.getChannel() != null ? this.getChannel().hashCode() : 0);
      // Folds the 64-bit requestId into 32 bits through Long.hashCode. For example,
      // 4294967297 (2^32 + 1) becomes 1 ^ 1 = 0.
      result = result * 31 + Objects.hashCode(this.arguments.get("requestId"));
      result = result * 31 + (this.getMasked() != null ? this.getMasked().hashCode() : 0);
      result = result * 31 + (this.getMobileKey() != null ? this.getMobileKey().hashCode() : 0);
      result = result * 31 + Objects.hashCode(this.arguments.get("waitSeconds"));
      // the action id is part of the hash
      return result * 31 + R.id.action_device_locked_to_otp;
   }

   public final long getRequestId() {
      // Unboxes the stored Long, so requestId must have been put with a non-null value; unlike
      // getArguments, there is no fallback to 0 here.
      return (Long)this.arguments.get("requestId");
   }

   public final int getWaitSeconds() {
      // Unboxes the stored Integer, so waitSeconds must have been put with a non-null value;
      // getArguments would default it to 0 instead.
      return (Integer)this.arguments.get("waitSeconds");
   }

   /**
    * requestId and waitSeconds are read as boxed values, so they may be absent.
    */
   @Override
   public final String toString() {
      // Fields are appended in equals order after the builder returned by concat.
      // StringBuilder.append prints an absent or null value as the text null.
      StringBuilder builder = NavActionStrings.concat("ActionDeviceLockedToOtp(actionId=", R.id.action_device_locked_to_otp, "){companyCode=");
      builder.append(this.getCompanyCode());
      builder.append(", identifier=");
      builder.append(this.getIdentifier());
      builder.append(", purpose=");
      builder.append(this.getPurpose());
      builder.append(", channel=");
      builder.append(this.getChannel());
      builder.append(", requestId=");
      builder.append(this.arguments.get("requestId"));
      builder.append(", masked=");
      builder.append(this.getMasked());
      builder.append(", mobileKey=");
      builder.append(this.getMobileKey());
      builder.append(", waitSeconds=");
      builder.append(this.arguments.get("waitSeconds"));
      builder.append("}");
      return builder.toString();
   }
}
