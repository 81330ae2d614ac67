package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the company server, for tests and tries: NOT the real server.
 *
 * <p>A small HTTP server on 127.0.0.1 that serves the routes of the app's StaffNoteApi under
 * {@code /api/}, with in-memory state seeded from {@code stubs/server/seed.json}. It checks
 * passwords and the one-time codes it issued itself (printed on standard output in place of an
 * SMS or e-mail), binds employee accounts to one device, and stores messages, replies, read marks,
 * broadcasts, reports, push tokens and attachments. Every company is served as unpaid (status
 * {@code none}) until a test calls {@link #setSubscription}.
 *
 * <p>Wire format: {@code {"ok":true,"data":...}} on success; a non-2xx status with
 * {@code {"ok":false,"error":{"code","message","details"}}} on failure.
 */
public final class StubServer {
    static final File SEED = new File("stubs/server/seed.json");
    static final Set<String> SUBSCRIPTION_STATUSES = Set.of("active", "trial", "grace", "expired", "suspended", "none");

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final State state;
    final Views views;
    private HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();

    // Records that tests read back through the accessors below.
    final List<State.Otp> otps = new ArrayList<>();
    final Map<String, State.Session> sessions = new LinkedHashMap<>();
    final Map<Integer, State.Attachment> attachments = new LinkedHashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> broadcasts = new ArrayList<>();
    final List<Map<String, Object>> deletions = new ArrayList<>();
    final Map<String, String> fcmTokens = new LinkedHashMap<>();

    private StubServer(int port) throws IOException {
        state = new State(SEED);
        views = new Views(this);
        for (State.Attachment a : state.seededFiles) {
            a.id = attachments.size() + 1;
            attachments.put(a.id, a);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        new AuthApi(this).register();
        new EmployeeApi(this).register();
        new ConsoleApi(this).register();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The server goes down: its port refuses connections until {@link #comeBack()}. */
    public synchronized void goDown() {
        http.stop(0);
    }

    /** The server listens again on the same port, with the state it had. */
    public synchronized void comeBack() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), http.getAddress().getPort()), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server (not the real server) at " + s.baseUrl());
    }

    // ---------------------------------------------------------------------------------------
    // In-process calls for tests
    // ---------------------------------------------------------------------------------------

    /** The purchase check: the only way to mark a company as paid (or expired, suspended...). */
    public synchronized void setSubscription(String companyCode, String status) {
        State.Company c = state.company(companyCode);
        if (c == null || !SUBSCRIPTION_STATUSES.contains(status)) {
            throw new IllegalArgumentException(companyCode + " / " + status);
        }
        c.subscription = status;
    }

    /** The newest code issued for an employee of a company (any purpose), or null. */
    public synchronized String lastOtp(String companyCode, String identifier) {
        State.Person p = State.employee(state.company(companyCode), identifier);
        for (int i = otps.size() - 1; i >= 0; i--) if (otps.get(i).person == p) return otps.get(i).code;
        return null;
    }

    /** The device code an employee's account is bound to, or null when it is free. */
    public synchronized String deviceOf(String companyCode, String identifier) {
        return State.employee(state.company(companyCode), identifier).device;
    }

    /** Bodies of an employee's conversation, oldest first (broadcasts and replies included). */
    public synchronized List<String> messagesOf(String companyCode, String identifier) {
        State.Person p = State.employee(state.company(companyCode), identifier);
        List<String> out = new ArrayList<>();
        if (p != null) for (State.Msg m : p.chat.messages) out.add(m.body);
        return out;
    }

    /** Name, type and size of the files on an employee's conversation, oldest first. */
    public synchronized List<String> filesOf(String companyCode, String identifier) {
        State.Person p = State.employee(state.company(companyCode), identifier);
        List<String> out = new ArrayList<>();
        for (State.Msg m : p.chat.messages) {
            if (m.attachment != null) out.add(m.attachment.name + " (" + m.attachment.mime + ", " + m.attachment.bytes.length + " bytes)");
        }
        return out;
    }

    /** Bodies of the staff replies in an employee's conversation, oldest first. */
    public synchronized List<String> repliesOf(String companyCode, String identifier) {
        State.Person p = State.employee(state.company(companyCode), identifier);
        List<String> out = new ArrayList<>();
        if (p != null) for (State.Msg m : p.chat.messages) if ("staff".equals(m.senderType)) out.add(m.body);
        return out;
    }

    /** Reports: message_id, employee_id, reason, created_at. */
    public synchronized List<Map<String, Object>> reports() { return new ArrayList<>(reports); }

    /** Broadcasts: id, company, department_id, body, recipients, sender_id, created_at. */
    public synchronized List<Map<String, Object>> broadcasts() { return new ArrayList<>(broadcasts); }

    /** Account deletion requests: employee_id, company, reason, created_at. */
    public synchronized List<Map<String, Object>> deletions() { return new ArrayList<>(deletions); }

    /** Push tokens keyed "COMPANY/identifier@device_code". */
    public synchronized Map<String, String> fcmTokens() { return new LinkedHashMap<>(fcmTokens); }

    /** An employee's sessions, oldest first: "active", or the reason it ended (e.g. "logout"). */
    public synchronized List<String> sessionsOf(String companyCode, String identifier) {
        State.Person p = State.employee(state.company(companyCode), identifier);
        List<String> out = new ArrayList<>();
        for (State.Session x : sessions.values()) if (x.person == p) out.add(x.revoked == null ? "active" : x.revoked);
        return out;
    }

    /**
     * A staff reply to an employee, as the console's reply route stores it (written by the
     * company's first staff member); gives the data of the push the server sends for it.
     */
    public synchronized Map<String, String> staffReply(String companyCode, String identifier, String body) {
        State.Company c = state.company(companyCode);
        State.Person p = State.employee(c, identifier);
        State.Msg m = state.post(p.chat, "out", "staff", c.staff.get(0), body, Instant.now());
        Map<String, String> push = new LinkedHashMap<>();
        push.put("type", "new_message");
        push.put("message_id", String.valueOf(m.id));
        push.put("thread_id", String.valueOf(p.chat.id));
        push.put("sender_name", m.senderName);
        push.put("body_preview", m.body);
        push.put("created_at", Util.iso(m.createdAt));
        return push;
    }

    /** Status ("sent", "delivered" or "read") of each message the company sent an employee, by body. */
    public synchronized Map<String, String> receiptsOf(String companyCode, String identifier) {
        State.Person p = State.employee(state.company(companyCode), identifier);
        Map<String, String> out = new LinkedHashMap<>();
        for (State.Msg m : p.chat.messages) if ("out".equals(m.direction)) out.put(m.body, m.status);
        return out;
    }

    // ---------------------------------------------------------------------------------------
    // Routing
    // ---------------------------------------------------------------------------------------

    interface Handler { Object handle(Req r) throws Fail; }

    private record Route(String method, Pattern path, Handler handler) {}

    /** A raw (non-JSON) answer, e.g. an attachment's bytes. */
    record Raw(String mime, byte[] bytes) {}

    void route(String method, String path, Handler h) {
        routes.add(new Route(method, Pattern.compile(path.replace("{id}", "(\\d+)").replace("{s}", "([^/]+)")), h));
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            Object out;
            int status = 200;
            try {
                Object data = dispatch(ex);
                if (data instanceof Raw raw) {
                    send(ex, 200, raw.mime(), raw.bytes());
                    return;
                }
                out = Util.map("ok", true, "data", data);
            } catch (Fail f) {
                status = f.status;
                out = f.body();
                if (f.details instanceof Map<?, ?> d && d.get("retry_after") != null) {
                    ex.getResponseHeaders().set("Retry-After", String.valueOf(d.get("retry_after")));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                out = new Fail(500, "SERVER_ERROR", "Stand-in server error: " + e).body();
            }
            send(ex, status, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object dispatch(HttpExchange ex) throws Fail, IOException {
        String path = ex.getRequestURI().getRawPath();
        if (!path.startsWith("/api/")) throw Fail.notFound();
        String rel = path.substring(5);
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.path.matcher(rel);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(ex.getRequestMethod())) continue;
            Req req = new Req(ex, m, readAll(ex.getRequestBody()));
            synchronized (this) {
                return r.handler.handle(req);
            }
        }
        if (pathKnown) throw new Fail(405, "METHOD_NOT_ALLOWED", "Method not allowed.");
        throw Fail.notFound();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) { return in.readAllBytes(); }
    }

    /** One request: path groups, query, headers and body. */
    final class Req {
        final HttpExchange ex;
        final Matcher path;
        final byte[] body;
        final Map<String, String> query = new LinkedHashMap<>();
        State.Session session;

        Req(HttpExchange ex, Matcher path, byte[] body) {
            this.ex = ex;
            this.path = path;
            this.body = body;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        long id(int group) { return Long.parseLong(path.group(group)); }

        String q(String name) {
            String v = query.get(name);
            return Util.blank(v) ? null : v.trim();
        }

        Long qLong(String name) throws Fail {
            String v = q(name);
            try {
                return v == null ? null : Long.valueOf(v);
            } catch (NumberFormatException e) {
                throw Fail.invalid(name, "Must be a number.");
            }
        }

        int page() throws Fail { return (int) Math.max(1, orElse(qLong("page"), 1L)); }

        int perPage(int def) throws Fail { return (int) Math.min(100, Math.max(1, orElse(qLong("per_page"), (long) def))); }

        <T> T body(Class<T> type) throws Fail {
            try {
                T t = gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
                if (t == null) throw Fail.invalid("body", "A JSON body is required.");
                return t;
            } catch (com.google.gson.JsonParseException e) {
                throw Fail.invalid("body", "The body is not valid JSON.");
            }
        }

        JsonObject json() throws Fail {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (com.google.gson.JsonParseException e) {
                throw Fail.invalid("body", "The body is not valid JSON.");
            }
        }
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static <T> T orElse(T v, T def) { return v != null ? v : def; }

    // ---------------------------------------------------------------------------------------
    // Authorization
    // ---------------------------------------------------------------------------------------

    /** The caller's live session; refuses unknown, revoked and expired tokens, suspended
     *  accounts and companies, and an employee's call from a device other than the bound one. */
    State.Session session(Req r) throws Fail {
        String h = r.header("Authorization");
        State.Session s = h != null && h.startsWith("Bearer ") ? sessions.get(h.substring(7).trim()) : null;
        if (s == null) throw new Fail(401, "UNAUTHORIZED", "Sign in first.");
        if (s.revoked != null) {
            throw new Fail(401, "SESSION_REVOKED", "This session was ended.", Util.map("reason", s.revoked));
        }
        if (Instant.now().isAfter(s.expiresAt)) {
            throw new Fail(401, "SESSION_EXPIRED", "This session has expired.", Util.map("reason", "expired"));
        }
        State.Person p = s.person;
        if (s.company != null && "suspended".equals(s.company.status)) {
            throw new Fail(403, "COMPANY_SUSPENDED", "This company is suspended.");
        }
        if ("suspended".equals(p.status)) throw new Fail(403, "ACCOUNT_SUSPENDED", "This account is suspended.");
        String device = r.header("X-Device-Code");
        if (p.isEmployee() && p.device != null && !Util.blank(device) && !device.equals(p.device)) {
            throw deviceLocked(p, p.identifier());
        }
        if (p.isEmployee()) p.lastSeen = Instant.now();
        r.session = s;
        return s;
    }

    /** An employee's session; with paid=true the company must also have a live subscription. */
    State.Session employee(Req r, boolean paid) throws Fail {
        State.Session s = session(r);
        if (!s.person.isEmployee()) throw Fail.forbidden();
        String st = s.company.subscription;
        if (paid && !Set.of("active", "trial", "grace").contains(st)) {
            String code = "suspended".equals(st) ? "SUBSCRIPTION_SUSPENDED" : "SUBSCRIPTION_EXPIRED";
            throw new Fail(402, code, "none".equals(st) ? "This company has no active subscription."
                    : "The company subscription is " + st + ".", Util.map("status", st));
        }
        return s;
    }

    /** An admin's, manager's or super admin's session. */
    State.Session staff(Req r) throws Fail {
        State.Session s = session(r);
        if (s.person.isEmployee()) throw Fail.forbidden();
        return s;
    }

    /** Ends the person's sessions (all, or all but one) with a reason the app shows. */
    void revokeAll(State.Person p, String reason, State.Session except) {
        for (State.Session x : sessions.values()) if (x.person == p && x != except && x.revoked == null) x.revoked = reason;
    }

    /** Frees an employee's device binding and ends their sessions. */
    void release(State.Person p, String reason) {
        p.device = null;
        p.deviceName = null;
        p.boundAt = null;
        revokeAll(p, reason, null);
    }

    Fail deviceLocked(State.Person p, String identifier) {
        State.Company c = p.company;
        Map<String, Object> d = Util.map("device_name", p.deviceName, "last_seen_at", Util.iso(p.lastSeen),
                "last_seen_human", Util.ago(p.lastSeen), "contact_email", c.contactEmail,
                "contact_phone", c.contactPhone, "self_release_via_otp", c.devicePolicy.selfReleaseViaOtp,
                "company_code", c.code, "identifier", identifier);
        return new Fail(423, "DEVICE_LOCKED", "This account is in use on another device.", d);
    }

    /** An error answer: HTTP status, machine code, human text and optional details. */
    static final class Fail extends Exception {
        final int status;
        final String code;
        final Object details;

        Fail(int status, String code, String message) { this(status, code, message, null); }

        Fail(int status, String code, String message, Object details) {
            super(message);
            this.status = status;
            this.code = code;
            this.details = details;
        }

        static Fail notFound() { return new Fail(404, "NOT_FOUND", "Not found."); }

        static Fail forbidden() { return new Fail(403, "FORBIDDEN", "You may not do this."); }

        static Fail invalid(String field, String message) {
            return new Fail(422, "VALIDATION_ERROR", message, Collections.singletonMap(field, message));
        }

        Map<String, Object> body() {
            Map<String, Object> err = Util.map("code", code, "message", getMessage());
            if (details != null) err.put("details", details);
            return Util.map("ok", false, "error", err);
        }
    }
}
