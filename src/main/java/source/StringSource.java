package source;

/**
 * A text that is read through {@link #value()}; TextOverrideSource (ui/chat) extends it to show
 * another text in its place.
 */
public class StringSource {
    private final String text;

    public StringSource(String text) {
        this.text = text;
    }

    public String value() {
        return text;
    }
}
