/*
 * Gson fills one page of a list. itemsOrEmpty() spares callers a null items field.
 */
package in.ralvito.staffnote.core.network;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/** One page of a list: {@code {"items": [...], "page": 1, "per_page": 30, "total": 95, "last_page": 4}}. */
public class PaginatedData<T> {
    @SerializedName("items")     public List<T> items;
    @SerializedName("page")      public int page;
    @SerializedName("per_page")  public int perPage;
    @SerializedName("total")     public int total;
    @SerializedName("last_page") public int lastPage;

    /**
     * Every field keeps its default: items is null and page and lastPage are 0, so hasMore() is
     * false and itemsOrEmpty() is empty.
     */
    public static <T> PaginatedData<T> empty() {
        return new PaginatedData<>();
    }

    public List<T> itemsOrEmpty() {
        return items == null ? Collections.emptyList() : items;
    }

    /**
     * Page 3 of lastPage 4 gives true, and page 4 gives false.
     */
    public boolean hasMore() {
        return page < lastPage;
    }
}
