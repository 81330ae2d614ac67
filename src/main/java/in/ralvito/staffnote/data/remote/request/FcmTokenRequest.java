/*
 * Registers a push token with the device fields. The same token is sent under both the fcm_token
 * and token keys.
 */
package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

public class FcmTokenRequest extends DeviceFields {
    @SerializedName("fcm_token") public String fcmToken;
    @SerializedName("token")     public String token;

    public FcmTokenRequest(String fcmToken) {
        this.fcmToken = fcmToken;
        this.token    = fcmToken;
    }
}
