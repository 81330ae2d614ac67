package server;

import in.ralvito.staffnote.data.remote.dto.AttachmentDto;
import in.ralvito.staffnote.data.remote.dto.AttachmentPolicyDto;
import in.ralvito.staffnote.data.remote.dto.AuthResponseDto;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDto;
import in.ralvito.staffnote.data.remote.dto.DepartmentDto;
import in.ralvito.staffnote.data.remote.dto.DevicePolicyDto;
import in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto;
import in.ralvito.staffnote.data.remote.dto.MessageDto;
import in.ralvito.staffnote.data.remote.dto.ProfileDto;
import in.ralvito.staffnote.data.remote.dto.SubscriptionStatusDto;
import in.ralvito.staffnote.data.remote.dto.ThreadDto;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds the app's DTOs (their Gson names are the wire names) from the in-memory state. */
final class Views {
    private final StubServer server;

    Views(StubServer server) { this.server = server; }

    CompanyDto company(State.Company c) {
        CompanyDto d = new CompanyDto();
        d.id = c.id;
        d.code = c.code;
        d.name = c.name;
        d.loginMethods = new ArrayList<>(c.loginMethods);
        d.loginMethod = CompanyDto.deriveLoginMethod(d.loginMethods);
        d.logoUrl = c.logoUrl;
        d.contactPhone = c.contactPhone;
        d.email = c.contactEmail;
        d.timezone = c.timezone;
        d.status = c.status;
        d.appRoles = List.of("employee", "admin", "manager");
        return d;
    }

    DepartmentDto dept(State.Dept dept) {
        if (dept == null) return null;
        DepartmentDto d = new DepartmentDto();
        d.id = dept.id;
        d.code = dept.code;
        d.name = dept.name;
        State.Person m = manager(dept);
        d.managerName = m == null ? null : m.name;
        for (State.Person p : dept.company.employees) if (p.dept == dept && !"deleted".equals(p.status)) d.employeeCount++;
        return d;
    }

    static State.Person manager(State.Dept dept) {
        if (dept == null) return null;
        for (State.Person p : dept.company.staff) if (p.isManager() && p.dept == dept) return p;
        return null;
    }

    ProfileDto profile(State.Person p) {
        ProfileDto d = new ProfileDto();
        d.id = p.id;
        d.companyId = p.company == null ? null : p.company.id;
        d.department = dept(p.dept);
        d.code = p.code;
        d.name = p.name;
        d.email = p.email;
        d.phone = p.phones.isEmpty() ? null : p.phones.get(0);
        d.deviceName = p.deviceName;
        State.Person m = manager(p.dept);
        d.managerName = p.isEmployee() && m != null ? m.name : null;
        d.type = p.role;
        d.status = p.status;
        d.hasPassword = p.hasPassword();
        d.createdAt = p.createdAt;
        if (p.customFields != null) {
            d.customFields = new LinkedHashMap<>(p.customFields);
            d.customFieldLabels = new LinkedHashMap<>();
            for (String k : p.customFields.keySet()) {
                String label = k.replace('_', ' ');
                d.customFieldLabels.put(k, Character.toUpperCase(label.charAt(0)) + label.substring(1));
            }
        }
        if (p.company != null) d.attachments = policy(p.company);
        if (!p.isEmployee()) {
            d.permissions = new ProfileDto.PermissionsDto();
            d.permissions.canUnlock = !p.isManager() || p.canUnlock;
            d.permissions.canBroadcast = p.canBroadcast;
        }
        return d;
    }

    static AttachmentPolicyDto policy(State.Company c) {
        AttachmentPolicyDto a = new AttachmentPolicyDto();
        a.fileUpload = c.attachments.fileUpload;
        a.photo = c.attachments.photo;
        a.video = c.attachments.video;
        return a;
    }

    static int seatsUsed(State.Company c) {
        int n = 0;
        for (State.Person p : c.employees) if (p.device != null) n++;
        return n;
    }

    /** The company's purchase state; anything but active, trial or grace blocks employees. */
    static SubscriptionStatusDto subscription(State.Company c) {
        String st = c.subscription;
        Instant now = Instant.now();
        String banner = switch (st) {
            case "none" -> "This company has no active subscription.";
            case "expired" -> "The subscription has expired.";
            case "suspended" -> "The subscription is suspended.";
            case "grace" -> "The subscription has ended: renew within 7 days.";
            case "trial" -> "Trial: 14 days left.";
            default -> null;
        };
        SubscriptionStatusDto s = SubscriptionStatusDto.of(st, banner);
        s.seatsTotal = c.seats;
        s.seatsUsed = seatsUsed(c);
        if (!"none".equals(st)) s.planName = "trial".equals(st) ? "Trial" : "Standard";
        int days = switch (st) { case "active" -> 30; case "trial" -> 14; case "grace" -> -1; case "expired", "suspended" -> -30; default -> 0; };
        // Bare calendar dates (yyyy-MM-dd), as the app reads them.
        if (days != 0) s.endsAt = now.plus(Duration.ofDays(days)).toString().substring(0, 10);
        s.daysLeft = Math.max(0, days);
        if ("grace".equals(st)) s.graceEndsAt = now.plus(Duration.ofDays(7)).toString().substring(0, 10);
        return s;
    }

    AuthResponseDto auth(State.Session s) {
        AuthResponseDto d = new AuthResponseDto();
        d.sessionId = s.id;
        d.token = s.token;
        d.tokenExpiresAt = Util.iso(s.expiresAt);
        d.profile = profile(s.person);
        if (s.company != null) {
            d.company = company(s.company);
            d.subscription = subscription(s.company);
            d.attachments = policy(s.company);
            d.devicePolicy = new DevicePolicyDto();
            d.devicePolicy.singleDevice = s.person.isEmployee() && s.company.devicePolicy.singleDevice;
            d.devicePolicy.selfReleaseViaOtp = s.company.devicePolicy.selfReleaseViaOtp;
            d.devicePolicy.boundDeviceName = s.person.deviceName;
        }
        return d;
    }

    MessageDto message(State.Msg m) {
        MessageDto d = new MessageDto();
        d.id = m.id;
        d.threadId = m.chat.id;
        d.direction = m.direction;
        d.senderType = m.senderType;
        d.senderId = m.senderId;
        d.senderName = m.senderName;
        d.body = m.body;
        d.attachment = m.attachment == null ? null : attachment(m.attachment);
        d.status = m.status;
        d.deliveredAt = Util.iso(m.deliveredAt);
        d.readAt = Util.iso(m.readAt);
        d.clientMsgId = m.clientMsgId;
        d.createdAt = Util.iso(m.createdAt);
        return d;
    }

    List<MessageDto> messages(List<State.Msg> list) {
        List<MessageDto> out = new ArrayList<>();
        for (State.Msg m : list) out.add(message(m));
        return out;
    }

    /** A signed link the stand-in serves back (GET files/{id}/{key}), valid for an hour. */
    AttachmentDto attachment(State.Attachment a) {
        AttachmentDto d = new AttachmentDto();
        d.id = a.id;
        d.url = server.baseUrl() + "files/" + a.id + "/" + a.key + "?exp=" + Instant.now().plusSeconds(3600).getEpochSecond();
        d.mime = a.mime;
        d.originalName = a.name;
        d.sizeBytes = a.bytes.length;
        d.width = a.width;
        d.height = a.height;
        return d;
    }

    static int unreadForCompany(State.Chat c) {
        int n = 0;
        for (State.Msg m : c.messages) if ("in".equals(m.direction) && !"read".equals(m.status)) n++;
        return n;
    }

    static int unreadForEmployee(State.Chat c) {
        int n = 0;
        for (State.Msg m : c.messages) if ("out".equals(m.direction) && !"read".equals(m.status)) n++;
        return n;
    }

    static State.Msg last(State.Chat c) { return c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1); }

    static String preview(State.Msg m) {
        if (m == null) return null;
        String b = Util.blank(m.body) ? (m.attachment != null ? "[" + m.attachment.name + "]" : "") : m.body;
        return b.length() > 120 ? b.substring(0, 120) : b;
    }

    ThreadDto thread(State.Chat c) {
        ThreadDto d = new ThreadDto();
        State.Msg last = last(c);
        d.id = c.id;
        d.companyId = c.employee.company.id;
        d.employeeId = c.employee.id;
        d.status = "open";
        d.unreadForEmployee = unreadForEmployee(c);
        d.lastMessageId = last == null ? null : last.id;
        d.lastMessageAt = last == null ? null : Util.iso(last.createdAt);
        d.lastMessagePreview = preview(last);
        for (State.Msg m : c.messages) if ("staff".equals(m.senderType)) d.lastHumanReplyAt = Util.iso(m.createdAt);
        return d;
    }

    ConsoleThreadDto consoleThread(State.Chat c) {
        ConsoleThreadDto d = new ConsoleThreadDto();
        State.Msg last = last(c);
        d.id = c.id;
        d.employee = summary(c.employee);
        d.unreadForCompany = unreadForCompany(c);
        d.lastMessagePreview = preview(last);
        d.lastMessageAt = last == null ? null : Util.iso(last.createdAt);
        d.status = "open";
        d.departmentId = c.employee.dept == null ? null : c.employee.dept.id;
        return d;
    }

    EmployeeSummaryDto summary(State.Person p) {
        EmployeeSummaryDto d = new EmployeeSummaryDto();
        d.id = p.id;
        d.code = p.code;
        d.name = p.name;
        d.phone = p.phones.isEmpty() ? null : p.phones.get(0);
        d.email = p.email;
        d.status = p.status;
        d.threadId = p.chat == null ? null : p.chat.id;
        d.departmentId = p.dept == null ? null : p.dept.id;
        d.departmentName = p.dept == null ? null : p.dept.name;
        d.deviceName = p.deviceName;
        d.deviceBoundAt = Util.iso(p.boundAt);
        d.lastSeenAt = Util.iso(p.lastSeen);
        return d;
    }

    static Map<String, Object> items(List<?> list) { return Util.map("items", list); }
}
