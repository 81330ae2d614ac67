package util;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/** The server's ISO-8601 timestamps, read into epoch millis. */
public final class DateFormats {
    public static final DateTimeFormatter FORMATTER = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

    private DateFormats() {
    }

    /** Epoch millis of an ISO-8601 timestamp with offset, or 0 when it is absent or unreadable. */
    public static long parseToMillis(String value) {
        if (value == null || value.isEmpty()) {
            return 0L;
        }
        try {
            return OffsetDateTime.parse(value, FORMATTER).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return 0L;
        }
    }
}
