package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

/** Canned reply template. */
public class CannedReplyDto {

    @b_2("id")        public int id;
    @b_2("title")     public String title;
    @b_2("body")      public String body;
    @b_2("shortcut")  public String shortcut;

    /**
     * Never returns null: title first, then body, then "".
     */
    @Override public String toString() {
        return title != null ? title : body != null ? body : "";
    }
}
