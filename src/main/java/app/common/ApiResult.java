package app.common;

import in.ralvito.staffnote.core.network.ApiException;

/** The state of one background call: kind 1 loading, 2 success with its data, 3 failure. */
public final class ApiResult {
    public final int kind;
    public final Object data;
    public final ApiException error;

    public ApiResult(int kind, Object data, ApiException error) {
        this.kind = kind;
        this.data = data;
        this.error = error;
    }

    public boolean isLoading() {
        return kind == 1;
    }

    public boolean isSuccess() {
        return kind == 2;
    }

    public boolean isError() {
        return kind == 3;
    }

    /** A failure that asks for a one-time code first (the server's OTP_REQUIRED). */
    public boolean isOtpRequired() {
        return kind == 3 && error != null && "OTP_REQUIRED".equals(error.code);
    }

    /** A failure with nothing to tell the user. */
    public boolean isSilent() {
        return error == null;
    }
}
