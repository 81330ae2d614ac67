package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

/**
 * The employee block embedded in a ConsoleThreadDto.
 */
public class EmployeeSummaryDto {

    @b_2("id")          public int id;
    @b_2("code")        public String code;
    @b_2("name")        public String name;
    @b_2("phone")       public String phone;
    @b_2("email")       public String email;
    @b_2("status")      public String status;
    @b_2("thread_id")   public Integer threadId;
    @b_2("department_id")   public Integer departmentId;
    @b_2("department_name") public String  departmentName;
    @b_2("device_name")         public String deviceName;
    @b_2("device_bound_at")     public String deviceBoundAt;
    @b_2("last_seen_at")        public String lastSeenAt;

    /**
     * An empty device name counts as no bound device.
     */
    public boolean hasBoundDevice() {
        return deviceName != null && !deviceName.isEmpty();
    }

    /**
     * A null status is treated as active. Any other value, such as "inactive", is not.
     */
    public boolean isActive()  { return status == null || "active".equals(status); }
}
