package in.ralvito.staffnote.data.local.entity;

/**
 * Singleton cached profile blob (one row, id always 1). Stored as
 * a JSON string.
 */
public class ProfileEntity {

    public static final int SINGLETON_ID = 1;

    /**
     * Every instance, including one from the no-arg constructor, targets the same row id.
     */
    public int id = SINGLETON_ID;

    public String json = "";

    public long updatedAt;

    public ProfileEntity(String json, long updatedAt) {
        this.json      = json;
        this.updatedAt = updatedAt;
    }

    /**
     * Leaves json as "" and updatedAt as 0.
     */
    public ProfileEntity() {
    }
}
