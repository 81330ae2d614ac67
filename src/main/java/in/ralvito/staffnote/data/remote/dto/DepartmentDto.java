package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

/** A department row. */
public class DepartmentDto {

    @b_2("id")             public int id;
    @b_2("code")           public String code;
    @b_2("name")           public String name;
    @b_2("manager_name")   public String managerName;
    @b_2("employee_count") public int employeeCount;

    /**
     * Never null: name first, then code, then the numeric id.
     */
    @Override public String toString() {
        return name != null ? name : code != null ? code : String.valueOf(id);
    }
}
