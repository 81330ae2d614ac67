package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/** Legal page payload. */
public class LegalDto {

    @SerializedName("page")         public String page;
    @SerializedName("title")        public String title;
    /** Plain-text body. */
    @SerializedName("text")         public String text;
    @SerializedName("html")         public String html;
    /** Alternate body field, used when {@link #html} is empty. */
    @SerializedName("content")      public String content;
    @SerializedName("url")          public String url;
    @SerializedName("updated_at")   public String updatedAt;

    /** Best body to render: html, then content, then text. */
    public String bodyOrEmpty() {
        // Empty strings fall through to the next field. The result is never null.
        if (html != null && !html.isEmpty()) return html;
        if (content != null && !content.isEmpty()) return content;
        return text != null ? text : "";
    }

    /**
     * True exactly when bodyOrEmpty() returns the html field.
     */
    public boolean isHtml() {
        return html != null && !html.isEmpty();
    }
}
