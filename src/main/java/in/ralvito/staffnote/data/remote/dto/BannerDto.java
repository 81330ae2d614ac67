/*
 * Gson-bound banner with level constants and predicates for the two alert levels.
 */
package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/**
 * App-wide banner sent by the server.
 */
public class BannerDto {

    public static final String LEVEL_INFO    = "info";
    public static final String LEVEL_WARNING = "warning";
    public static final String LEVEL_DANGER  = "danger";

    @SerializedName("level") public String level;
    @SerializedName("text")  public String text;

    public BannerDto() {}
    public BannerDto(String level, String text) {
        this.level = level;
        this.text = text;
    }

    /**
     * Both checks are exact and case-sensitive, so a null level or "info" makes both false.
     */
    public boolean isDanger()  { return LEVEL_DANGER.equals(level); }
    public boolean isWarning() { return LEVEL_WARNING.equals(level); }
}
