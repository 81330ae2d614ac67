/*
 * Registers the employee routes and serves them from the in-memory State and the StubServer's
 * collections. Message listing counts pages back from the newest end of the conversation, while
 * after_id and before_id windows take the oldest or newest matches. send de-duplicates by client
 * id among incoming messages and posts the company auto-reply only while the chat holds no "auto"
 * message. Receipts move a company message to delivered or read, never back from read, and set
 * deliveredAt only once. Uploads are parsed from the raw multipart bytes by a boundary scan and
 * checked against the company's attachment policy. Size caps are 25 MB for video, 10 MB for a
 * non-image file and 5 MB otherwise, and each stored upload gets a 16-character key cut from
 * Util.token(). Files are served back by id plus key with no session lookup, and are refused once
 * the optional exp epoch second has passed.
 */
package server;

import in.ralvito.staffnote.data.remote.dto.LegalDto;
import in.ralvito.staffnote.data.remote.dto.MessageDto;
import in.ralvito.staffnote.data.remote.dto.SendMessageResponseDto;
import in.ralvito.staffnote.data.remote.request.FcmTokenRequest;
import in.ralvito.staffnote.data.remote.request.ReportMessageRequest;
import in.ralvito.staffnote.data.remote.request.SendMessageRequest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import server.StubServer.Fail;
import server.StubServer.Req;

/** The employee's side: their conversation, announcements, receipts, profile, push token,
 *  attachments and the public legal pages. */
final class EmployeeApi {
    static final long MB = 1024 * 1024;

    private final StubServer s;
    private final State st;

    EmployeeApi(StubServer s) {
        this.s = s;
        this.st = s.state;
    }

    void register() {
        s.route("GET", "threads/me", r -> s.views.thread(s.employee(r, true).person.chat));
        s.route("GET", "messages", this::list);
        s.route("POST", "messages", this::send);
        s.route("GET", "announcements", this::announcements);
        s.route("POST", "messages/read-all", this::readAll);
        s.route("POST", "messages/{id}/read", r -> mark(r, "read"));
        s.route("POST", "messages/{id}/ack", r -> mark(r, "delivered"));
        s.route("POST", "messages/{id}/report", this::report);
        s.route("GET", "profile", r -> s.views.profile(s.session(r).person));
        s.route("GET", "subscription/status", r -> Views.subscription(s.session(r).company));
        s.route("POST", "devices/fcm-token", this::fcmToken);
        s.route("GET", "legal/{s}", this::legal);
        s.route("POST", "attachments", this::upload);
        s.route("GET", "files/{id}/{s}", this::file);
    }

    /** Page 1 is the newest page; after_id gives the oldest ids above it, before_id the newest
     *  ids below it. Items are in id order. */
    private Object list(Req r) throws Fail {
        List<State.Msg> all = s.employee(r, true).person.chat.messages;
        int per = r.perPage(30);
        Long after = r.qLong("after_id"), before = r.qLong("before_id");
        if (after != null || before != null) {
            List<State.Msg> sel = new ArrayList<>();
            for (State.Msg m : all) if ((after == null || m.id > after) && (before == null || m.id < before)) sel.add(m);
            int n = sel.size();
            List<State.Msg> items = after != null ? sel.subList(0, Math.min(per, n)) : sel.subList(Math.max(0, n - per), n);
            return Util.paged(s.views.messages(items), 1, per, n);
        }
        int page = r.page();
        int to = Math.max(0, all.size() - (page - 1) * per);
        return Util.paged(s.views.messages(all.subList(Math.max(0, to - per), to)), page, per, all.size());
    }

    /** Stores the employee's message once per client id; the company's auto-reply answers the
     *  first message of a conversation. */
    private Object send(Req r) throws Fail {
        State.Session x = s.employee(r, true);
        SendMessageRequest b = r.body(SendMessageRequest.class);
        State.Chat chat = x.person.chat;
        SendMessageResponseDto d = new SendMessageResponseDto();
        d.autoReplies = new ArrayList<>();
        if (!Util.blank(b.clientMsgId)) {
            for (State.Msg m : chat.messages) {
                if (b.clientMsgId.equals(m.clientMsgId) && "in".equals(m.direction)) {
                    d.message = s.views.message(m);
                    d.duplicate = true;
                    return d;
                }
            }
        }
        State.Attachment att = b.attachmentId == null ? null : s.attachments.get(b.attachmentId);
        if (b.attachmentId != null && (att == null || att.owner != x.person)) throw Fail.invalid("attachment_id", "Unknown attachment.");
        if (Util.blank(b.body) && att == null) throw Fail.invalid("body", "Write a message.");
        if (b.body != null && b.body.length() > 4000) throw Fail.invalid("body", "The message is too long.");
        boolean answered = chat.messages.stream().anyMatch(m -> "auto".equals(m.senderType));
        State.Msg m = st.post(chat, "in", "employee", x.person, b.body == null ? "" : b.body, Instant.now());
        m.clientMsgId = b.clientMsgId;
        m.attachment = att;
        d.message = s.views.message(m);
        if (x.company.autoReply != null && !answered) {
            d.autoReplies.add(s.views.message(st.post(chat, "out", "auto", null, x.company.autoReply, Instant.now())));
        }
        return d;
    }

    /** Broadcasts delivered to this employee, newest first. */
    private Object announcements(Req r) throws Fail {
        List<MessageDto> out = new ArrayList<>();
        for (State.Msg m : s.employee(r, true).person.chat.messages) {
            if ("broadcast".equals(m.senderType)) out.add(0, s.views.message(m));
        }
        return Util.page(out, r.page(), r.perPage(20));
    }

    private State.Msg message(Req r) throws Fail {
        long id = r.id(1);
        for (State.Msg m : s.employee(r, true).person.chat.messages) if (m.id == id) return m;
        throw Fail.notFound();
    }

    /** Delivered or read receipt on a message the company sent. */
    private Object mark(Req r, String status) throws Fail {
        State.Msg m = message(r);
        if ("out".equals(m.direction)) receipt(m, status);
        return Util.map("id", m.id, "status", m.status, "delivered_at", Util.iso(m.deliveredAt), "read_at", Util.iso(m.readAt));
    }

    static boolean receipt(State.Msg m, String status) {
        if ("read".equals(m.status) || status.equals(m.status)) return false;
        Instant now = Instant.now();
        if (m.deliveredAt == null) m.deliveredAt = now;
        if ("read".equals(status)) m.readAt = now;
        m.status = status;
        return true;
    }

    private Object readAll(Req r) throws Fail {
        int n = 0;
        for (State.Msg m : s.employee(r, true).person.chat.messages) {
            if ("out".equals(m.direction) && receipt(m, "read")) n++;
        }
        return Util.map("updated", n);
    }

    private Object report(Req r) throws Fail {
        State.Msg m = message(r);
        ReportMessageRequest b = r.body(ReportMessageRequest.class);
        String reason = Util.blank(b.reason) ? null : b.reason.trim();
        if (reason != null && reason.length() > 500) throw Fail.invalid("reason", "Keep the reason under 500 characters.");
        s.reports.add(Util.map("message_id", m.id, "employee_id", r.session.person.id, "reason", reason,
                "created_at", Util.iso(Instant.now())));
        return Util.map("reported", true);
    }

    private Object fcmToken(Req r) throws Fail {
        State.Session x = s.session(r);
        FcmTokenRequest b = r.body(FcmTokenRequest.class);
        String token = !Util.blank(b.fcmToken) ? b.fcmToken : b.token;
        if (Util.blank(token)) throw Fail.invalid("fcm_token", "The push token is required.");
        String device = StubServer.orElse(b.deviceCode, StubServer.orElse(r.header("X-Device-Code"), x.deviceCode));
        String company = x.company == null ? "-" : x.company.code;
        s.fcmTokens.put(company + "/" + x.person.identifier() + "@" + device, token.trim());
        return Util.map("registered", true);
    }

    private Object legal(Req r) throws Fail {
        String page = r.path.group(1);
        LegalDto d = st.legal.get(page);
        if (d == null) throw Fail.notFound();
        d.page = page;
        return d;
    }

    // ---- attachments ------------------------------------------------------------------------

    /** multipart/form-data with a "file" part and a "kind" (or "category") part. */
    private Object upload(Req r) throws Fail {
        State.Session x = s.employee(r, true);
        Map<String, Part> parts = multipart(r);
        Part file = parts.get("file");
        if (file == null || file.data.length == 0) throw Fail.invalid("file", "Attach a file.");
        String mime = StubServer.orElse(file.mime, "application/octet-stream");
        Part k = StubServer.orElse(parts.get("kind"), parts.get("category"));
        String kind = k != null ? new String(k.data, StandardCharsets.UTF_8).trim()
                : mime.startsWith("video/") ? "video" : mime.startsWith("image/") ? "photo" : "file";
        State.Attach policy = x.company.attachments;
        boolean allowed = switch (kind) { case "photo" -> policy.photo; case "video" -> policy.video; default -> policy.fileUpload; };
        if (!allowed) {
            throw new Fail(403, "FORBIDDEN", "Your company does not allow this kind of attachment.",
                    Util.map("attachments", Views.policy(x.company)));
        }
        long max = "video".equals(kind) ? 25 * MB : "file".equals(kind) && !mime.startsWith("image/") ? 10 * MB : 5 * MB;
        if (file.data.length > max) throw new Fail(413, "PAYLOAD_TOO_LARGE", "The file is larger than " + max / MB + " MB.");
        State.Attachment a = new State.Attachment();
        a.id = s.attachments.size() + 1;
        a.key = Util.token().substring(0, 16);
        a.mime = mime;
        a.name = StubServer.orElse(file.filename, "attachment.bin");
        a.kind = kind;
        a.bytes = file.data;
        a.owner = x.person;
        if (mime.startsWith("image/")) size(a);
        s.attachments.put(a.id, a);
        return s.views.attachment(a);
    }

    private static void size(State.Attachment a) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(a.bytes));
            if (img != null) { a.width = img.getWidth(); a.height = img.getHeight(); }
        } catch (Exception ignored) {
            // Not a readable image: no size.
        }
    }

    /** Serves an attachment back by its signed link (no bearer needed, like a storage URL). */
    private Object file(Req r) throws Fail {
        State.Attachment a = s.attachments.get((int) r.id(1));
        if (a == null || !a.key.equals(r.path.group(2))) throw Fail.notFound();
        Long exp = r.qLong("exp");
        if (exp != null && Instant.now().getEpochSecond() > exp) throw new Fail(403, "FORBIDDEN", "This link has expired.");
        return new StubServer.Raw(a.mime, a.bytes);
    }

    record Part(String name, String filename, String mime, byte[] data) {}

    private static final Pattern NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    static Map<String, Part> multipart(Req r) throws Fail {
        String type = r.header("Content-Type");
        int i = type == null ? -1 : type.indexOf("boundary=");
        if (i < 0) throw Fail.invalid("file", "Send the file as multipart/form-data.");
        String boundary = type.substring(i + 9).split(";")[0].replace("\"", "").trim();
        byte[] body = r.body, sep = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        // Prefixing CRLF lets the first delimiter match like the others.
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int pos = indexOf(all, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 >= all.length || all[start] == '-' && all[start + 1] == '-') break;
            int head = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = head < 0 ? -1 : indexOf(all, sep, head + 4);
            if (next < 0) break;
            String headers = new String(all, start, head - start, StandardCharsets.UTF_8);
            String mime = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) mime = line.substring(13).trim();
            }
            String name = group(NAME, headers);
            if (name != null) parts.put(name, new Part(name, group(FILENAME, headers), mime, Arrays.copyOfRange(all, head + 4, next)));
            pos = next;
        }
        return parts;
    }

    private static String group(Pattern p, String s) {
        Matcher m = p.matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
