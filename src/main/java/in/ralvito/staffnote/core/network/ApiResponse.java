package in.ralvito.staffnote.core.network;

import com.google.gson.annotations.SerializedName;

/** The server's envelope: {@code {"ok": true, "data": ...}} or {@code {"ok": false, "error": {...}}}. */
public class ApiResponse<T> {
    @SerializedName("ok")    public boolean ok;
    @SerializedName("data")  public T data;
    @SerializedName("error") public ApiError error;

    public boolean isOk() {
        return ok && error == null;
    }
}
