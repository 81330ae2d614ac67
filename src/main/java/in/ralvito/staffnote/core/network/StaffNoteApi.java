package in.ralvito.staffnote.core.network;

import aa.l_2;
import aa.o_2;
import aa.s_2;
import aa.t_2;

import androidx.annotation.Nullable;

import in.ralvito.staffnote.data.remote.dto.AttachmentDto;
import in.ralvito.staffnote.data.remote.dto.AuthResponseDto;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.ConsoleStatsDto;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDetailDto;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDto;
import in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto;
import in.ralvito.staffnote.data.remote.dto.LegalDto;
import in.ralvito.staffnote.data.remote.dto.MessageDto;
import in.ralvito.staffnote.data.remote.dto.OtpOptionsDto;
import in.ralvito.staffnote.data.remote.dto.OtpRequestResponseDto;
import in.ralvito.staffnote.data.remote.dto.OtpStatusDto;
import in.ralvito.staffnote.data.remote.dto.ProfileDto;
import in.ralvito.staffnote.data.remote.dto.SendMessageResponseDto;
import in.ralvito.staffnote.data.remote.dto.SubscriptionStatusDto;
import in.ralvito.staffnote.data.remote.dto.ThreadDto;
import in.ralvito.staffnote.data.remote.request.BroadcastRequest;
import in.ralvito.staffnote.data.remote.request.ChangePasswordRequest;
import in.ralvito.staffnote.data.remote.request.DeleteAccountRequest;
import in.ralvito.staffnote.data.remote.request.FcmTokenRequest;
import in.ralvito.staffnote.data.remote.request.ForgotPasswordRequest;
import in.ralvito.staffnote.data.remote.request.LoginPasswordRequest;
import in.ralvito.staffnote.data.remote.request.OtpOptionsRequest;
import in.ralvito.staffnote.data.remote.request.OtpRequestRequest;
import in.ralvito.staffnote.data.remote.request.OtpVerifyRequest;
import in.ralvito.staffnote.data.remote.request.ReleaseDeviceRequest;
import in.ralvito.staffnote.data.remote.request.ReplyRequest;
import in.ralvito.staffnote.data.remote.request.ReportMessageRequest;
import in.ralvito.staffnote.data.remote.request.ResetPasswordRequest;
import in.ralvito.staffnote.data.remote.request.ResolveCompanyRequest;
import in.ralvito.staffnote.data.remote.request.SelectCompanyRequest;
import in.ralvito.staffnote.data.remote.request.SendMessageRequest;
import in.ralvito.staffnote.data.remote.request.StaffLoginRequest;

import j9.q_2;

/** Staff and console API routes. Every response is wrapped in the typed {@code ApiResponse<T>} envelope. */
public interface StaffNoteApi {

    // -------------------------------------------------------------------------------------------
    // Auth
    // -------------------------------------------------------------------------------------------

    @o_2("auth/staff-login")
    y9.d_2<ApiResponse<AuthResponseDto>> staffLogin(@aa.a_2 StaffLoginRequest body);

    /**
     * Every auth/ route except logout, me and password/change is public to AuthInterceptor, so
     * this request goes out with neither an Authorization header nor the device code.
     */
    @o_2("auth/otp/request")
    y9.d_2<ApiResponse<OtpRequestResponseDto>> requestOtp(@aa.a_2 OtpRequestRequest body);

    @o_2("auth/otp/options")
    y9.d_2<ApiResponse<OtpOptionsDto>> getOtpOptions(@aa.a_2 OtpOptionsRequest body);

    /**
     * Public like the other OTP routes, so it is sent without a bearer. A 401 here never logs the
     * current session out, because the interceptor only inspects failures of requests it
     * authorized.
     */
    @o_2("auth/otp/verify")
    y9.d_2<ApiResponse<AuthResponseDto>> verifyOtp(@aa.a_2 OtpVerifyRequest body);

    /**
     * Password login is public, so it goes out without the session token or the device code.
     */
    @o_2("auth/login-password")
    y9.d_2<ApiResponse<AuthResponseDto>> loginWithPassword(@aa.a_2 LoginPasswordRequest body);

    /**
     * One of the three auth routes that carry the session token. A SESSION_REVOKED,
     * SESSION_EXPIRED or UNAUTHORIZED reply here logs the user out.
     */
    @o_2("auth/password/change")
    y9.d_2<ApiResponse<e7.e_2>> changePassword(@aa.a_2 ChangePasswordRequest body);

    /**
     * Forgot and reset are public: they are sent without the session token or the device code.
     */
    @o_2("auth/password/forgot")
    y9.d_2<ApiResponse<OtpRequestResponseDto>> forgotPassword(@aa.a_2 ForgotPasswordRequest body);

    @o_2("auth/password/reset")
    y9.d_2<ApiResponse<e7.e_2>> resetPassword(@aa.a_2 ResetPasswordRequest body);

    /**
     * Carries the bearer, but AuthInterceptor skips the logout reaction for a URL ending in
     * /auth/logout, so a failed logout does not trigger a second one.
     */
    @o_2("auth/logout")
    y9.d_2<ApiResponse<e7.e_2>> logout();

    /**
     * Carries the bearer, so a session error or an unparseable 401 here ends the session through
     * AuthInterceptor.
     */
    @aa.f_2("auth/me")
    y9.d_2<ApiResponse<AuthResponseDto>> getMe();

    /**
     * Falls under the public auth prefix, so it is sent without the session token and without the
     * X-Device-Code header.
     */
    @o_2("auth/device/release")
    y9.d_2<ApiResponse<e7.e_2>> releaseDevice(@aa.a_2 ReleaseDeviceRequest body);

    // -------------------------------------------------------------------------------------------
    // OTP status
    // -------------------------------------------------------------------------------------------

    @aa.f_2("auth/otp/status")
    y9.d_2<ApiResponse<OtpStatusDto>> getOtpStatus(@t_2("request_id") long requestId,
                                                   @t_2("company") String code,
                                                   @Nullable @t_2("identifier") String identifier);

    // -------------------------------------------------------------------------------------------
    // Company lookup for login
    // -------------------------------------------------------------------------------------------

    @o_2("auth/resolve-company")
    y9.d_2<ApiResponse<CompanyDto>> resolveCompany(@aa.a_2 ResolveCompanyRequest body);

    // -------------------------------------------------------------------------------------------
    // Console: companies and lookups
    // -------------------------------------------------------------------------------------------

    @aa.f_2("console/companies")
    y9.d_2<ApiResponse<e7.e_2>> getConsoleCompanies();

    @o_2("console/companies/select")
    y9.d_2<ApiResponse<e7.e_2>> selectCompany(@aa.a_2 SelectCompanyRequest body);

    @aa.f_2("console/departments")
    y9.d_2<ApiResponse<e7.e_2>> getConsoleDepartments();

    @aa.f_2("console/canned-replies")
    y9.d_2<ApiResponse<e7.e_2>> getCannedReplies();

    // -------------------------------------------------------------------------------------------
    // Console: threads
    // -------------------------------------------------------------------------------------------

    @aa.f_2("console/stats")
    y9.d_2<ApiResponse<ConsoleStatsDto>> getConsoleStats();

    @aa.f_2("console/threads")
    y9.d_2<ApiResponse<PaginatedData<ConsoleThreadDto>>> getConsoleThreads(
            @Nullable @t_2("q") String q,
            @Nullable @t_2("unread") Integer unread,
            @Nullable @t_2("department_id") Integer departmentId,
            @Nullable @t_2("page") Integer page,
            @Nullable @t_2("per_page") Integer perPage);

    /**
     * Same path as getConsoleThreadUpdates; the two differ only in the query parameters sent.
     */
    @aa.f_2("console/threads/{id}")
    y9.d_2<ApiResponse<ConsoleThreadDetailDto>> getConsoleThread(@s_2("id") int threadId);

    /**
     * Shares its path with getConsoleThread and adds after_id, a required primitive long, plus an
     * optional receipts_from.
     */
    @aa.f_2("console/threads/{id}")
    y9.d_2<ApiResponse<ConsoleThreadDetailDto>> getConsoleThreadUpdates(
            @s_2("id") int threadId,
            @t_2("after_id") long afterId,
            @Nullable @t_2("receipts_from") Long receiptsFrom);

    /**
     * Console thread ids are int, while message ids below are long; the two id spaces are typed
     * differently.
     */
    @o_2("console/threads/{id}/reply")
    y9.d_2<ApiResponse<e7.e_2>> replyToThread(@s_2("id") int threadId, @aa.a_2 ReplyRequest body);

    @o_2("console/threads/{id}/read")
    y9.d_2<ApiResponse<e7.e_2>> markThreadRead(@s_2("id") int threadId);

    // -------------------------------------------------------------------------------------------
    // Console: employees
    // -------------------------------------------------------------------------------------------

    @aa.f_2("console/employees")
    y9.d_2<ApiResponse<PaginatedData<EmployeeSummaryDto>>> getEmployees(
            @Nullable @t_2("q") String q, @Nullable @t_2("page") Integer page,
            @Nullable @t_2("per_page") Integer perPage);

    @o_2("console/employees/{id}/unlock-device")
    y9.d_2<ApiResponse<e7.e_2>> unlockEmployeeDevice(@s_2("id") int employeeId);

    // -------------------------------------------------------------------------------------------
    // Console: broadcast
    // -------------------------------------------------------------------------------------------

    @o_2("console/broadcast")
    y9.d_2<ApiResponse<e7.e_2>> sendBroadcast(@aa.a_2 BroadcastRequest body);

    // -------------------------------------------------------------------------------------------
    // Messages
    // -------------------------------------------------------------------------------------------

    @aa.f_2("messages")
    y9.d_2<ApiResponse<PaginatedData<MessageDto>>> getMessages(
            @Nullable @t_2("page") Integer page,
            @Nullable @t_2("per_page") Integer perPage,
            @Nullable @t_2("after_id") Long afterId,
            @Nullable @t_2("before_id") Long beforeId);

    /**
     * Same path as the message list above; this one takes a request body.
     */
    @o_2("messages")
    y9.d_2<ApiResponse<SendMessageResponseDto>> sendMessage(@aa.a_2 SendMessageRequest body);

    @aa.f_2("announcements")
    y9.d_2<ApiResponse<PaginatedData<MessageDto>>> getAnnouncements(
            @Nullable @t_2("page") Integer page, @Nullable @t_2("per_page") Integer perPage);

    /**
     * Message ids are long, matching the after_id and before_id paging arguments of the list call.
     */
    @o_2("messages/{id}/read")
    y9.d_2<ApiResponse<e7.e_2>> markMessageRead(@s_2("id") long messageId);

    @o_2("messages/{id}/ack")
    y9.d_2<ApiResponse<e7.e_2>> acknowledgeMessage(@s_2("id") long messageId);

    @o_2("messages/read-all")
    y9.d_2<ApiResponse<e7.e_2>> markAllRead();

    @o_2("messages/{id}/report")
    y9.d_2<ApiResponse<e7.e_2>> reportMessage(
            @s_2("id") long messageId, @aa.a_2 ReportMessageRequest body);

    @aa.f_2("threads/me")
    y9.d_2<ApiResponse<ThreadDto>> getMyThreads();

    // -------------------------------------------------------------------------------------------
    // Profile
    // -------------------------------------------------------------------------------------------

    @aa.f_2("profile")
    y9.d_2<ApiResponse<ProfileDto>> getProfile();

    // -------------------------------------------------------------------------------------------
    // Subscription
    // -------------------------------------------------------------------------------------------

    @aa.f_2("subscription/status")
    y9.d_2<ApiResponse<SubscriptionStatusDto>> getSubscriptionStatus();

    // -------------------------------------------------------------------------------------------
    // Devices
    // -------------------------------------------------------------------------------------------

    @o_2("devices/fcm-token")
    y9.d_2<ApiResponse<e7.e_2>> registerFcmToken(@aa.a_2 FcmTokenRequest body);

    // -------------------------------------------------------------------------------------------
    // Account lifecycle
    // -------------------------------------------------------------------------------------------

    @o_2("account/delete")
    y9.d_2<ApiResponse<e7.e_2>> deleteAccount(@aa.a_2 DeleteAccountRequest body);

    // -------------------------------------------------------------------------------------------
    // Legal
    // -------------------------------------------------------------------------------------------

    @aa.f_2("legal/{page}")
    y9.d_2<ApiResponse<LegalDto>> getLegal(@s_2("page") String page);

    // -------------------------------------------------------------------------------------------
    // Attachments
    // -------------------------------------------------------------------------------------------

    @l_2
    @o_2("attachments")
    y9.d_2<ApiResponse<AttachmentDto>> uploadAttachment(
            @aa.q_2 q_2 file, @aa.q_2 q_2 category);
}
