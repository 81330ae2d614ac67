package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Employee profile.
 */
public class ProfileDto {
    @SerializedName("id")             public int id;
    /**
     * Boxed, so it can be null, unlike id.
     */
    @SerializedName("company_id")     public Integer companyId;
    @SerializedName("department")     public DepartmentDto department;
    @SerializedName("code")           public String code;
    @SerializedName("name")           public String name;
    @SerializedName("email")          public String email;
    @SerializedName("phone")          public String phone;
    @SerializedName("device_name")    public String deviceName;
    @SerializedName("manager_name")   public String managerName;
    @SerializedName("type")           public String type;       // 'super_admin' | 'admin' | 'employee'
    @SerializedName("status")         public String status;
    @SerializedName("has_password")   public boolean hasPassword;
    @SerializedName("must_set_password") public boolean mustSetPassword;
    @SerializedName("created_at")     public String createdAt;
    @SerializedName("custom_fields")       public Map<String, String>  customFields;
    @SerializedName("custom_field_labels") public Map<String, String>  customFieldLabels;
    @SerializedName("attachments")         public AttachmentPolicyDto  attachments;

    /** Notification preferences keyed by name. */
    @SerializedName("notification_prefs")  public Map<String, Boolean> notificationPrefs;

    /** What this staff member is allowed to DO (unlock, broadcast, rules). */
    @SerializedName("permissions")         public PermissionsDto permissions;

    /**
     * Exact, case-sensitive matches on type; a null type makes every role check false.
     */
    public boolean isEmployee()   { return "employee".equals(type); }
    public boolean isSuperAdmin() { return "super_admin".equals(type); }

    /** Admins can unlock by role; employees need the granted permission. */
    public boolean canUnlockDevices() {
        // super_admin and admin unlock without consulting permissions; any other type, including
        // null, needs non-null permissions with canUnlock true.
        if (isSuperAdmin() || "admin".equals(type)) return true;
        return permissions != null && permissions.canUnlock;
    }

    // ── Permissions ──────────────────────────────────────────────────

    public static class PermissionsDto {
        /** Permission to unlock devices. */
        @SerializedName("can_unlock")  public boolean canUnlock;
        /** Permission to broadcast; defaults to true. */
        @SerializedName("can_broadcast") public boolean canBroadcast = true;
        /** Permission to manage rules. */
        @SerializedName("can_manage_rules") public boolean canManageRules;
    }

    /** Department name or null if the server didn't include the nested object. */
    public String departmentName() {
        // Returns the name as sent, which may itself be null even when department is present.
        return department == null ? null : department.name;
    }

}
