/*
 * Renders inline chat markdown into a SpannableStringBuilder. Text outside markers is copied as
 * is. Each matched pair of *, _, ~ or ` becomes bold, italic, strikethrough or monospace. Bold,
 * italic and strikethrough contents are parsed again recursively so markers can nest, while code
 * contents are copied literally. Two further patterns match a short leading label and a
 * numbered-item prefix.
 */
package in.ralvito.staffnote.ui.chat;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Inline markdown rendering for chat text. */
public abstract class MarkdownSpans {

    /**
     * A marker opens only when no letter, digit or marker comes before it and no whitespace after
     * it. It closes with the same character on the same line, after a non-space and before no
     * letter or digit. So snake_case_name stays plain, while *bold* matches.
     */
    public static final Pattern emphasisPattern = Pattern.compile(
            "(?<![\\p{L}\\p{N}*_~`])([*_~`])(?!\\s)([^\\n]*?\\S)\\1(?![\\p{L}\\p{N}*_~`])"
    );

    public static void applyInlineStyles(SpannableStringBuilder builder, String source) {
        Matcher matcher = emphasisPattern.matcher(source);
        int cursor = 0;

        while (matcher.find()) {
            // The plain text since the previous match is appended first, so the span starts at the
            // builder's length after it.
            builder.append(source, cursor, matcher.start());
            int styleStart = builder.length();
            char marker = matcher.group(1).charAt(0);
            String value = matcher.group(2);

            if (marker == '`') {
                builder.append(value);
                builder.setSpan(new TypefaceSpan("monospace"), styleStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Nested markers, as in *a _b_*, get their own span inside the outer one.
                applyInlineStyles(builder, value);

                if (marker == '*') {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), styleStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (marker == '_') {
                    builder.setSpan(new StyleSpan(Typeface.ITALIC), styleStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(new StrikethroughSpan(), styleStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            cursor = matcher.end();
        }

        // Appends the tail after the last match, or the whole string when nothing matched.
        builder.append(source, cursor, source.length());
    }

    /**
     * Matches a label of 1 to 29 letters, digits or listed punctuation at the start of the text,
     * followed by a colon, whitespace and a non-space, e.g. "Shift time: 9am".
     */
    public static final Pattern labelPattern = Pattern.compile(
            "^([\\p{L}\\p{N}][\\p{L}\\p{N} /&().'-]{0,28}):\\s+\\S"
    );

    /**
     * Matches one to three digits, then '.' or ')', then whitespace, e.g. "12) ".
     */
    public static final Pattern numberedItemPattern = Pattern.compile(
            "^(\\d{1,3})[.)]\\s+"
    );

}
