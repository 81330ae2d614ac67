package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

/**
 * Attachment descriptor carried by a {@link MessageDto}.
 */
public class AttachmentDto {

    /**
     * MessageEntity.fromDto treats 0 or a negative value as no attachment id.
     */
    @b_2("id")            public int  id;
    @b_2("url")           public String url;
    @b_2("mime")          public String mime;
    @b_2("original_name") public String originalName;
    @b_2("size_bytes")    public long sizeBytes;
    @b_2("width")         public int width;
    @b_2("height")        public int height;
}
