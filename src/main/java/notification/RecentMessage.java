package notification;

/** One remembered message of a thread's notification card. */
public final class RecentMessage {

    public final String sender;
    public final String text;
    public final long time;

    public RecentMessage(String sender, String text, long time) {
        this.sender = sender;
        this.text = text;
        this.time = time;
    }
}
