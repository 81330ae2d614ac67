/*
 * Registers the console routes on the StubServer and answers them from the shared in-memory State.
 * Each handler first resolves the staff session through s.staff(r). It then limits people with
 * inScope: same company, not deleted, and for a manager only their own department. chat() answers
 * not-found for another company's or a deleted employee's thread before it checks scope, so those
 * threads are never reported as forbidden. Thread lists are sorted newest last message first with
 * nulls at the end, employee lists by lower-cased name, and both are paged through Util.page with
 * r.perPage(20). Replies are de-duplicated by client message id among outgoing messages,
 * broadcasts post one outgoing message per recipient and append a record to s.broadcasts, and
 * select rewrites the session's company field that the other handlers read.
 */
package server;

import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.ConsoleStatsDto;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDetailDto;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDto;
import in.ralvito.staffnote.data.remote.dto.DepartmentDto;
import in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto;
import in.ralvito.staffnote.data.remote.request.BroadcastRequest;
import in.ralvito.staffnote.data.remote.request.ReplyRequest;
import in.ralvito.staffnote.data.remote.request.SelectCompanyRequest;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import server.StubServer.Fail;
import server.StubServer.Req;

/** The console of admins, managers (one department only) and super admins. */
final class ConsoleApi {
    private final StubServer s;
    private final State st;

    ConsoleApi(StubServer s) {
        this.s = s;
        this.st = s.state;
    }

    void register() {
        s.route("GET", "console/stats", this::stats);
        s.route("GET", "console/threads", this::threads);
        s.route("GET", "console/threads/{id}", this::thread);
        s.route("POST", "console/threads/{id}/reply", this::reply);
        s.route("POST", "console/threads/{id}/read", this::read);
        s.route("GET", "console/employees", this::employees);
        s.route("POST", "console/employees/{id}/unlock-device", this::unlock);
        s.route("POST", "console/broadcast", this::broadcast);
        s.route("GET", "console/departments", this::departments);
        s.route("GET", "console/canned-replies", r -> Views.items(s.staff(r).company.cannedReplies));
        s.route("GET", "console/companies", this::companies);
        s.route("POST", "console/companies/select", this::select);
    }

    /** A manager sees only their own department. */
    static boolean inScope(State.Session x, State.Person p) {
        return p.company == x.company && !"deleted".equals(p.status) && (!x.person.isManager() || p.dept == x.person.dept);
    }

    static List<State.Person> scope(State.Session x) {
        List<State.Person> out = new ArrayList<>();
        for (State.Person p : x.company.employees) if (inScope(x, p)) out.add(p);
        return out;
    }

    private State.Chat chat(Req r) throws Fail {
        State.Session x = s.staff(r);
        State.Chat c = st.chats.get((int) r.id(1));
        if (c == null || c.employee.company != x.company || "deleted".equals(c.employee.status)) throw Fail.notFound();
        if (!inScope(x, c.employee)) throw Fail.forbidden();
        return c;
    }

    private Object stats(Req r) throws Fail {
        State.Session x = s.staff(r);
        ConsoleStatsDto d = new ConsoleStatsDto();
        d.seats = new ConsoleStatsDto.SeatsDto();
        d.seats.used = Views.seatsUsed(x.company);
        d.seats.total = x.company.seats;
        Instant today = Instant.now().atZone(ZoneOffset.UTC).toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant();
        for (State.Person p : scope(x)) {
            if ("active".equals(p.status)) d.activeEmployees++;
            if (p.device != null) d.devicesLocked++;
            if (!p.chat.messages.isEmpty()) d.threadsTotal++;
            if (Views.unreadForCompany(p.chat) > 0) d.unreadThreads++;
            for (State.Msg m : p.chat.messages) if (!m.createdAt.isBefore(today)) d.messagesToday++;
        }
        for (Map<String, Object> del : s.deletions) if (x.company.code.equals(del.get("company"))) d.pendingDeletionRequests++;
        d.company = s.views.company(x.company);
        d.subscription = Views.subscription(x.company);
        return d;
    }

    /** Search (name, code, e-mail, phone or message text), unread and department filters,
     *  newest conversation first. */
    private Object threads(Req r) throws Fail {
        State.Session x = s.staff(r);
        String q = r.q("q") == null ? null : State.lower(r.q("q"));
        boolean unread = "1".equals(r.q("unread")) || "true".equals(r.q("unread"));
        Long dept = r.qLong("department_id");
        List<ConsoleThreadDto> out = new ArrayList<>();
        for (State.Person p : scope(x)) {
            if (dept != null && (p.dept == null || p.dept.id != dept)) continue;
            if (unread && Views.unreadForCompany(p.chat) == 0) continue;
            if (q != null && !matches(p, q, true)) continue;
            out.add(s.views.consoleThread(p.chat));
        }
        out.sort(Comparator.comparing((ConsoleThreadDto t) -> t.lastMessageAt, Comparator.nullsLast(Comparator.reverseOrder())));
        return Util.page(out, r.page(), r.perPage(20));
    }

    private static boolean matches(State.Person p, String q, boolean messages) {
        String digits = q.replaceAll("\\D", "");
        if (State.lower(p.name).contains(q) || State.lower(p.code).contains(q) || State.lower(p.email).contains(q)) return true;
        for (String phone : p.phones) if (!digits.isEmpty() && phone.replaceAll("\\D", "").contains(digits)) return true;
        if (messages) for (State.Msg m : p.chat.messages) if (State.lower(m.body).contains(q)) return true;
        return false;
    }

    /** Messages (all, or after after_id), notes, and receipts of the company's messages from
     *  receipts_from on. */
    private Object thread(Req r) throws Fail {
        State.Chat c = chat(r);
        Long after = r.qLong("after_id"), receiptsFrom = r.qLong("receipts_from");
        ConsoleThreadDetailDto d = new ConsoleThreadDetailDto();
        d.thread = s.views.consoleThread(c);
        d.employee = s.views.profile(c.employee);
        List<State.Msg> sel = new ArrayList<>();
        for (State.Msg m : c.messages) if (after == null || m.id > after) sel.add(m);
        d.moreAfter = sel.size() > 100;
        d.messages = s.views.messages(sel.subList(0, Math.min(100, sel.size())));
        d.notes = new ArrayList<>(c.notes);
        if (receiptsFrom != null) {
            d.receipts = new ArrayList<>();
            for (State.Msg m : c.messages) {
                if (!"out".equals(m.direction) || m.id < receiptsFrom) continue;
                ConsoleThreadDetailDto.Receipt rc = new ConsoleThreadDetailDto.Receipt();
                rc.id = m.id;
                rc.status = m.status;
                rc.deliveredAt = Util.iso(m.deliveredAt);
                rc.readAt = Util.iso(m.readAt);
                d.receipts.add(rc);
            }
        }
        return d;
    }

    /** One reply per client id: the same id twice stores one reply. */
    private Object reply(Req r) throws Fail {
        State.Chat c = chat(r);
        ReplyRequest b = r.body(ReplyRequest.class);
        if (Util.blank(b.body)) throw Fail.invalid("body", "Write a reply.");
        if (!Util.blank(b.clientMsgId)) {
            for (State.Msg m : c.messages) {
                if (b.clientMsgId.equals(m.clientMsgId) && "out".equals(m.direction)) {
                    return Util.map("message", s.views.message(m), "duplicate", true);
                }
            }
        }
        State.Msg m = st.post(c, "out", "staff", r.session.person, b.body.trim(), Instant.now());
        m.clientMsgId = b.clientMsgId;
        return Util.map("message", s.views.message(m), "duplicate", false);
    }

    private Object read(Req r) throws Fail {
        State.Chat c = chat(r);
        int n = 0;
        for (State.Msg m : c.messages) if ("in".equals(m.direction) && EmployeeApi.receipt(m, "read")) n++;
        return Util.map("thread_id", c.id, "unread_for_company", 0, "updated", n);
    }

    private Object employees(Req r) throws Fail {
        State.Session x = s.staff(r);
        String q = r.q("q") == null ? null : State.lower(r.q("q"));
        List<EmployeeSummaryDto> out = new ArrayList<>();
        for (State.Person p : scope(x)) if (q == null || matches(p, q, false)) out.add(s.views.summary(p));
        out.sort(Comparator.comparing((EmployeeSummaryDto e) -> State.lower(e.name)));
        return Util.page(out, r.page(), r.perPage(20));
    }

    private Object unlock(Req r) throws Fail {
        State.Session x = s.staff(r);
        State.Person p = st.people.get((int) r.id(1));
        if (p == null || !p.isEmployee() || p.company != x.company || "deleted".equals(p.status)) throw Fail.notFound();
        if (!inScope(x, p) || x.person.isManager() && !x.person.canUnlock) throw Fail.forbidden();
        s.release(p, "admin_unlock");
        return Util.map("unlocked", true, "employee", s.views.summary(p));
    }

    /** To the whole company or one department; a manager only to their own. */
    private Object broadcast(Req r) throws Fail {
        State.Session x = s.staff(r);
        BroadcastRequest b = r.body(BroadcastRequest.class);
        if (!x.person.canBroadcast) throw Fail.forbidden();
        if (Util.blank(b.body)) throw Fail.invalid("body", "Write a message.");
        State.Dept dept = State.deptById(x.company, b.departmentId);
        if (b.departmentId != null && dept == null) throw Fail.invalid("department_id", "Unknown department.");
        if (x.person.isManager() && (dept == null || dept != x.person.dept)) {
            throw new Fail(403, "FORBIDDEN", "Managers may only write to their own department.");
        }
        List<State.Person> to = st.recipients(x.company, dept);
        Instant now = Instant.now();
        for (State.Person p : to) st.post(p.chat, "out", "broadcast", x.person, b.body.trim(), now);
        Map<String, Object> rec = Util.map("id", s.broadcasts.size() + 1, "company", x.company.code,
                "department_id", b.departmentId, "body", b.body.trim(), "recipients", to.size(),
                "sender_id", x.person.id, "created_at", Util.iso(now));
        s.broadcasts.add(rec);
        return Util.map("broadcast", rec, "recipients", to.size(), "recipient_count", to.size());
    }

    private Object departments(Req r) throws Fail {
        State.Session x = s.staff(r);
        List<DepartmentDto> out = new ArrayList<>();
        for (State.Dept d : x.company.departments) if (!x.person.isManager() || d == x.person.dept) out.add(s.views.dept(d));
        return Views.items(out);
    }

    private Object companies(Req r) throws Fail {
        State.Session x = s.staff(r);
        List<CompanyDto> out = new ArrayList<>();
        for (State.Company c : st.companies) if (x.person.isSuperAdmin() || c == x.company) out.add(s.views.company(c));
        return Views.items(out);
    }

    private Object select(Req r) throws Fail {
        State.Session x = s.staff(r);
        SelectCompanyRequest b = r.body(SelectCompanyRequest.class);
        State.Company c = null;
        for (State.Company k : st.companies) if (k.id == b.companyId) c = k;
        if (c == null) throw Fail.notFound();
        if (!x.person.isSuperAdmin() && c != x.company) throw Fail.forbidden();
        x.company = c;
        return Util.map("company", s.views.company(c));
    }
}
