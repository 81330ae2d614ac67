package in.ralvito.staffnote.core.network;

import java.util.Map;

/** The {@code error} object of a failed envelope: machine code, human message and details. */
public class ApiError {
    public final String code;
    public final String message;
    public final Map<String, Object> details;

    public ApiError(String code, String message, Map<String, Object> details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
