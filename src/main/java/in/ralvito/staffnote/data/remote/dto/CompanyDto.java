/*
 * Gson-bound tenant summary, with helpers that reconcile the single loginMethod field with the
 * loginMethods list and filter app roles. The static normalisers trim and lowercase their input,
 * keep only the three known methods in canonical order (password, mobile_otp, email_otp), and fold
 * anything else into password. The instance getters recompute from the raw fields on every call.
 * setLoginMethods rewrites both fields so they agree afterwards.
 */
package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

import in.ralvito.staffnote.domain.model.UserRole;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Tenant summary (name, code, login method, logo). */
public class CompanyDto {

    public static final String LOGIN_METHOD_PASSWORD   = "password";
    public static final String LOGIN_METHOD_MOBILE_OTP = "mobile_otp";
    public static final String LOGIN_METHOD_EMAIL_OTP  = "email_otp";

    @SerializedName("id")             public int id;
    @SerializedName("code")           public String code;
    @SerializedName("name")           public String name;
    @SerializedName("login_method")   public String loginMethod;
    /**
     * May hold unknown or oddly cased entries; readers go through loginMethodsOrDefault, which
     * normalises them.
     */
    @SerializedName("login_methods")  public List<String> loginMethods;

    /** Derive the single {@link #loginMethod} from a list of methods. */
    public static String deriveLoginMethod(List<String> methods) {
        // The list must be non-null, and its entries are not normalised here. When there are
        // several methods, password wins if present: [email_otp, password] gives password, while
        // [mobile_otp, email_otp] gives mobile_otp.
        if (methods.isEmpty()) return LOGIN_METHOD_PASSWORD;
        if (methods.size() == 1) return methods.get(0);
        if (methods.contains(LOGIN_METHOD_PASSWORD)) return LOGIN_METHOD_PASSWORD;
        return methods.get(0);
    }

    /**
     * Null is treated as empty and returns false; " Mobile_OTP " is trimmed and lowercased to a
     * match and returns true.
     */
    public static boolean isKnownLoginMethod(String raw) {
        if (raw == null) raw = "";
        String n = raw.trim().toLowerCase();
        return LOGIN_METHOD_PASSWORD.equals(n)
                || LOGIN_METHOD_MOBILE_OTP.equals(n)
                || LOGIN_METHOD_EMAIL_OTP.equals(n);
    }

    public static String normaliseLoginMethod(String raw) {
        if (raw == null) raw = "";
        String n = raw.trim().toLowerCase();
        // Any unrecognised value, blank input or null falls back to password.
        if (LOGIN_METHOD_MOBILE_OTP.equals(n) || LOGIN_METHOD_EMAIL_OTP.equals(n)) return n;
        return LOGIN_METHOD_PASSWORD;
    }

    /** Known methods in canonical order; falls back to the single method. */
    public static List<String> normaliseLoginMethods(
            List<String> raw, String legacySingle) {
        ArrayList<String> out = new ArrayList<>();
        if (raw != null) {
            // Looping over the canonical order on the outside fixes the output order and drops
            // duplicates. For example, ["EMAIL_OTP", "password", "password"] gives [password,
            // email_otp].
            for (String known : new String[]{LOGIN_METHOD_PASSWORD,
                    LOGIN_METHOD_MOBILE_OTP, LOGIN_METHOD_EMAIL_OTP}) {
                for (String m : raw) {
                    if (m != null && known.equals(m.trim().toLowerCase())) {
                        out.add(known);
                        break;
                    }
                }
            }
        }
        // A null list, an empty list or one with only unknown entries falls back to the normalised
        // single field, so the result is never empty.
        if (out.isEmpty()) {
            out.add(normaliseLoginMethod(legacySingle));
        }
        return out;
    }

    @SerializedName("logo_url")       public String logoUrl;
    @SerializedName("contact_phone")  public String contactPhone;
    @SerializedName("email")          public String email;
    @SerializedName("timezone")       public String timezone;
    /** Company state (`active`, …). */
    @SerializedName("status")         public String status;
    /** Effective app roles this company's subscription allows. When null,
     *  assume all normal roles (employee, admin, manager). */
    @SerializedName("app_roles")      public List<String> appRoles;

    /** Normal app roles this company's subscription allows. super_admin is
     *  never granted by the company subscription. */
    public List<UserRole> allowedAppRoles() {
        // The candidate order employee, admin, manager is fixed; super admin is never a candidate.
        ArrayList<UserRole> out = new ArrayList<>();
        for (UserRole role : new UserRole[]{
                UserRole.EMPLOYEE, UserRole.ADMIN, UserRole.MANAGER}) {
            if (allowsRole(role)) out.add(role);
        }
        return out;
    }

    public boolean allowsLogin(String method) {
        // The method is normalised before the check, so an unknown method is tested as password.
        return loginMethodsOrDefault().contains(normaliseLoginMethod(method));
    }

    public boolean allowsRole(UserRole role) {
        if (role == UserRole.SUPER_ADMIN) return false;
        List<String> raw = appRoles;
        // A null list allows every normal role. An empty list allows none, because the loop finds
        // no match.
        if (raw == null) return true;
        for (String r : raw) {
            // Entries are trimmed and compared with the role's API value, ignoring case.
            if (r != null && r.trim().equalsIgnoreCase(role.apiValue())) return true;
        }
        return false;
    }

    public String displayName() {
        // An empty or null name falls back to code, which may itself be null.
        if (name != null && !name.isEmpty()) return name;
        return code;
    }

    public boolean hasLogo() {
        return logoUrl != null && !logoUrl.isEmpty();
    }

    public boolean isMobileOtp() {
        return LOGIN_METHOD_MOBILE_OTP.equals(loginMethodOrDefault());
    }

    public boolean isEmailOtp() {
        return LOGIN_METHOD_EMAIL_OTP.equals(loginMethodOrDefault());
    }

    public String loginMethodOrDefault() {
        // When the list is non-empty, the method is derived from the normalised list, which
        // prefers password when there are several. A list of only unknown entries normalises to
        // the single field's value.
        if (loginMethods != null && !loginMethods.isEmpty()) {
            return deriveLoginMethod(loginMethodsOrDefault());
        }
        return normaliseLoginMethod(loginMethod);
    }

    public List<String> loginMethodsOrDefault() {
        return normaliseLoginMethods(loginMethods, loginMethod);
    }

    public void setLoginMethods(List<String> methods) {
        // The old loginMethod serves as the fallback while the list is normalised, and only then
        // is it overwritten with the value derived from the cleaned list; reversing these lines
        // would change that fallback.
        loginMethods = normaliseLoginMethods(methods, loginMethod);
        loginMethod = deriveLoginMethod(loginMethods);
    }

    /**
     * Day keys and time strings are stored as received; nothing here parses them.
     */
    @SerializedName("working_hours") public Map<String, WorkingDayDto> workingHours;

    public static class WorkingDayDto {
        @SerializedName("enabled") public boolean enabled;
        @SerializedName("start")   public String start;
        @SerializedName("end")     public String end;
    }
}
