/*
 * One note as Gson parses it from JSON, with the creation time kept as an unparsed string.
 */
package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

public class NoteDto {
    @SerializedName("id")         public long id;
    @SerializedName("body")       public String body;
    @SerializedName("created_at") public String createdAt;
    @SerializedName("author_name") public String authorName;
}
