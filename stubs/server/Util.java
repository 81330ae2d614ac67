package server;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Small helpers of the stand-in server: times, masks, random codes, paging. */
final class Util {
    static final SecureRandom RANDOM = new SecureRandom();

    private Util() {}

    static String iso(Instant t) { return t == null ? null : t.truncatedTo(ChronoUnit.SECONDS).toString(); }

    static String lastDigits(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    static String maskPhone(String phone) {
        String d = phone.replaceAll("\\D", "");
        return "******" + d.substring(Math.max(0, d.length() - 4));
    }

    static String maskEmail(String email) {
        int at = email.indexOf('@');
        return at <= 1 ? "***" + email.substring(Math.max(at, 0)) : email.charAt(0) + "***" + email.substring(at);
    }

    static String otpCode() { return String.format("%06d", RANDOM.nextInt(1_000_000)); }

    static String token() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String ago(Instant t) {
        if (t == null) return null;
        long min = Duration.between(t, Instant.now()).toMinutes();
        if (min < 1) return "just now";
        if (min < 60) return min + (min == 1 ? " minute ago" : " minutes ago");
        long h = min / 60;
        if (h < 24) return h + (h == 1 ? " hour ago" : " hours ago");
        long d = h / 24;
        return d + (d == 1 ? " day ago" : " days ago");
    }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    /** One page of a list, as PaginatedData: items, page, per_page, total, last_page. */
    static Map<String, Object> page(List<?> all, int page, int perPage) {
        int from = Math.min(all.size(), (page - 1) * perPage);
        int to = Math.min(all.size(), from + perPage);
        return paged(new ArrayList<>(all.subList(from, to)), page, perPage, all.size());
    }

    static Map<String, Object> paged(List<?> items, int page, int perPage, int total) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("items", items);
        m.put("page", page);
        m.put("per_page", perPage);
        m.put("total", total);
        m.put("last_page", Math.max(1, (total + perPage - 1) / perPage));
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
