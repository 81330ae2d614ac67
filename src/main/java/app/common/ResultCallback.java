package app.common;

/** Receives a background call's result on the main thread. */
public interface ResultCallback {
    void onResult(ApiResult result);
}
