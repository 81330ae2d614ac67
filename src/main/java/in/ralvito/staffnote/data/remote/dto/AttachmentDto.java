/*
 * Gson-bound attachment metadata; MessageEntity.fromDto copies id, url, mime, name and size from
 * it.
 */
package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Attachment descriptor carried by a {@link MessageDto}.
 */
public class AttachmentDto {

    /**
     * A primitive int, so a missing JSON id reads as 0; MessageEntity.fromDto treats 0 or less as
     * no id.
     */
    @SerializedName("id")            public int  id;
    @SerializedName("url")           public String url;
    @SerializedName("mime")          public String mime;
    @SerializedName("original_name") public String originalName;
    @SerializedName("size_bytes")    public long sizeBytes;
    @SerializedName("width")         public int width;
    @SerializedName("height")        public int height;
}
