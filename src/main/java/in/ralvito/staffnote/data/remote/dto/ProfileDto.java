package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

import java.util.Map;

/**
 * Employee profile.
 */
public class ProfileDto {
    @b_2("id")             public int id;
    /**
     * Boxed, so it can be null, unlike id.
     */
    @b_2("company_id")     public Integer companyId;
    @b_2("department")     public DepartmentDto department;
    @b_2("code")           public String code;
    @b_2("name")           public String name;
    @b_2("email")          public String email;
    @b_2("phone")          public String phone;
    @b_2("device_name")    public String deviceName;
    @b_2("manager_name")   public String managerName;
    @b_2("type")           public String type;       // 'super_admin' | 'admin' | 'employee'
    @b_2("status")         public String status;
    @b_2("has_password")   public boolean hasPassword;
    @b_2("must_set_password") public boolean mustSetPassword;
    @b_2("created_at")     public String createdAt;
    @b_2("custom_fields")       public Map<String, String>  customFields;
    @b_2("custom_field_labels") public Map<String, String>  customFieldLabels;
    @b_2("attachments")         public AttachmentPolicyDto  attachments;

    /** Notification preferences keyed by name. */
    @b_2("notification_prefs")  public Map<String, Boolean> notificationPrefs;

    /** What this staff member is allowed to DO (unlock, broadcast, rules). */
    @b_2("permissions")         public PermissionsDto permissions;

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
        @b_2("can_unlock")  public boolean canUnlock;
        /** Permission to broadcast; defaults to true. */
        @b_2("can_broadcast") public boolean canBroadcast = true;
        /** Permission to manage rules. */
        @b_2("can_manage_rules") public boolean canManageRules;
    }

    /** Department name or null if the server didn't include the nested object. */
    public String departmentName() {
        // Returns the name as sent, which may itself be null even when department is present.
        return department == null ? null : department.name;
    }

}
