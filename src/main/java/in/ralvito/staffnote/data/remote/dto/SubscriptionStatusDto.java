package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Company subscription status: plan, days left, seats and an optional
 * company-authored banner.
 * <p>Statuses: {@code active | grace | trial | expired | suspended | none}.
 */
public class SubscriptionStatusDto {

    @SerializedName("status")             public String status;
    @SerializedName("blocking")           public boolean blocking;
    @SerializedName("plan_name")          public String planName;
    @SerializedName("days_left")          public int daysLeft;
    @SerializedName("ends_at")            public String endsAt;
    @SerializedName("grace_ends_at")      public String graceEndsAt;
    @SerializedName("seats_used")         public int seatsUsed;
    @SerializedName("seats_total")        public int seatsTotal;

    /** Company-authored banner; {@code text} may be empty. */
    @SerializedName("banner")             public BannerDto banner;

    public static final String ACTIVE     = "active";
    public static final String GRACE      = "grace";
    public static final String TRIAL      = "trial";
    public static final String EXPIRED    = "expired";
    public static final String SUSPENDED  = "suspended";
    public static final String NONE       = "none";

    /**
     * Builds a status from a flat status string and banner text. A missing
     * status is treated as {@code none}; expired, suspended and none block.
     */
    public static SubscriptionStatusDto of(String status, String bannerText) {
        SubscriptionStatusDto s = new SubscriptionStatusDto();
        // A null status becomes NONE, which then blocks; an unknown string is kept as is and does
        // not block.
        s.status = status != null ? status : NONE;
        s.blocking = EXPIRED.equals(s.status) || SUSPENDED.equals(s.status)
                || NONE.equals(s.status);
        // Blocking statuses get a "danger" banner, others a "warning" one.
        if (bannerText != null && !bannerText.isEmpty()) {
            // Null or empty text leaves banner null; otherwise severity follows blocking, e.g.
            // of("grace", "Renew") gives a "warning" banner.
            s.banner = new BannerDto(s.blocking ? "danger" : "warning", bannerText);
        }
        return s;
    }

    /** True when there is banner text or a trial/grace status to show. */
    public boolean hasBanner() {
        // Trial and grace count even without text, so banner may be null when this returns true.
        return (banner != null && banner.text != null && !banner.text.isEmpty())
                || TRIAL.equals(status) || GRACE.equals(status);
    }

    public boolean isBlocking() {
        // Checks the status too, so a false blocking flag cannot hide an expired, suspended or
        // none status.
        return blocking || EXPIRED.equals(status) || SUSPENDED.equals(status)
                || NONE.equals(status);
    }

    public boolean isSuspended() { return SUSPENDED.equals(status); }
}
