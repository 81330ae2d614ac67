package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

/** Legal page payload. */
public class LegalDto {

    @b_2("page")         public String page;
    @b_2("title")        public String title;
    /** Plain-text body. */
    @b_2("text")         public String text;
    @b_2("html")         public String html;
    /** Alternate body field, used when {@link #html} is empty. */
    @b_2("content")      public String content;
    @b_2("url")          public String url;
    @b_2("updated_at")   public String updatedAt;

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
