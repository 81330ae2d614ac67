/*
 * Sends queued outbox messages to the server one at a time, inside a WorkManager job kept unique
 * under the name "send_outbox". enqueue schedules that job, and doWork loops over outbox rows. For
 * each row, it uploads a pending attachment through resolveAttachmentId when only a content URI is
 * stored. It then sends the message, saves the returned message and any auto-replies, and updates
 * the row through blocking Room calls. Transient failures end the run and schedule a delayed
 * rerun. Other failures record the error on the row, mark the message failed, and move on to the
 * next row.
 */
package in.ralvito.staffnote.workers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.b1_2;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import attachment.AttachmentRequestBody;
import attachment.StopSignal;

import kotlin.collections.CollectionsKt;

import app.db.query.QueryAction;

import androidx.work.impl.utils.NetworkRequestCompat;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.core.network.ApiResponse;
import in.ralvito.staffnote.core.network.StaffNoteApi;
import in.ralvito.staffnote.data.local.AppDatabase;
import in.ralvito.staffnote.data.local.AppDatabase_Impl;
import in.ralvito.staffnote.data.local.entity.MessageEntity;
import in.ralvito.staffnote.data.local.entity.OutboxEntity;
import in.ralvito.staffnote.data.remote.dto.AttachmentDto;
import in.ralvito.staffnote.data.remote.dto.AttachmentPolicyDto;
import in.ralvito.staffnote.data.remote.dto.MessageDto;
import in.ralvito.staffnote.data.remote.dto.SendMessageResponseDto;
import in.ralvito.staffnote.data.remote.request.SendMessageRequest;
import in.ralvito.staffnote.domain.model.Session;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

import androidx.hilt.work.HiltWorker;

import app.session.TokenStore;
import app.session.SessionStore;
import app.session.SessionManager;

import androidx.room.util.DBUtil;

import app.support.MarkPendingFailed;
import app.support.MessageDao;
import app.support.MessageQueries;
import app.support.OutboxDao;
import app.support.StatusUpdate;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkInfo;

import kotlin.text.Charsets;

import retrofit2.Call;

import androidx.work.WorkManager;

@HiltWorker
public class SendMessageWorker extends Worker {

    /**
     * Caps transient-error retries for any outbox row, not only attachments, using entry.attempts:
     * rows with attempts 0 to 7 are rescheduled, and at 8 the row is marked failed.
     */
    private static final int MAX_ATTACHMENT_ATTEMPTS = 8;
    private static final long BASE_BACKOFF_MS = 10_000L;
    /**
     * Five hours, or 18,000,000 ms, is the ceiling for the doubling delay computed in doWork.
     */
    private static final long MAX_BACKOFF_MS = 5L * 60L * 60L * 1000L;
    private static final long MB = 1024L * 1024L;

    /**
     * These dependencies come in through the constructor and are shared by doWork and
     * resolveAttachmentId for the life of one run.
     */
    public final StaffNoteApi apiService;
    public final AppDatabase database;
    public final SessionManager sessionManager;

    public SendMessageWorker(Context context, WorkerParameters params,
                             StaffNoteApi apiService, AppDatabase database, SessionManager sessionManager) {
        super(context, params);
        this.apiService = apiService;
        this.database = database;
        this.sessionManager = sessionManager;
    }

    /**
     * Schedules the unique {@code "send_outbox"} work. Work that is already queued is
     * left alone unless {@code bypassInFlight} is set and nothing is running.
     */
    public static void enqueue(Context context, boolean bypassInFlight, long delayMillis) {
        WorkManager workManager = WorkManager.getInstance(context);
        boolean alreadyEnqueued = false;
        boolean alreadyRunning = false;
        try {
            // Blocks the calling thread until WorkManager reports the states of every request
            // under the unique name.
            List<WorkInfo> infos = (List<WorkInfo>) workManager.getWorkInfosForUniqueWork("send_outbox").get();
            for (WorkInfo info : infos) {
                WorkInfo.State state = info.getState();
                if (state == WorkInfo.State.RUNNING) alreadyRunning = true;
                else if (state == WorkInfo.State.ENQUEUED || state == WorkInfo.State.BLOCKED) alreadyEnqueued = true;
            }
        } catch (ExecutionException | InterruptedException e) {
            // Restores the interrupt flag. After either failure both flags stay false, so
            // scheduling goes ahead with APPEND_OR_REPLACE.
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
        }
        // Traced cases: queued with bypass off returns; queued with bypass on but a job running
        // returns; queued with bypass on and nothing running goes on with REPLACE; nothing queued
        // goes on with APPEND_OR_REPLACE, which chains after a running job.
        if (alreadyEnqueued && (!bypassInFlight || alreadyRunning)) return;

        ExistingWorkPolicy policy = alreadyEnqueued ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.APPEND_OR_REPLACE;
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(SendMessageWorker.class);
        // The only requirement set is a connected network; the -1 values leave content-trigger
        // delays unset.
        Constraints requestConstraints = new Constraints(new NetworkRequestCompat(null), NetworkType.CONNECTED, false, false, false, false, -1L, -1L, CollectionsKt.toSet(new LinkedHashSet()));
        requestBuilder.setConstraints(requestConstraints);
        // This exponential backoff, starting at 10 seconds, is what WorkManager applies when
        // doWork returns Result.retry, for example while logged out.
        OneTimeWorkRequest.Builder requestWithBackoff =
                (OneTimeWorkRequest.Builder)
                        requestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS);
        requestWithBackoff.addTag("staffnote_session");
        requestWithBackoff.addTag("SendMessageWorker");
        // A delay of zero or less leaves the request to run as soon as its constraint allows.
        if (delayMillis > 0) {
            requestWithBackoff.setInitialDelay(delayMillis, TimeUnit.MILLISECONDS);
        }
        OneTimeWorkRequest request = requestWithBackoff.build();
        workManager.enqueueUniqueWork("send_outbox", policy, request);
    }

    @Override
    public final Result doWork() {
        // A request carrying a client_msg_id input is turned into a normal outbox run: it
        // schedules the unique work and succeeds without sending anything itself.
        if (getInputData().getString("client_msg_id") != null) {
            enqueue(getApplicationContext(), false, 0L);
            return Result.success();
        }

        // Remembers ids handled in this run; if the same clientMsgId comes back as next row, the
        // run ends instead of sending it again.
        Set<String> seen = new HashSet<>();
        while (!isStopped()) {
            // Logged out: the run retries under the backoff set in enqueue, leaving the outbox
            // untouched.
            if (!sessionManager.isLoggedIn()) return Result.retry();

            // Reads the next outbox row in a read-only blocking call; null means the outbox is
            // empty and the run succeeds.
            OutboxEntity entry = (OutboxEntity) DBUtil.performBlocking(
                    (AppDatabase_Impl) database.outboxDao().value, true, false,
                    new MessageQueries(2));
            if (entry == null) return Result.success();
            if (!seen.add(entry.clientMsgId)) return Result.success();
            String clientMsgId = entry.clientMsgId;

            // Transient errors back off and retry; other failures mark the message failed.
            // nextAttempt == -1 moves on to the next outbox row.
            long nextAttempt;
            try {
                Integer attachmentId = entry.attachmentId;
                // An upload happens only when no attachment id is stored yet and a non-empty URI
                // exists; the id it returns is written to the outbox DAO before the message is
                // sent.
                if (attachmentId == null && entry.imageUri != null && !entry.imageUri.isEmpty()) {
                    attachmentId = resolveAttachmentId(
                            Uri.parse(entry.imageUri), entry.kind, entry.mime, entry.originalName);
                    DBUtil.performBlocking(
                            (AppDatabase_Impl) database.outboxDao().value, false, true,
                            new b1_2(15, attachmentId, clientMsgId));
                }

                Long createdAtSeconds = null;
                // Sends the row's age in seconds, not a timestamp. For example, created 90,500 ms
                // ago gives 90; a clock set back below createdAt gives 0; createdAt of 0 or less
                // sends null.
                if (entry.createdAt > 0) {
                    createdAtSeconds = Math.max(0L, (System.currentTimeMillis() - entry.createdAt) / 1000L);
                }

                // Failures reach the catch blocks below as ApiException, from this call or from
                // the upload above.
                SendMessageResponseDto response = ApiCalls.unwrap(
                        apiService.sendMessage(new SendMessageRequest(
                                entry.body, clientMsgId, attachmentId, createdAtSeconds)));
                MessageDto dto = response.message;
                // A returned message with a positive id is stored; if its client id is missing,
                // the local one is put back so the row still matches the pending local copy.
                if (dto != null && dto.id > 0) {
                    MessageEntity entity = MessageEntity.fromDto(dto);
                    if (entity.clientMsgId == null) entity.clientMsgId = clientMsgId;
                    MessageDao messageDao = database.messageDao();
                    DBUtil.performBlocking(
                            (AppDatabase_Impl) messageDao.db, false, true,
                            new a1_2(messageDao, clientMsgId, entity, 1));
                } else {
                    DBUtil.performBlocking(
                            (AppDatabase_Impl) database.messageDao().db, false, true,
                            new QueryAction(clientMsgId, 19));
                }

                // Only auto-replies with positive ids are stored, then each is acknowledged
                // separately.
                if (response.autoReplies != null && !response.autoReplies.isEmpty()) {
                    List<MessageEntity> autoReplyEntities = new ArrayList<>();
                    for (MessageDto autoReplyDto : response.autoReplies) {
                        if (autoReplyDto != null && autoReplyDto.id > 0) {
                            autoReplyEntities.add(MessageEntity.fromDto(autoReplyDto));
                        }
                    }
                    MessageDao autoReplyDao = database.messageDao();
                    DBUtil.performBlocking(
                            (AppDatabase_Impl) autoReplyDao.db, false, true,
                            new b1_2(14, autoReplyDao, autoReplyEntities));
                    for (MessageEntity autoReplyEntity : autoReplyEntities) {
                        long autoReplyId = autoReplyEntity.id;
                        // A failed acknowledgement is swallowed, so it cannot undo or fail a send
                        // that already succeeded; its status update is simply skipped.
                        try {
                            ApiCalls.unwrap(apiService.acknowledgeMessage(autoReplyId));
                            MessageDao statusUpdateDao = database.messageDao();
                            long currentTimeMillis = System.currentTimeMillis();
                            DBUtil.performBlocking(
                                    (AppDatabase_Impl) statusUpdateDao.db, false, true,
                                    new StatusUpdate(0, currentTimeMillis, autoReplyId));
                        } catch (ApiException | RuntimeException e) {}
                    }
                }

                DBUtil.performBlocking(
                        (AppDatabase_Impl) database.outboxDao().value, false, true,
                        new QueryAction(clientMsgId, 20));
                // -1 tells the code after the try to continue with the next outbox row.
                nextAttempt = -1L;
            } catch (ApiException e) {
                // Network errors, any 5xx status and the RATE_LIMITED code count as transient.
                boolean transientError = e.isNetworkError() || e.httpStatus >= 500
                        || "RATE_LIMITED".equals(e.code);
                // If the worker is being stopped, 0 leads to Result.failure below without
                // scheduling a rerun.
                if (transientError && isStopped()) {
                    nextAttempt = 0L;
                } else if (transientError && entry.attempts < MAX_ATTACHMENT_ATTEMPTS) {
                    OutboxDao outboxDao = database.outboxDao();
                    DBUtil.performBlocking(
                            (AppDatabase_Impl) outboxDao.value, false, true,
                            new b1_2(16, e.code, clientMsgId));
                    // The delay doubles once per previous attempt: attempts 0 gives 10 s, 3 gives
                    // 80 s, 7 gives 1,280 s.
                    int nextAttemptCount = entry.attempts + 1;
                    long backoffMs = BASE_BACKOFF_MS;
                    for (int i = 1; i < nextAttemptCount && backoffMs < MAX_BACKOFF_MS; i++) {
                        backoffMs *= 2L;
                    }
                    nextAttempt = Math.min(backoffMs, MAX_BACKOFF_MS);
                } else {
                    // A permanent error may carry the server's attachment policy under
                    // details.attachments; its flags are normalized and cached as JSON, and put
                    // into the session, only when a session exists.
                    Object attachments = e.getDetails().get("attachments");
                    if (attachments instanceof Map) {
                        Map<?, ?> policy = (Map<?, ?>) attachments;
                        AttachmentPolicyDto dto = new AttachmentPolicyDto();
                        dto.fileUpload = toBoolean(policy.get("file_upload"));
                        dto.photo = toBoolean(policy.get("photo"));
                        dto.video = toBoolean(policy.get("video"));
                        SessionManager sm = sessionManager;
                        Session current = sm.currentSession;
                        if (current != null) {
                            TokenStore store = sm.store;
                            String policyJson = ApiCalls.gson.toJson(dto);
                            ((SessionStore) store).putOrRemove("cached_attachment_policy", policyJson);
                            sm.setSession(current.withAttachmentPolicy(dto));
                        }
                    }
                    // The stored error text prefers the server's message and falls back to the
                    // localized user message of the exception.
                    DBUtil.performBlocking(
                            (AppDatabase_Impl) database.outboxDao().value, false, true,
                            new a1_2(
                                    e.code,
                                    e.getServerMessage() != null
                                            ? e.getServerMessage()
                                            : e.getUserMessage(getApplicationContext()),
                                    clientMsgId, 2));
                    DBUtil.performBlocking(
                            (AppDatabase_Impl) database.messageDao().db, false, true,
                            new MarkPendingFailed(clientMsgId, true));
                    nextAttempt = -1L;
                }
            } catch (RuntimeException e) {
                // Unexpected runtime errors are recorded with the exception's simple class name as
                // code and the generic unknown-error string, then handled like permanent failures.
                DBUtil.performBlocking(
                        (AppDatabase_Impl) database.outboxDao().value, false, true,
                        new a1_2(
                                e.getClass().getSimpleName(),
                                getApplicationContext().getString(R.string.error_unknown),
                                clientMsgId, 2));
                DBUtil.performBlocking(
                        (AppDatabase_Impl) database.messageDao().db, false, true,
                        new MarkPendingFailed(clientMsgId, true));
                nextAttempt = -1L;
            }

            // Resolved rows, sent or failed, keep the loop draining the outbox.
            if (nextAttempt == -1L) continue;
            if (isStopped()) return Result.failure();

            // Schedules the delayed rerun and ends this run. While this job is running and nothing
            // is queued, the new request chains after it.
            try {
                enqueue(getApplicationContext(), false, nextAttempt);
                return Result.success();
            } catch (IllegalStateException e) {
                return Result.failure();
            }
        }
        // Reached only when the loop stops because the worker was stopped.
        return Result.failure();
    }

    /**
     * Normalizes loosely typed JSON flags: 1.0 and "TRUE" give true, while 0.5 (intValue 0), "yes"
     * and null give false.
     */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    /**
     * Finds the MIME type, kind and size of a content URI, checks the size against the kind's
     * limit, uploads it as multipart form data and returns the server's attachment id. Limit and
     * readability problems are thrown as ApiException so doWork treats them as permanent.
     */
    public final int resolveAttachmentId(Uri uri, String requestedKind, String mime, String originalName) throws ApiException {
        ContentResolver resolver = getApplicationContext().getContentResolver();
        String mimeType = mime;
        // MIME type falls back in order: the caller's value, the resolver's answer, the path
        // extension, then image/jpeg.
        if ((mimeType == null || mimeType.isEmpty())) {
            try { mimeType = resolver.getType(uri); } catch (RuntimeException ignored) {}
        }
        if (mimeType == null || mimeType.isEmpty()) {
            String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.US);
            if (path.endsWith(".png")) mimeType = "image/png";
            else if (path.endsWith(".webp")) mimeType = "image/webp";
            else if (path.endsWith(".gif")) mimeType = "image/gif";
            else if (path.endsWith(".mp4")) mimeType = "video/mp4";
            else if (path.endsWith(".3gp")) mimeType = "video/3gpp";
            else if (path.endsWith(".mov")) mimeType = "video/quicktime";
            else if (path.endsWith(".pdf")) mimeType = "application/pdf";
            else mimeType = "image/jpeg";
        }
        if (mimeType.isEmpty()) mimeType = "application/octet-stream";
        String kind = requestedKind == null || requestedKind.isEmpty()
                ? (mimeType.startsWith("video/") ? "video" : (mimeType.startsWith("image/") ? "photo" : "file"))
                : requestedKind;
        long maxBytes = maxSizeBytes(kind, mimeType);
        long size = -1L;
        // Open/stat and fallback stream-measure failures are caught; unreadable → clean UNSUPPORTED_MEDIA, never a crash.
        try (AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(uri, "r")) {
            if (descriptor != null) {
                size = descriptor.getLength();
                if (size == AssetFileDescriptor.UNKNOWN_LENGTH) size = descriptor.getParcelFileDescriptor().getStatSize();
            }
        } catch (IOException | RuntimeException ignored) {}
        if (size < 0) {
            // The provider's _size column is used only when present, non-null and non-negative.
            try (Cursor cursor = resolver.query(uri, new String[] { "_size" }, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex("_size");
                    if (column >= 0 && !cursor.isNull(column) && cursor.getLong(column) >= 0) {
                        size = cursor.getLong(column);
                    }
                }
            } catch (RuntimeException ignored) {}
        }
        // Last resort: reads the stream in 16 KB chunks and stops once the count passes the limit,
        // so an oversized file fails below without being read in full.
        if (size < 0) {
            long total = 0L;
            try (InputStream input = resolver.openInputStream(uri)) {
                if (input == null) throw new ApiException("UNSUPPORTED_MEDIA", "Attachment not readable", 0, null);
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    total += read;
                    if (total > maxBytes) break;
                }
                size = total;
            } catch (IOException | RuntimeException ignored) {}
        }
        if (size < 0) throw new ApiException("UNSUPPORTED_MEDIA", "Attachment not readable", 0, null);
        // The message names the limit by matching maxBytes against 25 MB and 10 MB, defaulting to
        // 5 MB.
        if (size > maxBytes) throw new ApiException("PAYLOAD_TOO_LARGE", "Attachment larger than " + (maxBytes == 25 * MB ? "25 MB" : (maxBytes == 10 * MB ? "10 MB" : "5 MB")), 413, null);
        String name;
        // A blank original name is replaced by "attachment." plus the MIME type's extension, or
        // "bin" when none is known.
        if (originalName != null && !originalName.trim().isEmpty()) {
            name = originalName.trim();
        } else {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            name = "attachment." + (extension == null || extension.isEmpty() ? "bin" : extension);
        }
        MediaType type = null;
        // A MIME string MediaType.get rejects leaves the file part without a content type.
        try { type = MediaType.get(mimeType); } catch (IllegalArgumentException ignored) {}
        // The body is built from the measured size and the limit and tied to this worker's stop
        // state; its overLimit and readError fields are checked if the upload fails.
        AttachmentRequestBody fileBody = new AttachmentRequestBody(resolver, uri, type, size, maxBytes, new StopSignal(this));
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", name, fileBody);
        byte[] kindBytes = kind.getBytes(Charsets.UTF_8);
        int kindLength = kindBytes.length;
        Util.checkOffsetAndCount(kindBytes.length, 0, kindLength);
        // The kind is sent as its own form field, made of its UTF-8 bytes with no content type.
        MultipartBody.Part kindPart = MultipartBody.Part.createFormData("kind", null, RequestBody.create(null, kindBytes, 0, kindLength));
        final AttachmentDto result;
        try {
            Call<ApiResponse<AttachmentDto>> call = apiService.uploadAttachment(file, kindPart);
            call.request().body();
            result = ApiCalls.unwrap(call);
        } catch (ApiException e) {
            // A failure caused while streaming the file is reported as too large or unreadable,
            // not as the raw network error.
            if (fileBody.overLimit) throw new ApiException("PAYLOAD_TOO_LARGE", "Attachment larger than " + (maxBytes == 25 * MB ? "25 MB" : (maxBytes == 10 * MB ? "10 MB" : "5 MB")), 413, null);
            if (fileBody.readError != null) throw new ApiException("UNSUPPORTED_MEDIA", "Attachment not readable", fileBody.readError);
            throw e;
        }
        // A response without a positive id is treated as a parse error.
        if (result.id <= 0) throw ApiException.parseError(null);
        return result.id;
    }

    /**
     * Limits traced: video gives 25 MB, a file with a non-image type gives 10 MB, and everything
     * else gives 5 MB, including photos and a "file" kind with image/png.
     */
    public static long maxSizeBytes(String kind, String mimeType) {
        if ("video".equals(kind)) return 25 * MB;
        if ("file".equals(kind) && !mimeType.startsWith("image/")) return 10 * MB;
        return 5 * MB;
    }
}
