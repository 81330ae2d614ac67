package in.ralvito.staffnote.ui.chat;

import source.StringSource;

/**
 * A {@link StringSource} whose {@link #value()} is replaced by a substitute
 * string when one is given, falling back to the original otherwise.
 */
public final class TextOverrideSource extends StringSource {
    public final String overrideText;

    public TextOverrideSource(String originalText, String displayText) {
        super(originalText);
        this.overrideText = displayText;
    }

    @Override
    public final String value() {
        // Only null falls back to the original; an empty override still replaces it.
        return overrideText != null ? overrideText : super.value();
    }
}
