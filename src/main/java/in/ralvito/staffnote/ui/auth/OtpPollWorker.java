/*
 * Each instance holds a target object and a long, and the interface method that runs decides how
 * both are read. In apply, the target is a BackendContext and the long is upserted into
 * transport_contexts. In onResult, the target is an OtpViewModel and the long is the poll's
 * request id. In execute, the target is a ChatSyncManager and the long is a message id. Every cast
 * is unchecked, so callers must pair the target type with the method the worker is handed to.
 */
package in.ralvito.staffnote.ui.auth;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import app.auth.AuthAction;
import app.auth.ChatSyncManager;
import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.core.network.PaginatedData;
import in.ralvito.staffnote.data.local.entity.MessageEntity;
import in.ralvito.staffnote.data.remote.dto.AttachmentDto;
import in.ralvito.staffnote.data.remote.dto.MessageDto;
import in.ralvito.staffnote.data.remote.dto.OtpStatusDto;
import mapping.PriorityMapper;
import app.common.ApiResult;
import app.common.ResultCallback;
import store.TransactionCallback;
import app.support.MessageDao;
import transport.BackendContext;

import java.util.Collections;

/**
 * Shared callback: records the next request time of a transport backend, handles OTP status
 * poll results for {@link OtpViewModel}, and refreshes a single message to resolve its
 * attachment URL.
 */
public final class OtpPollWorker implements ResultCallback, TransactionCallback, AuthAction {

    public final Object target;

    public final long messageId;

    /**
     * Both constructors fill the same two fields; this one only narrows the declared target type.
     */
    public OtpPollWorker(long j, BackendContext backendContext) {
        this.messageId = j;
        this.target = backendContext;
    }

    public OtpPollWorker(long j, Object obj) {
        this.target = obj;
        this.messageId = j;
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        BackendContext backendContext = (BackendContext) this.target;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(this.messageId));
        // The priority is matched by its mapped integer in string form, the same value stored in
        // the priority column.
        String[] strArr2 = {backendContext.backendName, String.valueOf(PriorityMapper.toValue(backendContext.priority))};
        // This is an upsert: if at least one row is updated the work is done; otherwise the key
        // columns are added to the same values and a new row is inserted.
        if (sQLiteDatabase.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", strArr2) >= 1) {
            return null;
        }
        contentValues.put("backend_name", backendContext.backendName);
        contentValues.put("priority", Integer.valueOf(PriorityMapper.toValue(backendContext.priority)));
        sQLiteDatabase.insert("transport_contexts", null, contentValues);
        return null;
    }

    @Override
    public void onResult(ApiResult apiResult) {
        OtpStatusDto otpStatusDto;
        OtpViewModel viewModel = (OtpViewModel) this.target;
        if (apiResult.isLoading()) {
            return;
        }
        // Cleared before the staleness check so that even a dropped result lets startPolling send
        // the next poll.
        viewModel.pollInFlight = false;
        // Ignore results that belong to an older request or arrive when no longer polling.
        if (this.messageId != viewModel.requestId || viewModel.currentState().step != 2) {
            return;
        }
        if (apiResult.isSuccess()) {
            otpStatusDto = (OtpStatusDto) apiResult.data;
        } else {
            otpStatusDto = null;
        }
        // The checks run in a fixed order: sent (step 3) wins over failed (4), which wins over
        // over (6). A status matching none of them falls through to the deadline check.
        if (otpStatusDto != null) {
            if (otpStatusDto.isSent()) {
                viewModel.postStep(3);
                return;
            } else if (otpStatusDto.isFailed()) {
                viewModel.postStep(4);
                return;
            } else if (otpStatusDto.isOver()) {
                viewModel.postStep(6);
                return;
            }
        } else {
            // A 404 means the pending request no longer exists.
            ApiException apiException = apiResult.error;
            if (apiException != null && apiException.httpStatus == 404) {
                viewModel.postStep(6);
                return;
            }
        }
        // Still pending, or an error other than 404: once elapsedRealtime reaches expiresAtMs the
        // step becomes 5. For example, a 120 s window started at 1 000 000 ms expires at 1 120 000
        // ms.
        if (SystemClock.elapsedRealtime() >= viewModel.expiresAtMs) {
            viewModel.postStep(5);
        }
    }

    @Override
    public Object execute() throws ApiException {
        ChatSyncManager chatSyncManager = (ChatSyncManager) this.target;
        MessageDao messageDao = chatSyncManager.database.messageDao();
        long j2 = this.messageId;
        MessageEntity findById = messageDao.findById(j2);
        String str = null;
        if (findById == null) {
            str = null;
        } else {
            str = findById.attachmentUrl;
        }
        // Non-positive ids skip the network and return the stored URL, which is null when no row
        // exists.
        if (j2 <= 0) {
            return str;
        }
        try {
            MessageDto dto = null;
            // Fetches a page with the arguments 1 and j2 - 1 and scans it for the entry whose id
            // equals j2; null entries are skipped.
            for (Object item : ((PaginatedData) ApiCalls.unwrap(chatSyncManager.api.getMessages((Integer) null, 1, (long) (j2 - 1), (Long) null))).itemsOrEmpty()) {
                MessageDto messageDto = (MessageDto) item;
                if (messageDto != null && messageDto.id == j2) {
                    dto = messageDto;
                    break;
                }
            }
            if (dto != null) {
                // The matched message is stored locally before its URL is returned. When it has no
                // attachment URL, the stored value is returned instead.
                chatSyncManager.persistMessages(Collections.singletonList(dto));
                AttachmentDto attachmentDto = dto.attachment;
                if (attachmentDto != null && attachmentDto.url != null) {
                    return attachmentDto.url;
                }
            }
            return str;
        } catch (ApiException e2) {
            // Network failures fall back to the stored URL; any other API error is rethrown to the
            // caller.
            if (e2.isNetworkError()) {
                return str;
            }
            throw e2;
        }
    }
}
