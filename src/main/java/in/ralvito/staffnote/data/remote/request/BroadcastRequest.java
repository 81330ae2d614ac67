/*
 * Gson request body for a broadcast: the message body and an optional department id, sent under
 * snake_case keys.
 */
package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

public class BroadcastRequest {
    @SerializedName("body") public String  body;
    @SerializedName("department_id") public Integer departmentId;

    public BroadcastRequest(String body, Integer departmentId) {
        this.body = body;
        this.departmentId = departmentId;
    }
}
