package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

/**
 * App-wide banner sent by the server.
 */
public class BannerDto {

    public static final String LEVEL_INFO    = "info";
    public static final String LEVEL_WARNING = "warning";
    public static final String LEVEL_DANGER  = "danger";

    @b_2("level") public String level;
    @b_2("text")  public String text;

    public BannerDto() {}
    public BannerDto(String level, String text) {
        this.level = level;
        this.text = text;
    }

    /**
     * Levels match case-sensitively. "info" and any unknown level are neither danger nor warning.
     */
    public boolean isDanger()  { return LEVEL_DANGER.equals(level); }
    public boolean isWarning() { return LEVEL_WARNING.equals(level); }
}
