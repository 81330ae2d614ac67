/*
 * Gson-bound department row whose toString gives a label that is never null.
 */
package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/** A department row. */
public class DepartmentDto {

    @SerializedName("id")             public int id;
    @SerializedName("code")           public String code;
    @SerializedName("name")           public String name;
    @SerializedName("manager_name")   public String managerName;
    @SerializedName("employee_count") public int employeeCount;

    @Override public String toString() {
        // Falls back from name to code to the numeric id; for example, id 7 with no name or code
        // gives "7".
        return name != null ? name : code != null ? code : String.valueOf(id);
    }
}
