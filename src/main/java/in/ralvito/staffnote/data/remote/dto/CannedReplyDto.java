/*
 * Gson-bound canned reply, whose toString picks a label.
 */
package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/** Canned reply template. */
public class CannedReplyDto {

    @SerializedName("id")        public int id;
    @SerializedName("title")     public String title;
    @SerializedName("body")      public String body;
    @SerializedName("shortcut")  public String shortcut;

    /**
     * Only null is checked, so an empty title is returned as "" instead of falling through to the
     * body.
     */
    @Override public String toString() {
        return title != null ? title : body != null ? body : "";
    }
}
