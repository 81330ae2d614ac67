/*
 * Serves the sign-in and account routes from in-memory state: each handler parses its request,
 * resolves the company and person through the shared State, and returns a view object or throws
 * Fail, which carries an HTTP status, an error code, a message and optional details. One-time
 * codes sit in the server's otps list, where a code's id is its position plus one; issue appends,
 * check verifies the newest matching code, and expire marks a stale code only when it is read.
 * Successful sign-ins end in newSession, which stores a 30-day session under its token.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.ralvito.staffnote.data.remote.dto.MobileOptionDto;
import in.ralvito.staffnote.data.remote.dto.OtpOptionsDto;
import in.ralvito.staffnote.data.remote.dto.OtpRequestResponseDto;
import in.ralvito.staffnote.data.remote.dto.OtpStatusDto;
import in.ralvito.staffnote.data.remote.request.DeleteAccountRequest;
import in.ralvito.staffnote.data.remote.request.DeviceFields;
import in.ralvito.staffnote.data.remote.request.ForgotPasswordRequest;
import in.ralvito.staffnote.data.remote.request.LoginPasswordRequest;
import in.ralvito.staffnote.data.remote.request.OtpOptionsRequest;
import in.ralvito.staffnote.data.remote.request.OtpRequestRequest;
import in.ralvito.staffnote.data.remote.request.OtpVerifyRequest;
import in.ralvito.staffnote.data.remote.request.ReleaseDeviceRequest;
import in.ralvito.staffnote.data.remote.request.ResetPasswordRequest;
import in.ralvito.staffnote.data.remote.request.ResolveCompanyRequest;
import in.ralvito.staffnote.data.remote.request.StaffLoginRequest;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.StubServer.Fail;
import server.StubServer.Req;

/** Sign-in, one-time codes, passwords, device release, sign-out and account deletion. */
final class AuthApi {
    /**
     * expiresAt is sentAt plus this; expire compares the current time against it.
     */
    static final Duration OTP_TTL = Duration.ofMinutes(5);
    /**
     * Seconds a person must wait before getting another open code of the same purpose; also sent
     * to the client as resend_after.
     */
    static final int RESEND_AFTER = 30;
    /**
     * The fifth wrong code cancels the code, and every later check on it answers 429 until a new
     * code is issued.
     */
    static final int MAX_ATTEMPTS = 5;

    /**
     * The server whose otps list, sessions map, deletions list and helpers every handler uses; st
     * is its State, read once here.
     */
    private final StubServer s;
    private final State st;

    AuthApi(StubServer s) {
        this.s = s;
        this.st = s.state;
    }

    void register() {
        s.route("POST", "auth/resolve-company", this::resolveCompany);
        s.route("POST", "auth/otp/options", this::otpOptions);
        s.route("POST", "auth/otp/request", this::otpRequest);
        s.route("GET", "auth/otp/status", this::otpStatus);
        s.route("POST", "auth/otp/verify", this::otpVerify);
        s.route("POST", "auth/login-password", this::loginPassword);
        s.route("POST", "auth/staff-login", this::staffLogin);
        s.route("POST", "auth/password/forgot", this::forgot);
        s.route("POST", "auth/password/reset", this::reset);
        s.route("POST", "auth/password/change", this::change);
        s.route("POST", "auth/device/release", this::release);
        s.route("POST", "auth/logout", this::logout);
        // session(r) finds the caller's session or throws; its auth view is returned unchanged.
        s.route("GET", "auth/me", r -> s.views.auth(s.session(r)));
        s.route("POST", "account/delete", this::deleteAccount);
    }

    // ---- lookups ----------------------------------------------------------------------------

    State.Company company(String code) throws Fail {
        // A blank code fails before any lookup; an unknown code gives 404, a suspended company
        // 403, and any other status passes.
        if (Util.blank(code)) throw Fail.invalid("company_code", "Enter the company code.");
        State.Company c = st.company(code);
        if (c == null) throw new Fail(404, "COMPANY_NOT_FOUND", "No company has this code.");
        if ("suspended".equals(c.status)) throw new Fail(403, "COMPANY_SUSPENDED", "This company is suspended.");
        return c;
    }

    State.Person employee(State.Company c, String identifier) throws Fail {
        if (Util.blank(identifier)) throw Fail.invalid("identifier", "Enter your employee ID.");
        State.Person p = State.employee(c, identifier);
        // A deleted employee answers exactly like an unknown ID.
        if (p == null || "deleted".equals(p.status)) {
            throw new Fail(404, "EMPLOYEE_NOT_FOUND", "No employee has this ID.");
        }
        if ("suspended".equals(p.status)) throw new Fail(403, "ACCOUNT_SUSPENDED", "This account is suspended.");
        return p;
    }

    private Object resolveCompany(Req r) throws Fail {
        ResolveCompanyRequest b = r.body(ResolveCompanyRequest.class);
        // The company field wins; identifier is used only when company is null, not when it is
        // blank.
        return s.views.company(company(b.company != null ? b.company : b.identifier));
    }

    // ---- one-time codes ---------------------------------------------------------------------

    private Object otpOptions(Req r) throws Fail {
        OtpOptionsRequest b = r.body(OtpOptionsRequest.class);
        State.Person p = employee(company(b.companyCode != null ? b.companyCode : b.company), b.identifier);
        OtpOptionsDto o = new OtpOptionsDto();
        o.loginMethods = methodsFor(p);
        o.loginMethod = in.ralvito.staffnote.data.remote.dto.CompanyDto.deriveLoginMethod(o.loginMethods);
        // && binds tighter than ||: SMS when the derived method is mobile_otp, or when email_otp
        // is not offered but mobile_otp is. For example, methods [password, mobile_otp] give sms;
        // [email_otp, mobile_otp] with a derived email_otp give email.
        o.channel = "mobile_otp".equals(o.loginMethod) || !o.loginMethods.contains("email_otp") && o.loginMethods.contains("mobile_otp")
                ? "sms" : "email";
        o.maskedEmail = p.email == null ? null : Util.maskEmail(p.email);
        o.mobiles = mobiles(p);
        o.passwordSet = p.hasPassword();
        return o;
    }

    /** The company's login methods this employee can use (a code needs an address to go to). */
    private static List<String> methodsFor(State.Person p) throws Fail {
        List<String> out = new ArrayList<>();
        for (String m : p.company.loginMethods) {
            // A code method is dropped when the person has nowhere to receive it; password is
            // always kept.
            if ("email_otp".equals(m) && p.email == null || "mobile_otp".equals(m) && p.phones.isEmpty()) continue;
            out.add(m);
        }
        // For example, a company allowing only email_otp and a person with no e-mail leaves
        // nothing, so 403 lists the company's full methods.
        if (out.isEmpty()) throw methodNotAllowed(p.company);
        return out;
    }

    private static List<MobileOptionDto> mobiles(State.Person p) {
        List<MobileOptionDto> out = new ArrayList<>();
        for (int i = 0; i < p.phones.size(); i++) {
            // Keys are phone, phone2, phone3 and so on; phone() parses them back into list
            // positions.
            out.add(new MobileOptionDto(i == 0 ? "phone" : "phone" + (i + 1), Util.maskPhone(p.phones.get(i))));
        }
        return out;
    }

    static Fail methodNotAllowed(State.Company c) {
        // Returned rather than thrown so callers write throw methodNotAllowed(...) and the
        // compiler sees the branch end.
        return new Fail(403, "LOGIN_METHOD_NOT_ALLOWED", "This sign-in method is not allowed for this company.",
                Util.map("login_methods", c.loginMethods,
                        "login_method", in.ralvito.staffnote.data.remote.dto.CompanyDto.deriveLoginMethod(c.loginMethods)));
    }

    private Object otpRequest(Req r) throws Fail {
        OtpRequestRequest b = r.body(OtpRequestRequest.class);
        State.Company c = company(b.companyCode);
        State.Person p = employee(c, b.identifier);
        // Only these four purposes exist; a missing purpose means login.
        String purpose = b.purpose == null ? "login" : b.purpose;
        if (!Set.of("login", "password_reset", "device_release", "account_delete").contains(purpose)) {
            throw Fail.invalid("purpose", "Unknown purpose.");
        }
        // Any channel but exactly sms, null included, means e-mail.
        String channel = "sms".equals(b.channel) ? "sms" : "email";
        // Only login codes are gated by the company's methods; reset, release and delete codes can
        // be sent whatever methods the company allows.
        if ("login".equals(purpose) && !c.loginMethods.contains("sms".equals(channel) ? "mobile_otp" : "email_otp")) {
            throw methodNotAllowed(c);
        }
        return sent(issue(p, purpose, channel, b.mobileKey, b.identifier));
    }

    /**
     * Issues a fresh code (older open codes of the same purpose are cancelled) and prints it in
     * place of the SMS or e-mail. A non-login code without an e-mail address goes by SMS.
     */
    State.Otp issue(State.Person p, String purpose, String channel, String mobileKey, String identifier) throws Fail {
        Instant now = Instant.now();
        for (State.Otp o : s.otps) {
            // wait is 30 minus the seconds since that code was sent; for example, a code sent 12
            // seconds ago gives wait 18 and a 429 with retry_after 18.
            long wait = RESEND_AFTER - Duration.between(o.sentAt, now).getSeconds();
            // Only still-open codes of the same person and purpose count; cancelled, verified or
            // expired ones never block.
            if (o.person == p && o.purpose.equals(purpose) && "sent".equals(o.status) && wait > 0) {
                throw new Fail(429, "RATE_LIMITED", "Wait before asking for another code.", Util.map("retry_after", wait));
            }
        }
        if ("email".equals(channel) && p.email == null) {
            // A login code never falls back to SMS; other purposes do, defaulting to the first
            // number so no choice of number is asked for.
            if ("login".equals(purpose) || p.phones.isEmpty()) throw Fail.invalid("channel", "No e-mail address is on file.");
            channel = "sms";
            if (mobileKey == null) mobileKey = "phone";
        }
        State.Otp o = new State.Otp();
        // Resolved before older codes are cancelled, so a phone() failure leaves the person's open
        // code usable.
        o.masked = "sms".equals(channel) ? Util.maskPhone(phone(p, mobileKey)) : Util.maskEmail(p.email);
        // Cancelling older open codes means check always lands on this newest one.
        for (State.Otp old : s.otps) if (old.person == p && old.purpose.equals(purpose) && "sent".equals(old.status)) old.status = "cancelled";
        // Codes are only appended, so size plus one equals the list position plus one that
        // otpStatus reads back with get(id - 1).
        o.id = s.otps.size() + 1;
        o.person = p;
        o.purpose = purpose;
        o.channel = channel;
        o.code = Util.otpCode();
        o.sentAt = now;
        o.expiresAt = now.plus(OTP_TTL);
        s.otps.add(o);
        // The code is written to standard output and returned with no other delivery.
        System.out.println("OTP for " + p.company.code + "/" + identifier + ": " + o.code
                + " (" + purpose + ", " + channel + " " + o.masked + ")");
        return o;
    }

    private static String phone(State.Person p, String key) throws Fail {
        // No numbers gives 422 even when a key was given.
        if (p.phones.isEmpty()) throw new Fail(422, "MOBILE_NOT_FOUND", "No mobile number is on file.");
        if (key == null) {
            // With several numbers and no key, 422 MOBILE_CHOICE_REQUIRED lists the masked options
            // so the client can resend with a key.
            if (p.phones.size() > 1) {
                throw new Fail(422, "MOBILE_CHOICE_REQUIRED", "Choose which number gets the code.",
                        Util.map("mobiles", mobiles(p)));
            }
            return p.phones.get(0);
        }
        // phone maps to 0 and phone3 to 2; phone1 also maps to 0, and phone0, phoneX or any other
        // key give a negative index and 404-style MOBILE_NOT_FOUND.
        int i = "phone".equals(key) ? 0 : key.startsWith("phone") ? parse(key.substring(5)) - 1 : -1;
        if (i < 0 || i >= p.phones.size()) throw new Fail(422, "MOBILE_NOT_FOUND", "No such mobile number.");
        return p.phones.get(i);
    }

    private static int parse(String s) {
        // A non-number suffix gives -1, which the caller turns into index -2 and rejects.
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return -1; }
    }

    static OtpRequestResponseDto sent(State.Otp o) {
        OtpRequestResponseDto d = new OtpRequestResponseDto();
        d.requestId = o.id;
        // The same id goes out twice, narrowed to int for otpId.
        d.otpId = (int) o.id;
        d.status = "sent";
        d.channel = o.channel;
        // The masked address lands in the field matching the channel; the other stays unset.
        if ("sms".equals(o.channel)) d.maskedMobile = o.masked; else d.maskedEmail = o.masked;
        d.expiresAt = Util.iso(o.expiresAt);
        d.resendAfter = RESEND_AFTER;
        d.message = "Code sent to " + o.masked + ".";
        d.sent = true;
        return d;
    }

    private Object otpStatus(Req r) throws Fail {
        Long id = r.qLong("request_id");
        // A missing, zero, negative or too-large id yields null and so 404.
        State.Otp o = id == null || id < 1 || id > s.otps.size() ? null : s.otps.get((int) (id - 1));
        String company = r.q("company"), identifier = r.q("identifier");
        // company and identifier are optional filters; when given, the company must match
        // case-insensitively and the identifier must resolve to the code's own person, or the
        // request is 404.
        if (o == null || company != null && !company.equalsIgnoreCase(o.person.company.code)
                || identifier != null && State.employee(o.person.company, identifier) != o.person) {
            throw new Fail(404, "NOT_FOUND", "No such code request.");
        }
        // Run first so a lapsed code reports expired instead of sent.
        expire(o);
        OtpStatusDto d = new OtpStatusDto();
        d.requestId = o.id;
        d.status = o.status;
        d.sentAt = Util.iso(o.sentAt);
        d.expiresAt = Util.iso(o.expiresAt);
        d.serverTime = Util.iso(Instant.now());
        return d;
    }

    private static void expire(State.Otp o) {
        // Only open codes change; verified or cancelled codes keep their status after expiry.
        if ("sent".equals(o.status) && Instant.now().isAfter(o.expiresAt)) o.status = "expired";
    }

    /** Checks a code against the newest code of one of the purposes; counts wrong tries. */
    State.Otp check(State.Person p, Set<String> purposes, String code) throws Fail {
        if (Util.blank(code)) throw Fail.invalid("code", "Enter the code.");
        State.Otp o = null;
        // The loop keeps the last match, which is the newest since codes are only appended.
        for (State.Otp x : s.otps) if (x.person == p && purposes.contains(x.purpose)) o = x;
        if (o != null) expire(o);
        // Checked before status, so a code cancelled for too many tries keeps answering 429 rather
        // than expired.
        if (o != null && o.attempts >= MAX_ATTEMPTS) throw tooMany();
        // A verified code also lands here, so no code works twice.
        if (o == null || !"sent".equals(o.status)) throw new Fail(422, "OTP_EXPIRED", "This code has expired. Ask for a new one.");
        if (!o.code.equals(code.trim())) {
            // The entered code is trimmed; for example, attempts 3 becomes 4 and answers
            // attempts_left 1, while attempts 4 becomes 5, cancels the code and answers 429.
            if (++o.attempts >= MAX_ATTEMPTS) {
                o.status = "cancelled";
                throw tooMany();
            }
            throw new Fail(422, "OTP_INVALID", "That code is not right.", Util.map("attempts_left", MAX_ATTEMPTS - o.attempts));
        }
        o.status = "verified";
        return o;
    }

    private static Fail tooMany() {
        return new Fail(429, "OTP_TOO_MANY_ATTEMPTS", "Too many wrong codes. Ask for a new one.");
    }

    private Object otpVerify(Req r) throws Fail {
        OtpVerifyRequest b = r.body(OtpVerifyRequest.class);
        State.Person p = employee(company(b.companyCode), b.identifier);
        // Accepts either purpose; a device_release code first frees the bound device, so signIn
        // then binds the device sending this request.
        State.Otp o = check(p, Set.of("login", "device_release"), b.code);
        if ("device_release".equals(o.purpose)) s.release(p, "device_locked");
        return signIn(p, b, b.identifier);
    }

    // ---- sign-in ----------------------------------------------------------------------------

    private Object loginPassword(Req r) throws Fail {
        LoginPasswordRequest b = r.body(LoginPasswordRequest.class);
        State.Company c = company(b.companyCode);
        if (!c.loginMethods.contains("password")) throw methodNotAllowed(c);
        State.Person p = State.employee(c, b.identifier);
        // An unknown, deleted or wrong-password account all answer the same 401.
        if (p == null || "deleted".equals(p.status)) throw invalidCredentials(401);
        if (!p.hasPassword()) throw new Fail(422, "PASSWORD_NOT_SET", "No password is set: sign in with a code.");
        if (!p.password.equals(b.password)) throw invalidCredentials(401);
        // Suspension is reported only after the password matches.
        if ("suspended".equals(p.status)) throw new Fail(403, "ACCOUNT_SUSPENDED", "This account is suspended.");
        return signIn(p, b, b.identifier);
    }

    /**
     * 401 on sign-in; deleteAccount passes 422 since the caller is already signed in.
     */
    static Fail invalidCredentials(int status) {
        return new Fail(status, "INVALID_CREDENTIALS", "The ID or password is not right.");
    }

    /** Binds the employee's first device; another device is refused until a release. */
    private Object signIn(State.Person p, DeviceFields dev, String identifier) throws Fail {
        State.Company c = p.company;
        // Required on every sign-in, even when the company does not bind devices.
        if (Util.blank(dev.deviceCode)) throw Fail.invalid("device_code", "The device code is required.");
        if (c.devicePolicy.singleDevice) {
            if (p.device == null) {
                // Only an unbound person uses a seat; for example, with 10 seats and 10 used, a
                // new person gets 403 while bound ones still sign in.
                if (Views.seatsUsed(c) >= c.seats) {
                    throw new Fail(403, "SEAT_LIMIT_REACHED", "All seats of this company are in use.", Util.map("seats_total", c.seats));
                }
                p.device = dev.deviceCode;
                p.boundAt = Instant.now();
            } else if (!p.device.equals(dev.deviceCode)) {
                throw s.deviceLocked(p, identifier);
            }
        }
        // Name and last-seen time update on every successful sign-in, bound or not.
        p.deviceName = dev.deviceName;
        p.lastSeen = Instant.now();
        return s.views.auth(newSession(p, c, dev));
    }

    private Object staffLogin(Req r) throws Fail {
        StaffLoginRequest b = r.body(StaffLoginRequest.class);
        // Role is compared case-insensitively via State.lower; anything but super_admin, admin or
        // manager fails as invalid.
        String role = State.lower(b.role);
        if (Util.blank(b.email)) throw Fail.invalid("email", "Enter your e-mail address.");
        if (Util.blank(b.password)) throw Fail.invalid("password", "Enter your password.");
        State.Company c;
        State.Person p;
        if ("super_admin".equals(role)) {
            p = st.staff(null, b.email.trim());
            // A super admin belongs to no company; without a code the session is tied to the first
            // company.
            c = b.companyCode == null ? st.companies.get(0) : company(b.companyCode);
        } else if ("admin".equals(role) || "manager".equals(role)) {
            c = company(b.companyCode);
            p = st.staff(c, b.email.trim());
            // A super admin signs in on the Admin card, with the company code it was picked under.
            if (p == null && "admin".equals(role) && (p = st.staff(null, b.email.trim())) != null) role = p.role;
        } else {
            throw Fail.invalid("role", "Choose admin or manager.");
        }
        // An unknown e-mail and a wrong password give the same 401.
        if (p == null || !b.password.equals(p.password)) throw invalidCredentials(401);
        // For example, a manager account signing in with role admin passes the password check and
        // then gets 403.
        if (!p.role.equals(role)) throw new Fail(403, "FORBIDDEN", "This account cannot sign in as " + role + ".");
        if ("suspended".equals(p.status)) throw new Fail(403, "ACCOUNT_SUSPENDED", "This account is suspended.");
        // Staff sessions record the device fields but skip device binding and seat counting.
        return s.views.auth(newSession(p, c, b));
    }

    private State.Session newSession(State.Person p, State.Company c, DeviceFields dev) {
        State.Session x = new State.Session();
        // Sessions stay in the map once added, so size plus one gives each new session a distinct
        // id.
        x.id = s.sessions.size() + 1;
        x.token = Util.token();
        x.person = p;
        x.company = c;
        x.deviceCode = dev.deviceCode;
        x.deviceName = dev.deviceName;
        x.expiresAt = Instant.now().plus(Duration.ofDays(30));
        // Keyed by token; existing sessions of the person stay as they are.
        s.sessions.put(x.token, x);
        return x;
    }

    // ---- passwords --------------------------------------------------------------------------

    private Object forgot(Req r) throws Fail {
        ForgotPasswordRequest b = r.body(ForgotPasswordRequest.class);
        State.Person p = employee(company(b.companyCode), b.identifier);
        // E-mail when on file, otherwise SMS to the first number, so a person with several numbers
        // is never asked to choose.
        return sent(issue(p, "password_reset", p.email != null ? "email" : "sms", "phone", b.identifier));
    }

    private Object reset(Req r) throws Fail {
        ResetPasswordRequest b = r.body(ResetPasswordRequest.class);
        State.Person p = employee(company(b.companyCode), b.identifier);
        // The new password is validated before the code, so a too-short password does not use up
        // one of the five tries.
        checkNew(b.newPassword, b.newPasswordConfirmation);
        check(p, Set.of("password_reset"), b.code);
        p.password = b.newPassword;
        // Passes null where change passes the caller's own session.
        s.revokeAll(p, "password_changed", null);
        return Util.map("password_reset", true);
    }

    private static void checkNew(String pw, String confirmation) throws Fail {
        // Length is counted after trimming, but the password is stored untrimmed; for example,
        // seven letters padded with spaces still fails.
        if (pw == null || pw.trim().length() < 8) throw Fail.invalid("new_password", "Use at least 8 characters.");
        // A missing confirmation skips the match check.
        if (confirmation != null && !confirmation.equals(pw)) {
            throw Fail.invalid("new_password_confirmation", "The passwords do not match.");
        }
    }

    private Object change(Req r) throws Fail {
        // Needs a valid session; the body is read as raw JSON, and str turns absent keys into
        // null.
        State.Session x = s.session(r);
        JsonObject b = r.json();
        String current = str(b, "current_password"), pw = str(b, "new_password");
        State.Person p = x.person;
        if (!p.hasPassword()) throw new Fail(422, "PASSWORD_NOT_SET", "No password is set on this account.");
        if (Util.blank(current)) throw Fail.invalid("current_password", "Enter your current password.");
        if (!current.equals(p.password)) throw Fail.invalid("current_password", "The current password is not right.");
        checkNew(pw, str(b, "new_password_confirmation"));
        // Only the current password is compared, so an earlier one can be reused.
        if (pw.equals(current)) throw Fail.invalid("new_password", "Choose a password you have not used here.");
        p.password = pw;
        s.revokeAll(p, "password_changed", x);
        return Util.map("password_changed", true);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Absent keys and JSON null both give null, so the blank checks treat them alike.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- device release, sign-out, deletion ------------------------------------------------

    /** Without a code: issues a device_release code and answers 428 OTP_REQUIRED. With one:
     *  checks it and frees the account for the next device that signs in. */
    private Object release(Req r) throws Fail {
        ReleaseDeviceRequest b = r.body(ReleaseDeviceRequest.class);
        State.Company c = company(b.companyCode);
        State.Person p = employee(c, b.identifier);
        // The company policy is checked before anything else, so a release is refused even for an
        // unbound account.
        if (!c.devicePolicy.selfReleaseViaOtp) throw new Fail(403, "FORBIDDEN", "Ask your admin to release the device.");
        // Nothing is bound, so the answer is released true with no code needed.
        if (p.device == null) return Util.map("released", true);
        if (Util.blank(b.code)) {
            // Uses the same e-mail-else-first-number rule as forgot, and the resend wait applies.
            State.Otp o = issue(p, "device_release", p.email != null ? "email" : "sms", "phone", b.identifier);
            Map<String, Object> d = Util.map("purpose", "device_release", "request_id", o.id, "channel", o.channel,
                    "masked", o.masked, "expires_at", Util.iso(o.expiresAt), "resend_after", RESEND_AFTER);
            // The code's request id and delivery details travel in the 428 error body, not a
            // success body.
            throw new Fail(428, "OTP_REQUIRED", "Enter the code we sent to release the device.", d);
        }
        check(p, Set.of("device_release"), b.code);
        s.release(p, "device_locked");
        return Util.map("released", true);
    }

    private Object logout(Req r) throws Fail {
        // The session stays in the map, marked revoked with reason logout.
        s.session(r).revoked = "logout";
        return Util.map("logged_out", true);
    }

    /** Deletes the employee's account, confirmed by password or (no password) by a code. */
    private Object deleteAccount(Req r) throws Fail {
        State.Session x = s.employee(r, false);
        State.Person p = x.person;
        DeleteAccountRequest b = r.body(DeleteAccountRequest.class);
        if (p.hasPassword()) {
            if (Util.blank(b.password)) throw Fail.invalid("password", "Enter your password.");
            // A wrong password here is 422, not 401, because the session itself is valid.
            if (!b.password.equals(p.password)) throw invalidCredentials(422);
        } else {
            // The caller must first request a code with purpose account_delete, since check only
            // looks at that purpose.
            check(p, Set.of("account_delete"), b.code);
        }
        // The device and sessions are released before the status flips; the person stays in state
        // as deleted, which employee() and password sign-in treat as not found.
        s.release(p, "force_logout");
        p.status = "deleted";
        s.deletions.add(Util.map("employee_id", p.id, "company", p.company.code, "reason", b.reason,
                "created_at", Util.iso(Instant.now())));
        return Util.map("deleted", true);
    }
}
