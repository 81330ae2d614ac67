/*
 * Packs a millisecond count plus a nanosecond count into one long. Sums inside a bounded range are
 * stored as nanoseconds, while larger sums fall back to the millisecond encoding that also defines
 * the maximum and minimum constants.
 */
package time;

import timing.Clock;

import utils.DateFormatter;

public abstract class Duration implements Comparable {
    public static final Clock CLOCK = new Clock(28);
    public static final long MAX_DURATION = DateFormatter.encodeMillis(4611686018427387903L);
    public static final long MIN_DURATION = DateFormatter.encodeMillis(-4611686018427387903L);

    public static final long fromMillisAndNanos(long millis, long nanos) {
        long nanosPerMilli = 1000000;
        // Example: millis 5 and nanos 2500000 give nanosAsMillis 2 and totalMillis 7, and the
        // leftover 500000 nanos are added back below for 7500000 ns.
        long nanosAsMillis = nanos / nanosPerMilli;
        long totalMillis = DateFormatter.addMillis(millis, nanosAsMillis);
        if (-4611686018426L <= totalMillis && totalMillis < 4611686018427L) {
            int flag = DurationFlags.value;
            // Within this range the value is kept in nanoseconds, shifted left by one bit.
            return totalMillis * nanosPerMilli + (nanos - nanosAsMillis * nanosPerMilli) << 1;
        }
        return DateFormatter.encodeMillis(totalMillis);
    }
}
