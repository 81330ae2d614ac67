/*
 * Gson-bound console thread row, with a display-content comparison and a shallow copy that callers
 * can use to detect and stage list changes.
 */
package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One thread as listed in the console.
 */
public class ConsoleThreadDto {

    @SerializedName("id")                    public int id;
    @SerializedName("employee")              public EmployeeSummaryDto employee;
    @SerializedName("unread_for_company")    public int unreadForCompany;
    @SerializedName("last_message_preview")  public String lastMessagePreview;
    @SerializedName("last_message_at")       public String lastMessageAt;
    @SerializedName("flagged")               public boolean flagged;
    @SerializedName("assigned_to_name")      public String assignedToName;
    @SerializedName("status")                public String status;
    @SerializedName("department_id")         public Integer departmentId;

    /** Convenience: employee's display name, or null when there is no employee. */
    public String employeeName() {
        // A null employee and an employee with a null name both return null.
        return employee == null ? null : employee.name;
    }

    public boolean hasUnread() { return unreadForCompany > 0; }

    /**
     * Compares unread count, flag, preview, last-message timestamp,
     * assigned-to and the resolved employee display name.
     */
    public boolean sameContentAs(ConsoleThreadDto other) {
        // The other thread must be non-null. Id, status and departmentId are not compared, so two
        // threads differing only in those fields compare as the same content.
        if (this.unreadForCompany != other.unreadForCompany) return false;
        if (this.flagged != other.flagged) return false;
        if (!Objects.equals(this.lastMessagePreview, other.lastMessagePreview)) return false;
        if (!Objects.equals(this.lastMessageAt, other.lastMessageAt)) return false;
        if (!Objects.equals(this.assignedToName, other.assignedToName)) return false;
        // Names are compared through employeeName, so a missing employee equals an employee with
        // no name.
        return Objects.equals(this.employeeName(), other.employeeName());
    }

    /** Shallow copy. */
    public ConsoleThreadDto copy() {
        // The employee reference is shared, so changing fields on t.employee also changes this
        // thread's employee.
        ConsoleThreadDto t = new ConsoleThreadDto();
        t.id                 = id;
        t.employee           = employee;
        t.unreadForCompany   = unreadForCompany;
        t.lastMessagePreview = lastMessagePreview;
        t.lastMessageAt      = lastMessageAt;
        t.flagged            = flagged;
        t.assignedToName     = assignedToName;
        t.status             = status;
        t.departmentId       = departmentId;
        return t;
    }
}
