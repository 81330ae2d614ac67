package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

/**
 * Console statistics counters. All raw integers from the server.
 */
public class ConsoleStatsDto {

    /** Nested seats object. */
    public static class SeatsDto {
        @b_2("used")  public int used;
        @b_2("total") public int total;
    }

    /**
     * May be null when the server omits it. Read it through seatsTotal() and seatsUsed(), which
     * return 0.
     */
    @b_2("seats")  public SeatsDto seats;
    @b_2("active_employees") public int activeEmployees;
    @b_2("devices_locked")   public int devicesLocked;
    @b_2("threads_total")    public int threadsTotal;
    @b_2("unread_threads")   public int unreadThreads;
    @b_2("messages_today")   public int messagesToday;
    @b_2("pending_deletion_requests") public int pendingDeletionRequests;

    @b_2("company")      public CompanyDto company;
    @b_2("subscription") public SubscriptionStatusDto subscription;

    /** Total seats from the nested `seats` object. Returns 0 when the
     *  nested object is missing. */
    public int seatsTotal() { return seats == null ? 0 : seats.total; }
    /** Used seats from the nested `seats` object; 0 when it is missing. */
    public int seatsUsed() { return seats == null ? 0 : seats.used; }
}
