package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

/**
 * Plain data holder with no helpers; unset strings stay null.
 */
public class NoteDto {
    @b_2("id")         public long id;
    @b_2("body")       public String body;
    @b_2("created_at") public String createdAt;
    @b_2("author_name") public String authorName;
}
