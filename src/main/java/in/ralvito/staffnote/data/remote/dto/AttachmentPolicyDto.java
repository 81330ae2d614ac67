/*
 * Holds the per-kind attachment switches, with all-allowed defaults and helpers that query them by
 * kind string.
 */
package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Which attachment kinds are allowed.
 */
public class AttachmentPolicyDto {

    @SerializedName("file_upload") public boolean fileUpload;
    @SerializedName("photo")       public boolean photo;
    @SerializedName("video")       public boolean video;

    /**
     * Every kind is enabled, which gives a permissive baseline when the server sends no policy.
     */
    public static AttachmentPolicyDto defaults() {
        AttachmentPolicyDto p = new AttachmentPolicyDto();
        p.fileUpload = true;
        p.photo      = true;
        p.video      = true;
        return p;
    }

    /**
     * Matches the kinds exactly: "file" maps to fileUpload. Any other string, including null or a
     * different case such as "Photo", returns false.
     */
    public boolean allows(String kind) {
        if ("file".equals(kind))     return fileUpload;
        if ("photo".equals(kind))    return photo;
        if ("video".equals(kind))    return video;
        return false;
    }

    public boolean anyAllowed() {
        return fileUpload || photo || video;
    }
}
