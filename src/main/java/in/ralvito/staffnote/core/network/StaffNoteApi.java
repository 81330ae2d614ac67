/*
 * Declares the HTTP routes as Retrofit methods, each a relative path resolved against the client's
 * base URL and returning a Call whose body Gson decodes into the envelope. Every call passes
 * through AuthInterceptor, which decides from the full URL whether to add the bearer token and
 * device code: /health and every route under auth/ are sent bare, except auth/me, auth/logout and
 * auth/password/change. That interceptor also reads failed authorized responses for session,
 * suspension, subscription and device-lock codes, so a route's path here fixes both its headers
 * and how its failures affect the session. Routes typed JsonElement leave the data payload as a
 * raw Gson tree for the caller to read.
 */
package in.ralvito.staffnote.core.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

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

import com.google.gson.JsonElement;

import okhttp3.MultipartBody;

/** Staff and console API routes. Every response is wrapped in the typed {@code ApiResponse<T>} envelope. */
public interface StaffNoteApi {

    // -------------------------------------------------------------------------------------------
    // Auth
    // -------------------------------------------------------------------------------------------

    @POST("auth/staff-login")
    Call<ApiResponse<AuthResponseDto>> staffLogin(@Body StaffLoginRequest body);

    /**
     * Sits under auth/ and is none of the three excluded routes, so AuthInterceptor sends it
     * without Authorization or X-Device-Code even while a session token is stored.
     */
    @POST("auth/otp/request")
    Call<ApiResponse<OtpRequestResponseDto>> requestOtp(@Body OtpRequestRequest body);

    /**
     * Public like the other OTP routes; because AuthInterceptor only inspects failures of requests
     * it authorized, an error here never logs the user out or updates subscription state.
     */
    @POST("auth/otp/options")
    Call<ApiResponse<OtpOptionsDto>> getOtpOptions(@Body OtpOptionsRequest body);

    /**
     * Returns the same AuthResponseDto as staffLogin and loginWithPassword, so all three login
     * paths can share one success handler.
     */
    @POST("auth/otp/verify")
    Call<ApiResponse<AuthResponseDto>> verifyOtp(@Body OtpVerifyRequest body);

    /**
     * Public route: no bearer or device code is attached, and its failures reach the caller only
     * as a non-2xx response.
     */
    @POST("auth/login-password")
    Call<ApiResponse<AuthResponseDto>> loginWithPassword(@Body LoginPasswordRequest body);

    /**
     * The only auth/password route AuthInterceptor treats as non-public, since isPublicRoute
     * excludes the prefix password/change; it therefore carries the bearer token and device code,
     * and a session error here triggers logout.
     */
    @POST("auth/password/change")
    Call<ApiResponse<JsonElement>> changePassword(@Body ChangePasswordRequest body);

    /**
     * Public despite sharing the auth/password/ prefix with changePassword, because only
     * password/change is excluded in isPublicRoute.
     */
    @POST("auth/password/forgot")
    Call<ApiResponse<OtpRequestResponseDto>> forgotPassword(@Body ForgotPasswordRequest body);

    /**
     * Public, so it is sent without a bearer token; a failed reset does not touch session state.
     */
    @POST("auth/password/reset")
    Call<ApiResponse<JsonElement>> resetPassword(@Body ResetPasswordRequest body);

    /**
     * Carries the bearer token, but AuthInterceptor checks for a URL ending in /auth/logout and
     * skips its own logout for SESSION_REVOKED, SESSION_EXPIRED, UNAUTHORIZED or a bare 401, so a
     * failing logout does not call the session manager's logout again.
     */
    @POST("auth/logout")
    Call<ApiResponse<JsonElement>> logout();

    /**
     * Authorized route: if the session has lapsed, the interceptor's logout path runs before the
     * caller sees the error.
     */
    @GET("auth/me")
    Call<ApiResponse<AuthResponseDto>> getMe();

    /**
     * Sits under auth/device/, which isPublicRoute counts as public, so neither the bearer token
     * nor the X-Device-Code header is added to this request.
     */
    @POST("auth/device/release")
    Call<ApiResponse<JsonElement>> releaseDevice(@Body ReleaseDeviceRequest body);

    // -------------------------------------------------------------------------------------------
    // OTP status
    // -------------------------------------------------------------------------------------------

    @GET("auth/otp/status")
    Call<ApiResponse<OtpStatusDto>> getOtpStatus(@Query("request_id") long requestId,
                                                   @Query("company") String code,
                                                   @Nullable @Query("identifier") String identifier);

    // -------------------------------------------------------------------------------------------
    // Company lookup for login
    // -------------------------------------------------------------------------------------------

    @POST("auth/resolve-company")
    Call<ApiResponse<CompanyDto>> resolveCompany(@Body ResolveCompanyRequest body);

    // -------------------------------------------------------------------------------------------
    // Console: companies and lookups
    // -------------------------------------------------------------------------------------------

    @GET("console/companies")
    Call<ApiResponse<JsonElement>> getConsoleCompanies();

    /**
     * Console routes are outside auth/, so each carries the bearer token and device code, and
     * their session or device-lock failures reach the session manager.
     */
    @POST("console/companies/select")
    Call<ApiResponse<JsonElement>> selectCompany(@Body SelectCompanyRequest body);

    /**
     * Payload stays a raw JsonElement, so the caller must parse the department list shape itself.
     */
    @GET("console/departments")
    Call<ApiResponse<JsonElement>> getConsoleDepartments();

    /**
     * Also returned as a raw JsonElement for the caller to parse.
     */
    @GET("console/canned-replies")
    Call<ApiResponse<JsonElement>> getCannedReplies();

    // -------------------------------------------------------------------------------------------
    // Console: threads
    // -------------------------------------------------------------------------------------------

    @GET("console/stats")
    Call<ApiResponse<ConsoleStatsDto>> getConsoleStats();

    /**
     * Retrofit leaves a query parameter off the URL when its argument is null, so passing only
     * q="x" yields console/threads?q=x; the boxed types exist so each filter and paging value can
     * be omitted.
     */
    @GET("console/threads")
    Call<ApiResponse<PaginatedData<ConsoleThreadDto>>> getConsoleThreads(
            @Nullable @Query("q") String q,
            @Nullable @Query("unread") Integer unread,
            @Nullable @Query("department_id") Integer departmentId,
            @Nullable @Query("page") Integer page,
            @Nullable @Query("per_page") Integer perPage);

    /**
     * Plain fetch of one thread's detail, with no query parameters.
     */
    @GET("console/threads/{id}")
    Call<ApiResponse<ConsoleThreadDetailDto>> getConsoleThread(@Path("id") int threadId);

    /**
     * Hits the same path as getConsoleThread; only the query differs. after_id is a primitive
     * long, so it is always sent, while receipts_from is dropped when null.
     */
    @GET("console/threads/{id}")
    Call<ApiResponse<ConsoleThreadDetailDto>> getConsoleThreadUpdates(
            @Path("id") int threadId,
            @Query("after_id") long afterId,
            @Nullable @Query("receipts_from") Long receiptsFrom);

    /**
     * Thread IDs are int here, while message IDs below are long.
     */
    @POST("console/threads/{id}/reply")
    Call<ApiResponse<JsonElement>> replyToThread(@Path("id") int threadId, @Body ReplyRequest body);

    /**
     * Empty-bodied POST; the thread is identified only by the path segment.
     */
    @POST("console/threads/{id}/read")
    Call<ApiResponse<JsonElement>> markThreadRead(@Path("id") int threadId);

    // -------------------------------------------------------------------------------------------
    // Console: employees
    // -------------------------------------------------------------------------------------------

    @GET("console/employees")
    Call<ApiResponse<PaginatedData<EmployeeSummaryDto>>> getEmployees(
            @Nullable @Query("q") String q, @Nullable @Query("page") Integer page,
            @Nullable @Query("per_page") Integer perPage);

    /**
     * Authorized console call; it acts on another employee's device lock, whereas a DEVICE_LOCKED
     * error on the current user's own calls is routed by the interceptor to session events.
     */
    @POST("console/employees/{id}/unlock-device")
    Call<ApiResponse<JsonElement>> unlockEmployeeDevice(@Path("id") int employeeId);

    // -------------------------------------------------------------------------------------------
    // Console: broadcast
    // -------------------------------------------------------------------------------------------

    @POST("console/broadcast")
    Call<ApiResponse<JsonElement>> sendBroadcast(@Body BroadcastRequest body);

    // -------------------------------------------------------------------------------------------
    // Messages
    // -------------------------------------------------------------------------------------------

    @GET("messages")
    Call<ApiResponse<PaginatedData<MessageDto>>> getMessages(
            @Nullable @Query("page") Integer page,
            @Nullable @Query("per_page") Integer perPage,
            @Nullable @Query("after_id") Long afterId,
            @Nullable @Query("before_id") Long beforeId);

    /**
     * Returns a typed SendMessageResponseDto rather than a raw tree, unlike the other message
     * actions.
     */
    @POST("messages")
    Call<ApiResponse<SendMessageResponseDto>> sendMessage(@Body SendMessageRequest body);

    /**
     * Same paging shape as getMessages but without the after_id and before_id cursors.
     */
    @GET("announcements")
    Call<ApiResponse<PaginatedData<MessageDto>>> getAnnouncements(
            @Nullable @Query("page") Integer page, @Nullable @Query("per_page") Integer perPage);

    /**
     * Retrofit substitutes the long ID into the path, so the request goes to messages/<id>/read.
     */
    @POST("messages/{id}/read")
    Call<ApiResponse<JsonElement>> markMessageRead(@Path("id") long messageId);

    /**
     * Separate from markMessageRead; both are empty-bodied POSTs keyed by the same long ID.
     */
    @POST("messages/{id}/ack")
    Call<ApiResponse<JsonElement>> acknowledgeMessage(@Path("id") long messageId);

    /**
     * Takes no ID and no body, acting on the current user's messages as identified by the bearer
     * token.
     */
    @POST("messages/read-all")
    Call<ApiResponse<JsonElement>> markAllRead();

    /**
     * Combines a path ID with a JSON body; Gson serializes ReportMessageRequest as the request
     * body.
     */
    @POST("messages/{id}/report")
    Call<ApiResponse<JsonElement>> reportMessage(
            @Path("id") long messageId, @Body ReportMessageRequest body);

    /**
     * Returns a single ThreadDto rather than a paginated page, unlike the list routes above.
     */
    @GET("threads/me")
    Call<ApiResponse<ThreadDto>> getMyThreads();

    // -------------------------------------------------------------------------------------------
    // Profile
    // -------------------------------------------------------------------------------------------

    @GET("profile")
    Call<ApiResponse<ProfileDto>> getProfile();

    // -------------------------------------------------------------------------------------------
    // Subscription
    // -------------------------------------------------------------------------------------------

    @GET("subscription/status")
    Call<ApiResponse<SubscriptionStatusDto>> getSubscriptionStatus();

    // -------------------------------------------------------------------------------------------
    // Devices
    // -------------------------------------------------------------------------------------------

    @POST("devices/fcm-token")
    Call<ApiResponse<JsonElement>> registerFcmToken(@Body FcmTokenRequest body);

    // -------------------------------------------------------------------------------------------
    // Account lifecycle
    // -------------------------------------------------------------------------------------------

    @POST("account/delete")
    Call<ApiResponse<JsonElement>> deleteAccount(@Body DeleteAccountRequest body);

    // -------------------------------------------------------------------------------------------
    // Legal
    // -------------------------------------------------------------------------------------------

    @GET("legal/{page}")
    Call<ApiResponse<LegalDto>> getLegal(@Path("page") String page);

    // -------------------------------------------------------------------------------------------
    // Attachments
    // -------------------------------------------------------------------------------------------

    @Multipart
    @POST("attachments")
    Call<ApiResponse<AttachmentDto>> uploadAttachment(
            @Part MultipartBody.Part file, @Part MultipartBody.Part category);
}
