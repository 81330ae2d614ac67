package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Console statistics counters. All raw integers from the server.
 */
public class ConsoleStatsDto {

    /** Nested seats object. */
    public static class SeatsDto {
        @SerializedName("used")  public int used;
        @SerializedName("total") public int total;
    }

    /**
     * May be null when the server omits it. Read it through seatsTotal() and seatsUsed(), which
     * return 0.
     */
    @SerializedName("seats")  public SeatsDto seats;
    @SerializedName("active_employees") public int activeEmployees;
    @SerializedName("devices_locked")   public int devicesLocked;
    @SerializedName("threads_total")    public int threadsTotal;
    @SerializedName("unread_threads")   public int unreadThreads;
    @SerializedName("messages_today")   public int messagesToday;
    @SerializedName("pending_deletion_requests") public int pendingDeletionRequests;

    @SerializedName("company")      public CompanyDto company;
    @SerializedName("subscription") public SubscriptionStatusDto subscription;

    /** Total seats from the nested `seats` object. Returns 0 when the
     *  nested object is missing. */
    public int seatsTotal() { return seats == null ? 0 : seats.total; }
    /** Used seats from the nested `seats` object; 0 when it is missing. */
    public int seatsUsed() { return seats == null ? 0 : seats.used; }
}
