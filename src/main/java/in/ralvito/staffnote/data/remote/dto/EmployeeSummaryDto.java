/*
 * Gson-bound employee block embedded in a console thread, with predicates for device binding and
 * active status.
 */
package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The employee block embedded in a ConsoleThreadDto.
 */
public class EmployeeSummaryDto {

    @SerializedName("id")          public int id;
    @SerializedName("code")        public String code;
    @SerializedName("name")        public String name;
    @SerializedName("phone")       public String phone;
    @SerializedName("email")       public String email;
    @SerializedName("status")      public String status;
    /**
     * Boxed, so it stays null when the server leaves it out; the same holds for departmentId.
     */
    @SerializedName("thread_id")   public Integer threadId;
    @SerializedName("department_id")   public Integer departmentId;
    @SerializedName("department_name") public String  departmentName;
    @SerializedName("device_name")         public String deviceName;
    @SerializedName("device_bound_at")     public String deviceBoundAt;
    @SerializedName("last_seen_at")        public String lastSeenAt;

    /**
     * Only deviceName is checked, so a bind time without a device name still reads as unbound.
     */
    public boolean hasBoundDevice() {
        return deviceName != null && !deviceName.isEmpty();
    }

    /**
     * A null status counts as active. Any other value must be exactly "active", case-sensitive, or
     * the employee counts as inactive.
     */
    public boolean isActive()  { return status == null || "active".equals(status); }
}
