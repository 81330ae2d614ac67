package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

/**
 * Which attachment kinds are allowed.
 */
public class AttachmentPolicyDto {

    @b_2("file_upload") public boolean fileUpload;
    @b_2("photo")       public boolean photo;
    @b_2("video")       public boolean video;

    /**
     * With no policy from the server, all three kinds are allowed.
     */
    public static AttachmentPolicyDto defaults() {
        AttachmentPolicyDto p = new AttachmentPolicyDto();
        p.fileUpload = true;
        p.photo      = true;
        p.video      = true;
        return p;
    }

    /**
     * Only "file", "photo" and "video" are recognised, case-sensitively. Any other value,
     * including null, is refused.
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
