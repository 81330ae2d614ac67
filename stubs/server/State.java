/*
 * Parses the seed JSON with snake_case keys and registers the super admins first. It then links
 * every company's departments, staff and employees, giving each employee a chat numbered from 1
 * and throwing on a duplicate person id. Only after all companies are linked does it replay each
 * company's timeline, because replay looks people up by id and code. Message and note ids come
 * from two counters that start at 1 and grow in list order. Codes and e-mails match without regard
 * to case, and an unknown department code throws.
 */
package server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.ralvito.staffnote.data.remote.dto.CannedReplyDto;
import in.ralvito.staffnote.data.remote.dto.LegalDto;
import in.ralvito.staffnote.data.remote.dto.NoteDto;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * In-memory state of the stand-in server, loaded from seed.json (snake_case keys map onto the
 * camelCase fields below). Transient fields are run-time state only: no seed can set them, the
 * company subscription among them.
 */
final class State {

    static final class Company {
        int id;
        String code, name, logoUrl, contactEmail, contactPhone, timezone, autoReply;
        String status = "active";
        List<String> loginMethods = List.of("password");
        int seats = 10;
        Policy devicePolicy = new Policy();
        Attach attachments = new Attach();
        List<Dept> departments = new ArrayList<>();
        List<Person> staff = new ArrayList<>();
        List<Person> employees = new ArrayList<>();
        List<CannedReplyDto> cannedReplies = new ArrayList<>();
        List<Entry> timeline = new ArrayList<>();
        /** Purchase state: "none" until a test's own call sets it. */
        transient String subscription = "none";
    }

    static final class Policy { boolean singleDevice = true, selfReleaseViaOtp = true; }

    static final class Attach { boolean fileUpload = true, photo = true, video = true; }

    static final class Dept { int id; String code, name; transient Company company; }

    /** An employee, admin, manager or super admin. */
    static final class Person {
        int id;
        String role = "employee", code, name, email, password, department, createdAt;
        String status = "active";
        List<String> phones = new ArrayList<>();
        Map<String, String> customFields;
        boolean canUnlock, canBroadcast = true;
        transient Company company;
        transient Dept dept;
        transient Chat chat;
        transient String device, deviceName;
        transient Instant boundAt, lastSeen;

        boolean isEmployee() { return "employee".equals(role); }
        boolean isManager() { return "manager".equals(role); }
        boolean isSuperAdmin() { return "super_admin".equals(role); }
        boolean hasPassword() { return password != null && !password.isEmpty(); }
        String identifier() { return code != null ? code : email; }
    }

    /** One seeded event, in time order: a message, a broadcast or a note. */
    static final class Entry {
        String from = "employee";   // employee | staff | broadcast | note
        String employee, department, body, at, status;
        Integer staff;
        /** A staff message's attached file: its name, and its text (an image gets a drawn picture). */
        String file, fileText;
    }

    /** The one conversation between an employee and the company. */
    static final class Chat {
        int id;
        Person employee;
        final List<Msg> messages = new ArrayList<>();
        final List<NoteDto> notes = new ArrayList<>();
    }

    static final class Msg {
        long id;
        Chat chat;
        String direction, senderType, senderName, body, status = "sent", clientMsgId;
        Integer senderId;
        Attachment attachment;
        Instant createdAt, deliveredAt, readAt;
    }

    static final class Attachment {
        int id, width, height;
        String key, mime, name, kind;
        byte[] bytes;
        Person owner;
    }

    static final class Otp {
        long id;
        Person person;
        String purpose, channel, masked, code, status = "sent";
        Instant sentAt, expiresAt;
        int attempts;
    }

    static final class Session {
        int id;
        String token, deviceCode, deviceName, revoked;
        Person person;
        Company company;   // the person's company; for a super admin the selected one
        Instant expiresAt;
    }

    /** The seed file's top level. */
    static final class Seed {
        List<Company> companies = new ArrayList<>();
        List<Person> superAdmins = new ArrayList<>();
        Map<String, LegalDto> legal = new LinkedHashMap<>();
    }

    static final Gson SEED_GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    final List<Company> companies;
    final List<Person> superAdmins;
    final Map<String, LegalDto> legal;
    final Map<Integer, Person> people = new LinkedHashMap<>();
    final Map<Integer, Chat> chats = new LinkedHashMap<>();
    long nextMessageId = 1;
    long nextNoteId = 1;
    /** Files of seeded messages; the server numbers them with the uploads. */
    final List<Attachment> seededFiles = new ArrayList<>();

    State(File seedFile) throws IOException {
        Seed seed = SEED_GSON.fromJson(Files.readString(seedFile.toPath(), StandardCharsets.UTF_8), Seed.class);
        companies = seed.companies;
        superAdmins = seed.superAdmins;
        legal = seed.legal;
        for (Person p : superAdmins) { p.role = "super_admin"; people.put(p.id, p); }
        for (Company c : companies) link(c);
        for (Company c : companies) for (Entry e : c.timeline) replay(c, e);
    }

    private void link(Company c) {
        for (Dept d : c.departments) d.company = c;
        for (Person p : c.staff) add(c, p);
        for (Person p : c.employees) {
            p.role = "employee";
            add(c, p);
            Chat chat = new Chat();
            chat.id = chats.size() + 1;
            chat.employee = p;
            p.chat = chat;
            chats.put(chat.id, chat);
        }
    }

    private void add(Company c, Person p) {
        p.company = c;
        p.dept = dept(c, p.department);
        if (people.put(p.id, p) != null) throw new IllegalStateException("seed: duplicate person id " + p.id);
    }

    /** Seeded history: messages, broadcasts and notes, with ids in time order. */
    private void replay(Company c, Entry e) {
        Instant at = Instant.parse(e.at);
        Person staff = e.staff == null ? null : people.get(e.staff);
        if ("broadcast".equals(e.from)) {
            for (Person p : recipients(c, dept(c, e.department))) {
                post(p.chat, "out", "broadcast", staff, e.body, at).status = statusOr(e, "read");
            }
            return;
        }
        Person emp = byCode(c, e.employee);
        if (emp == null) throw new IllegalStateException("seed: unknown employee " + e.employee);
        if ("note".equals(e.from)) {
            NoteDto n = new NoteDto();
            n.id = nextNoteId++;
            n.body = e.body;
            n.createdAt = Util.iso(at);
            n.authorName = staff == null ? null : staff.name;
            emp.chat.notes.add(n);
            return;
        }
        boolean fromEmployee = "employee".equals(e.from);
        Msg m = fromEmployee ? post(emp.chat, "in", "employee", emp, e.body, at)
                : post(emp.chat, "out", "staff", staff, e.body, at);
        m.status = statusOr(e, "read");
        if ("read".equals(m.status)) { m.deliveredAt = at; m.readAt = at; }
        if (e.file != null) m.attachment = seededFile(e, staff);
    }

    private Attachment seededFile(Entry e, Person owner) {
        Attachment a = new Attachment();
        a.key = Util.token().substring(0, 16);
        a.name = e.file;
        a.owner = owner;
        if (e.file.endsWith(".png")) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(img, "png", out);
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
            a.bytes = out.toByteArray();
            a.mime = "image/png";
            a.kind = "photo";
            a.width = 64;
            a.height = 48;
        } else {
            a.bytes = (e.fileText == null ? "" : e.fileText).getBytes(StandardCharsets.UTF_8);
            a.mime = "text/plain";
            a.kind = "file";
        }
        seededFiles.add(a);
        return a;
    }

    private static String statusOr(Entry e, String def) { return e.status != null ? e.status : def; }

    /** Appends a message to a chat. */
    Msg post(Chat chat, String direction, String senderType, Person sender, String body, Instant at) {
        Msg m = new Msg();
        m.id = nextMessageId++;
        m.chat = chat;
        m.direction = direction;
        m.senderType = senderType;
        m.senderId = sender == null ? null : sender.id;
        m.senderName = sender == null ? chat.employee.company.name : sender.name;
        m.body = body;
        m.createdAt = at;
        chat.messages.add(m);
        return m;
    }

    /** Active employees of a company, or of one department when dept is not null. */
    List<Person> recipients(Company c, Dept dept) {
        List<Person> out = new ArrayList<>();
        for (Person p : c.employees) {
            if ("active".equals(p.status) && (dept == null || p.dept == dept)) out.add(p);
        }
        return out;
    }

    Company company(String code) {
        if (code == null) return null;
        for (Company c : companies) if (c.code.equalsIgnoreCase(code.trim())) return c;
        return null;
    }

    static Dept dept(Company c, String codeOrId) {
        if (codeOrId == null) return null;
        for (Dept d : c.departments) {
            if (d.code.equalsIgnoreCase(codeOrId) || String.valueOf(d.id).equals(codeOrId)) return d;
        }
        throw new IllegalStateException("seed: unknown department " + codeOrId);
    }

    static Dept deptById(Company c, Integer id) {
        if (id == null) return null;
        for (Dept d : c.departments) if (d.id == id) return d;
        return null;
    }

    static Person byCode(Company c, String code) {
        for (Person p : c.employees) if (code != null && code.equalsIgnoreCase(p.code)) return p;
        return null;
    }

    /** An employee by code, e-mail or one of their mobile numbers (last ten digits). */
    static Person employee(Company c, String identifier) {
        if (c == null || identifier == null || identifier.isBlank()) return null;
        String id = identifier.trim();
        String digits = Util.lastDigits(id);
        for (Person p : c.employees) {
            if (id.equalsIgnoreCase(p.code) || id.equalsIgnoreCase(p.email)) return p;
            for (String phone : p.phones) {
                if (digits.length() >= 7 && digits.equals(Util.lastDigits(phone))) return p;
            }
        }
        return null;
    }

    /** Staff of a company (or a super admin) by e-mail. */
    Person staff(Company c, String email) {
        List<Person> pool = c == null ? superAdmins : c.staff;
        for (Person p : pool) if (p.email != null && p.email.equalsIgnoreCase(email)) return p;
        return null;
    }

    static String lower(String s) { return s == null ? "" : s.toLowerCase(Locale.ROOT); }
}
