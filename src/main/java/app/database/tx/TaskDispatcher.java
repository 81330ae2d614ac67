/*
 * Runs one of many small deferred actions, chosen by the integer kind given at construction and
 * using two untyped slots, target and argument. run casts both slots to the types its case
 * expects, so each constructor call must pair its kind with matching objects or a
 * ClassCastException follows. Some kinds feed each other: SerialExecutor's wrappers (kinds 0 and
 * 5) call back into scheduleNext, kind 8 posts kind 9 to a main-thread handler, and kind 25 posts
 * kind 24 on failure. Other kinds turn API results, Retrofit responses or chat sync data into
 * LiveData updates or Room writes.
 */
package app.database.tx;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.room.RoomDatabase;
import androidx.work.impl.WorkDatabase;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import app.database.tx.y_2;
import app.support.MarkPendingFailed;
import app.support.MessageDao;
import app.support.MessageQueries;
import app.support.OutboxDao;
import app.support.ThreadDao;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.core.network.ApiResponse;
import in.ralvito.staffnote.data.local.AppDatabase;
import in.ralvito.staffnote.data.local.AppDatabase_Impl;
import in.ralvito.staffnote.data.local.entity.MessageEntity;
import in.ralvito.staffnote.data.local.entity.OutboxEntity;
import in.ralvito.staffnote.data.local.entity.ThreadEntity;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.ConsoleStatsDto;
import in.ralvito.staffnote.data.remote.dto.LegalDto;
import in.ralvito.staffnote.data.remote.dto.MessageDto;
import in.ralvito.staffnote.data.remote.dto.SubscriptionStatusDto;
import in.ralvito.staffnote.domain.model.DeviceLockInfo;
import in.ralvito.staffnote.domain.model.LoginReason;
import in.ralvito.staffnote.ui.splash.SplashFragment;
import in.ralvito.staffnote.workers.SendMessageWorker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class TaskDispatcher implements Runnable {

    /**
     * Selects the case in run; values outside 0 to 28 fall to the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Chosen by overload resolution whenever the third argument is statically a Runnable. It
     * stores that third argument in target and the second in argument, the reverse of the other
     * constructor.
     */
    public TaskDispatcher(int kind, Object argument, Runnable target) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Stores the slots in parameter order; used whenever the third argument is not statically a
     * Runnable.
     */
    public TaskDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int state = this.kind;
        com.google.gson.JsonArray jsonArr = null;
        Object leaf = null;
        switch (state) {
            case 0: {
                Runnable r = (Runnable) this.target;
                SerialExecutor q = (SerialExecutor) this.argument;
                try {
                    r.run();
                } finally {
                    // Placed in a finally so a command that throws still advances the queue;
                    // without it active would stay set and no later execute would start the chain
                    // again.
                    q.scheduleNext();
                }
                return;
            }
            case 1: {
                a3.e_2 vh = (a3.e_2) this.target;
                androidx.work.impl.StartStopToken token = (androidx.work.impl.StartStopToken) this.argument;
                ((androidx.work.impl.WorkLauncher) vh.h).stopWork(token, 3);
                return;
            }
            case 2: {
                androidx.fragment.app.FragmentActivity fragment = (androidx.fragment.app.FragmentActivity) this.target;
                androidx.activity.OnBackPressedDispatcher observer = (androidx.activity.OnBackPressedDispatcher) this.argument;
                // Registers a c.f_2 observer, built from the dispatcher and the activity, on the
                // activity's lifecycle.
                fragment.getLifecycle().addObserver(new c.f_2(0, observer, fragment));
                return;
            }
            case 3: {
                List list = (List) this.target;
                e3.f_2 resultValue = (e3.f_2) this.argument;
                Iterator it = list.iterator();
                // Every listener is re-evaluated against the same resultValue.e.
                while (it.hasNext()) {
                    d3.a_2 listener = (d3.a_2) it.next();
                    Object changedKeys = resultValue.e;
                    d3.b_2 tracker = listener.a;
                    androidx.work.impl.constraints.ConstraintsState resolved;
                    // When e reports true for the changed keys, the listener gets
                    // ConstraintsNotMet carrying tracker.d(); otherwise it gets the shared
                    // ConstraintsMet instance.
                    if (tracker.e(changedKeys)) {
                        resolved = new androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet(tracker.d());
                    } else {
                        resolved = androidx.work.impl.constraints.ConstraintsState.ConstraintsMet.INSTANCE;
                    }
                    c9.r_2 resolver = listener.b;
                    resolver.g(resolved);
                }
                return;
            }
            // Delivers the loaded Typeface to the font callback.
            case 4:
                ((androidx.core.content.res.ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            // Works like kind 0, but it is built by the Runnable-typed constructor, so the command
            // sits in target and the executor in argument.
            case 5: {
                SerialExecutor queue = (SerialExecutor) this.argument;
                Runnable runnable = (Runnable) this.target;
                try {
                    runnable.run();
                } finally {
                    queue.scheduleNext();
                }
                return;
            }
            case 6: {
                androidx.work.impl.WorkManagerImpl runner = (androidx.work.impl.WorkManagerImpl) this.target;
                UUID id = (UUID) this.argument;
                String idString = id.toString();
                // Passes the manager and the id's string form to h3.h_2.a.
                h3.h_2.a(runner, idString);
                return;
            }
            case 7: {
                WorkDatabase workDb = (WorkDatabase) this.target;
                androidx.work.impl.WorkManagerImpl runnerRef = (androidx.work.impl.WorkManagerImpl) this.argument;
                androidx.work.impl.model.WorkSpecDao specDao = workDb.workSpecDao();
                // A blocking read with the flags true, false yields the id list; each id then goes
                // through the same h3.h_2.a call as kind 6.
                List<String> ids = (List<String>) androidx.room.util.DBUtil.performBlocking(workDb, true, false, new y_2(10));
                for (String id0 : ids) {
                    h3.h_2.a(runnerRef, id0);
                }
                return;
            }
            case 8: {
                in.ralvito.staffnote.ui.chat.ChatViewModel selfRef = (in.ralvito.staffnote.ui.chat.ChatViewModel) this.target;
                in.ralvito.staffnote.ui.chat.AttachmentTask worker = (in.ralvito.staffnote.ui.chat.AttachmentTask) this.argument;
                // worker.run() executes on the calling thread and blocks until the attachment is
                // prepared.
                in.ralvito.staffnote.ui.chat.PickedMedia out = worker.run();
                android.os.Handler ui = selfRef.mainHandler;
                // LiveData.setValue must run on the main thread, so the result goes to kind 9
                // through the main handler instead of being applied here.
                ui.post(new TaskDispatcher(9, selfRef, out));
                return;
            }
            case 9: {
                in.ralvito.staffnote.ui.chat.ChatViewModel vmState = (in.ralvito.staffnote.ui.chat.ChatViewModel) this.target;
                in.ralvito.staffnote.ui.chat.PickedMedia finished = (in.ralvito.staffnote.ui.chat.PickedMedia) this.argument;
                android.content.Context ctx = vmState.context;
                androidx.lifecycle.MutableLiveData events = vmState.eventsLive;
                androidx.lifecycle.MutableLiveData sendingFlag = vmState.sendingLive;
                // Cleared first so the sending indicator stops whatever the outcome.
                sendingFlag.setValue(false);
                int status = finished.status;
                // Only status 0 with a Uri counts as ready; status 0 without a Uri falls through
                // to the generic failure text at the end.
                boolean committed = status == 0 && finished.uri != null;
                String kind = finished.kind;
                if (committed) {
                    androidx.lifecycle.MutableLiveData draftBus = vmState.draftLive;
                    // committed already implies both of these checks, so leaf is always a new
                    // PendingAttachment here.
                    if (status == 0) {
                        Uri resolvedUri = finished.uri;
                        if (resolvedUri != null) {
                            leaf = new in.ralvito.staffnote.ui.chat.PendingAttachment(kind, resolvedUri, finished.mimeType, finished.name, finished.size);
                        }
                    }
                    draftBus.setValue(leaf);
                    return;
                } else if (status == 3) {
                    events.setValue(new event.Resource(ctx.getString(R.string.feat_chat_file_blocked)));
                    return;
                } else if (status == 2) {
                    String limit = finished.message;
                    // When no limit text came back, MediaUtils.maxUploadLabel builds one from the
                    // media kind.
                    if (limit == null) {
                        limit = app.db.query.MediaUtils.maxUploadLabel(kind, null);
                    }
                    events.setValue(new event.Resource(ctx.getString(R.string.feat_chat_file_too_large, limit)));
                    return;
                } else {
                    // Any other status picks the text by whether kind is exactly "photo"; for
                    // example, status 1 with kind "video" yields feat_chat_file_failed.
                    int resId = "photo".equals(kind)
                            ? R.string.feat_chat_image_failed
                            : R.string.feat_chat_file_failed;
                    events.setValue(new event.Resource(ctx.getString(resId)));
                    return;
                }
            }
            case 10: {
                in.ralvito.staffnote.ui.console.ConsoleEmployeesViewModel chatVm
                        = (in.ralvito.staffnote.ui.console.ConsoleEmployeesViewModel) this.target;
                app.common.ApiResult apiResult = (app.common.ApiResult) this.argument;
                // Only a success with data replaces the list; failures and loading results leave
                // the current list in place.
                if (apiResult.isSuccess() && apiResult.data != null) {
                    chatVm.filteredEmployees.setValue((List) apiResult.data);
                    return;
                }
                return;
            }
            case 11: {
                in.ralvito.staffnote.ui.console.ConsoleThreadsViewModel root = (in.ralvito.staffnote.ui.console.ConsoleThreadsViewModel) this.target;
                app.common.ApiResult result = (app.common.ApiResult) this.argument;
                // Loading results are ignored, so only a final result clears the flags below.
                if (result.isLoading()) {
                    return;
                }
                root.started = false;
                androidx.lifecycle.MutableLiveData emptyTrigger = root.emptyEvent;
                Boolean falseVal = Boolean.FALSE;
                emptyTrigger.setValue(falseVal);
                root.refreshEvent.setValue(falseVal);
                // A success with null data only clears the flags; a failure also posts an error
                // text built by ViewUtils.errorMessage.
                if (result.isSuccess() && result.data != null) {
                    root.flag = true;
                    root.threads.setValue((ConsoleStatsDto) result.data);
                    return;
                } else if (!result.isSuccess()) {
                    android.content.Context ctx = root.context;
                    root.messageEvent.setValue(new event.Resource(util.ViewUtils.errorMessage(ctx, result)));
                    return;
                } else {
                    return;
                }
            }
            case 12: {
                in.ralvito.staffnote.ui.home.HomeViewModel owner = (in.ralvito.staffnote.ui.home.HomeViewModel) this.target;
                app.common.ApiResult apiResult0 = (app.common.ApiResult) this.argument;
                if (apiResult0.isLoading()) {
                    return;
                }
                owner.refreshRequested = false;
                if (apiResult0.isSuccess() && apiResult0.data != null) {
                    // Negative unread counts are clamped, so -2 shows as 0; failures leave the
                    // badge unchanged.
                    owner.inboxBadgeCount.setValue(Math.max(0, ((ConsoleStatsDto) apiResult0.data).unreadThreads));
                    return;
                }
                return;
            }
            case 13: {
                app.callback.ThreadSpacingProvider callback = (app.callback.ThreadSpacingProvider) this.target;
                retrofit2.Response resp = (retrofit2.Response) this.argument;
                in.ralvito.staffnote.ui.home.HomeViewModel vmCb = (in.ralvito.staffnote.ui.home.HomeViewModel) callback.target;
                // Cleared before any parsing so the dialog closes on every response, good or bad.
                vmCb.confirmDialogShown.setValue(Boolean.FALSE);
                ApiResponse env = (ApiResponse) resp.body();
                // Needs an HTTP 2xx status, a parsed body and an ok envelope; anything else shows
                // the generic companies-failed text.
                if (resp.raw().isSuccessful() && env != null && env.isOk()) {
                    com.google.gson.JsonElement node = (com.google.gson.JsonElement) env.data;
                    List<CompanyDto> resultList = new ArrayList<>();
                    // True only for JsonNull. A null element, JsonNull or any primitive data skips
                    // parsing and leaves the list empty.
                    boolean isPrimitive = node instanceof com.google.gson.JsonNull;
                    if (node != null && !isPrimitive) {
                        Object node2 = null;
                        if (node instanceof com.google.gson.JsonArray) {
                            jsonArr = node.getAsJsonArray();
                            node2 = jsonArr;
                        } else if (node instanceof com.google.gson.JsonObject) {
                            com.google.gson.JsonObject jsonObj = node.getAsJsonObject();
                            com.google.gson.JsonObject jsonObj2 = jsonObj;
                            Map fieldsMap = jsonObj2.asMap();
                            // the list may sit under any of these keys; the first array wins
                            String[] keyOrder = {"items", "companies", "data"};
                            int i2 = 0;
                            while (true) {
                                com.google.gson.JsonArray encoded;
                                // Tries the three keys in order and skips any key whose value is
                                // not an array. For example, {"companies": {}, "data": [...]}
                                // passes over companies and takes data. If no key holds an array,
                                // node2 stays null and the list stays empty.
                                if (i2 >= 3) {
                                    break;
                                } else {
                                    encoded = null;
                                }

                                String fieldName = keyOrder[i2];
                                if (fieldsMap.containsKey(fieldName)) {
                                    com.google.gson.JsonElement leaf0 = jsonObj2.get(fieldName);
                                    boolean leafMatch = leaf0 instanceof com.google.gson.JsonArray;

                                    if (leafMatch) {
                                        // Reads the same element through the map view; the
                                        // instanceof check above already proved the cast.
                                        encoded = (com.google.gson.JsonArray) fieldsMap.get(fieldName);
                                    }
                                    if (encoded != null) {
                                        jsonArr = encoded;
                                        node2 = encoded;
                                        break;
                                    }
                                }
                                i2++;
                            }
                        }
                        if (node2 != null) {
                            // jsonArr is set whenever node2 is, on both the array path and the
                            // object path.
                            List allItems = jsonArr.asList();
                            Iterator itHome = allItems.iterator();
                            while (itHome.hasNext()) {
                                com.google.gson.JsonElement child = (com.google.gson.JsonElement) itHome.next();
                                try {
                                    // Each element is decoded on its own with the view model's
                                    // Gson, so one malformed entry is dropped without losing the
                                    // others.
                                    Gson decoderRef = vmCb.stateHolder;
                                    CompanyDto dto = (CompanyDto) decoderRef.fromJson(child, TypeToken.get(CompanyDto.class));
                                    // Entries that decode to null or carry an id of zero or less
                                    // are skipped.
                                    if (dto == null || dto.id <= 0L) {
                                    } else {
                                        resultList.add(dto);
                                    }
                                } catch (com.google.gson.JsonSyntaxException ignored) {
                                }
                            }
                        }
                    }
                    // Both outputs get the result even when it is empty: items gets the plain list
                    // and errors gets it wrapped in a one-shot Resource.
                    androidx.lifecycle.MutableLiveData emptyTrigger = vmCb.items;
                    emptyTrigger.setValue(resultList);
                    androidx.lifecycle.MutableLiveData messageBus = vmCb.errors;
                    messageBus.setValue(new event.Resource(resultList));
                } else {
                    androidx.lifecycle.MutableLiveData messages = vmCb.messages;
                    android.content.Context ctx = vmCb.appContext;
                    messages.setValue(new event.Resource(ctx.getString(R.string.feat_home_companies_failed)));
                }
                return;
            }
            case 14: {
                app.callback.ThreadSpacingProvider onError = (app.callback.ThreadSpacingProvider) this.target;
                Throwable error = (Throwable) this.argument;
                in.ralvito.staffnote.ui.home.HomeViewModel homeVm
                        = (in.ralvito.staffnote.ui.home.HomeViewModel) onError.target;
                // Closes the dialog on transport failure too, as the response path does.
                homeVm.confirmDialogShown.setValue(Boolean.FALSE);
                ApiException ex = ApiException.fromThrowable(error);
                // Network errors show the exception's own user message; any other throwable gets
                // the generic companies-failed text.
                String msg0 = ex.isNetworkError()
                        ? ex.getUserMessage(homeVm.appContext)
                        : homeVm.appContext.getString(R.string.feat_home_companies_failed);
                androidx.lifecycle.MutableLiveData messageBus = homeVm.messages;
                messageBus.setValue(new event.Resource(msg0));
                return;
            }
            case 15: {
                app.support.ObjectHolder outerRef = (app.support.ObjectHolder) this.target;
                Throwable throwable = (Throwable) this.argument;
                in.ralvito.staffnote.ui.home.HomeViewModel localVm
                        = (in.ralvito.staffnote.ui.home.HomeViewModel) outerRef.extra;
                // Unlike kind 14, every failure here shows the exception's user message.
                ApiException srcEx = ApiException.fromThrowable(throwable);
                localVm.messages.setValue(new event.Resource(srcEx.getUserMessage(localVm.appContext)));
                return;
            }
            case 16: {
                in.ralvito.staffnote.ui.settings.ChangePasswordViewModel fragmentRef
                        = (in.ralvito.staffnote.ui.settings.ChangePasswordViewModel) this.target;
                app.common.ApiResult res1 = (app.common.ApiResult) this.argument;
                android.content.Context ctx = fragmentRef.context;
                // Loading updates are ignored; only final results stop the spinner.
                if (res1.isLoading()) {
                    return;
                }
                fragmentRef.loading.setValue(Boolean.FALSE);
                if (res1.isSuccess()) {
                    fragmentRef.successEvent.setValue(new event.Resource(Boolean.TRUE));
                    return;
                }
                ApiException ex = res1.error;
                if (ex != null) {
                    String code = ex.code;
                    boolean wrongPassword = "INVALID_CREDENTIALS".equals(code);
                    boolean validationMismatch = "VALIDATION_ERROR".equals(code);
                    // A wrong current password arrives either as INVALID_CREDENTIALS or as
                    // VALIDATION_ERROR with a current_password detail, and both go to the dialog.
                    // A VALIDATION_ERROR whose details name only other fields goes to errorEvent
                    // instead.
                    if (validationMismatch && ex.getFirstDetail("current_password") != null) {
                        wrongPassword = true;
                    }
                    if (wrongPassword) {
                        // Validation errors show the field detail; INVALID_CREDENTIALS shows the
                        // exception's user message.
                        String detail = "VALIDATION_ERROR".equals(code)
                                ? ex.getFirstDetail("current_password")
                                : ex.getUserMessage(ctx);
                        // Falls back to the user message when the chosen text is null.
                        if (detail == null) {
                            detail = ex.getUserMessage(ctx);
                        }
                        fragmentRef.dialogEvent.setValue(new event.Resource(detail));
                        return;
                    }
                }
                // Reached for other error codes and for a failure that carries no ApiException.
                fragmentRef.errorEvent.setValue(new event.Resource(util.ViewUtils.errorMessage(ctx, res1)));
                return;
            }
            case 17: {
                in.ralvito.staffnote.ui.settings.SettingsViewModel session
                        = (in.ralvito.staffnote.ui.settings.SettingsViewModel) this.target;
                app.common.ApiResult apiResult1 = (app.common.ApiResult) this.argument;
                if (apiResult1.isLoading()) {
                    return;
                }
                session.loading.setValue(Boolean.FALSE);
                // Kind 3 is the failure form built by kind 24; only such a result with a non-null
                // error stops the local logout.
                if (apiResult1.kind == 3) {
                    ApiException logoutErr = apiResult1.error;
                    if (logoutErr != null) {
                        session.errorEvent.setValue(new event.Resource(logoutErr));
                        return;
                    }
                }
                // Any other final result, including kind 3 with a null error, logs out locally and
                // reports success.
                session.downloadRepository.logout(LoginReason.LOGOUT);
                session.successEvent.setValue(new event.Resource(Boolean.TRUE));
                return;
            }
            case 18: {
                SplashFragment host = (SplashFragment) this.argument;
                Runnable deferred = (Runnable) this.target;
                // Hands the deferred runnable to the fragment's static runDeferred helper.
                SplashFragment.runDeferred(host, deferred);
                return;
            }
            case 19: {
                download.DownloadManager manager = (download.DownloadManager) this.target;
                Map map = (Map) this.argument;
                // Publishes the downloads map with setValue, so this must run on the main thread.
                manager.downloadsLiveData.setValue(map);
                return;
            }
            case 20: {
                // Kinds 20 to 22 each publish one value to a SessionManager LiveData through
                // setValue.
                app.session.SessionManager core = (app.session.SessionManager) this.target;
                LoginReason reason = (LoginReason) this.argument;
                core.logoutEvents.setValue(reason);
                return;
            }
            case 21: {
                app.session.SessionManager outer = (app.session.SessionManager) this.target;
                SubscriptionStatusDto payload = (SubscriptionStatusDto) this.argument;
                outer.subscriptionEvents.setValue(payload);
                return;
            }
            case 22: {
                app.session.SessionManager host0 = (app.session.SessionManager) this.target;
                DeviceLockInfo event = (DeviceLockInfo) this.argument;
                host0.sessionEvents.setValue(event);
                return;
            }
            case 23: {
                com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService jobService
                        = (com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService) this.target;
                android.app.job.JobParameters params = (android.app.job.JobParameters) this.argument;
                int ignored = 0;
                // Passing false tells JobScheduler the job needs no reschedule.
                jobService.jobFinished(params, false);
                return;
            }
            case 24: {
                app.common.ResultCallback cb = (app.common.ResultCallback) this.target;
                ApiException ex = (ApiException) this.argument;
                // Wraps the failure as an ApiResult of kind 3 with null data, the form kind 17
                // checks for.
                cb.onResult(new app.common.ApiResult(3, null, ex));
                return;
            }
            case 25: {
                app.auth.AuthManager mgr = (app.auth.AuthManager) this.target;
                app.common.ResultCallback cb = (app.common.ResultCallback) this.argument;
                app.common.AppExecutors exec = mgr.executors;
                try {
                    // unwrap throws ApiException when the logout call fails; a normal return falls
                    // through to the local logout.
                    in.ralvito.staffnote.core.network.ApiCalls.unwrap(mgr.api.logout());
                } catch (ApiException ex) {
                    String code = ex.code;
                    // These codes mean the server session is already gone, so the failure still
                    // counts as a logout and execution continues below.
                    boolean onlineLogout = "SESSION_REVOKED".equals(code)
                            || "SESSION_EXPIRED".equals(code) || "UNAUTHORIZED".equals(code);
                    if (!onlineLogout) {
                        // Other errors keep the local session and report the failure to cb through
                        // kind 24.
                        exec.post(new TaskDispatcher(24, cb, ex));
                        return;
                    }
                }
                mgr.sessionStore.logout(LoginReason.LOGOUT);
                // Reports success through DispatchRunnable kind 0 once the local session is
                // cleared.
                exec.post(new app.auth.DispatchRunnable(0, cb));
                return;
            }
            case 26: {
                // Merges a batch of server messages into the local database and then refreshes the
                // thread preview.
                app.auth.ChatSyncManager chatSync = (app.auth.ChatSyncManager) this.target;
                List remote = (List) this.argument;
                AppDatabase db = chatSync.database;
                MessageEntity newestMsg = null;
                List<MessageEntity> local = new ArrayList<>(remote.size());
                Iterator rmIt = remote.iterator();
                while (true) {
                    if (!rmIt.hasNext()) {
                        break;
                    }
                    MessageDto raw = (MessageDto) rmIt.next();
                    // Null entries and ids of zero or less are skipped.
                    if (raw == null || raw.id <= 0) continue;

                    MessageEntity converted = MessageEntity.fromDto(raw);
                    MessageEntity prior = db.messageDao().findById(converted.id);
                    // keep the local read state when the server copy is behind
                    if (prior != null && prior.isRead() && !converted.isRead()) {
                        converted.status = prior.status;
                        converted.readAt = prior.readAt;
                        Long ackTs = prior.deliveredAt;
                        // deliveredAt keeps the local value only when one is set; a null local
                        // value leaves the server's value.
                        converted.deliveredAt = ackTs != null ? ackTs : converted.deliveredAt;
                    }
                    String token = raw.clientMsgId;
                    // When the server row carries a client id, two writes keyed by that id run
                    // before the server copy is saved: query 19 on the message table and query 20
                    // on the outbox.
                    if (token != null && !token.isEmpty()) {
                        {
                            MessageDao msgDao = db.messageDao();
                            String token0 = raw.clientMsgId;
                            androidx.room.util.DBUtil.performBlocking((AppDatabase_Impl) msgDao.database, false, true, new app.support.ClientMessageQueries(token0, 19));
                            OutboxDao staleDao = db.outboxDao();
                            String token2 = raw.clientMsgId;
                            androidx.room.util.DBUtil.performBlocking((AppDatabase_Impl) staleDao.db, false, true, new app.support.ClientMessageQueries(token2, 20));
                        }
                    }
                    local.add(converted);
                }
                MessageDao saveDao = db.messageDao();
                // All converted rows are saved in one transactional write after the loop rather
                // than one by one.
                androidx.room.util.DBUtil.performBlocking((AppDatabase_Impl) saveDao.database, false, true, new androidx.lifecycle.b1_2(14, saveDao, local));
                for (MessageEntity one : local) {
                    // Strict greater-than keeps the first of several messages with equal
                    // createdAt.
                    if (newestMsg == null || one.createdAt > newestMsg.createdAt) {
                        newestMsg = one;
                    }
                }
                if (newestMsg != null) {
                    ThreadDao tDao = db.threadDao();
                    MessageQueries previewQry = new MessageQueries(4);
                    RoomDatabase tRoom = tDao.database;
                    // Reads the thread row through MessageQueries(4) as a blocking read.
                    ThreadEntity current = (ThreadEntity) androidx.room.util.DBUtil.performBlocking((AppDatabase_Impl) tRoom, true, false, previewQry);
                    // The preview is replaced only when the newest synced message is at least as
                    // new as the stored last message, so equal times still update; a null thread
                    // skips the update.
                    if (current != null && newestMsg.createdAt >= current.lastMessageAt) {
                        ThreadDao tDao0 = db.threadDao();
                        long ts = newestMsg.createdAt;
                        String rawBody = newestMsg.body;
                        String preview;
                        if (rawBody == null) {
                            preview = "";
                        } else {
                            // Newlines become spaces, then the text is trimmed and cut to 120
                            // chars. For example, a 200-char body keeps its first 120, and a null
                            // body gives an empty preview.
                            String flat = rawBody.replace('\n', ' ').trim();
                            int limit = 120;
                            if (flat.length() > limit) {
                                flat = flat.substring(0, limit);
                            }
                            preview = flat;
                        }
                        RoomDatabase tRoom2 = tDao0.database;
                        androidx.room.util.DBUtil.performBlocking((AppDatabase_Impl) tRoom2, false, true, new app.support.ThreadPreviewUpdate(preview, 2, ts));
                        return;
                    }
                }
                return;
            }
            case 27: {
                // Requeues one message by its client id txId, rebuilding the outbox row if it is
                // gone, and then triggers the send worker.
                app.auth.ChatSyncManager managerInfo = (app.auth.ChatSyncManager) this.target;
                String txId = (String) this.argument;
                AppDatabase database = managerInfo.database;
                OutboxDao oHolder = database.outboxDao();
                app.support.ClientMessageQueries q = new app.support.ClientMessageQueries(txId, 22);
                OutboxEntity ob = (OutboxEntity) androidx.room.util.DBUtil.performBlocking((AppDatabase_Impl) oHolder.db, true, false, q);
                MessageDao mDao = database.messageDao();
                app.support.ClientMessageQueries q2 = new app.support.ClientMessageQueries(txId, 18);
                MessageEntity msg0 = (MessageEntity) androidx.room.util.DBUtil.performBlocking((AppDatabase_Impl) mDao.database, true, false, q2);

                if (ob == null) {
                    // With no outbox row, nothing is resent when the message is missing or is
                    // already a server row.
                    if (msg0 == null || msg0.isServerRow()) {
                        return;
                    } else {
                        // rebuild the outbox row from the local message
                        String body = msg0.body;
                        String srcUrl = msg0.attachmentUrl;
                        int threadId = msg0.threadId;
                        String mime = msg0.attachmentMime;
                        String derivedKind;
                        // The kind comes from the mime prefix: "video/mp4" gives video,
                        // "image/png" gives photo and "application/pdf" gives file. A null or
                        // empty mime gives no kind.
                        if (mime == null || mime.isEmpty()) {
                            derivedKind = null;
                        } else if (mime.startsWith("video/")) {
                            derivedKind = "video";
                        } else if (mime.startsWith("image/")) {
                            derivedKind = "photo";
                        } else {
                            derivedKind = "file";
                        }

                        String mimeStr = msg0.attachmentMime;
                        String displayName = msg0.attachmentName;
                        long created = msg0.createdAt;
                        OutboxEntity rebuilt = OutboxEntity.create(txId, body, srcUrl, threadId, derivedKind, mimeStr, displayName, created);
                        OutboxDao localHolder = database.outboxDao();
                        // Inserts the rebuilt row through b1_2 kind 17 as a transactional write.
                        androidx.room.util.DBUtil.performBlocking((AppDatabase_Impl) localHolder.db, false, true, new androidx.lifecycle.b1_2(17, localHolder, rebuilt));
                    }
                }
                // Runs for both an existing and a rebuilt outbox row: query 21 on the outbox, then
                // MarkPendingFailed on the message, both keyed by txId.
                OutboxDao ghostDao = database.outboxDao();
                app.support.ClientMessageQueries q3 = new app.support.ClientMessageQueries(txId, 21);
                RoomDatabase ghostDb = ghostDao.db;
                androidx.room.util.DBUtil.performBlocking((AppDatabase_Impl) ghostDb, false, true, q3);

                MessageDao mDao2 = database.messageDao();
                androidx.room.util.DBUtil.performBlocking((AppDatabase_Impl) mDao2.database, false, true, new MarkPendingFailed(txId, false));

                Context ctx = managerInfo.context;
                try {
                    // An IllegalStateException from enqueueing is swallowed, so the database
                    // changes above stand even if no worker is scheduled.
                    SendMessageWorker.enqueue(ctx, true, 0L);
                    return;
                } catch (IllegalStateException ignored) {
                    return;
                }
            }
            case 28: {
                app.legal.LegalViewModel legal = (app.legal.LegalViewModel) this.target;
                app.common.ApiResult result = (app.common.ApiResult) this.argument;
                androidx.lifecycle.MutableLiveData streamOut = legal.emptyState;
                // terminal holds isLoading(), so loading results return before any state changes.
                boolean terminal = result.isLoading();
                Object dataPayload = result.data;
                if (terminal) {
                    return;
                }
                legal.requestInFlight = false;
                androidx.lifecycle.MutableLiveData loadingBus = legal.loading;
                Boolean falseFlag = Boolean.FALSE;
                loadingBus.setValue(falseFlag);
                // Only a success with a non-empty body counts as loaded; a success with an empty
                // body shows the empty state without an error.
                if (result.isSuccess() && dataPayload != null) {
                    LegalDto data = (LegalDto) dataPayload;
                    String content = data.bodyOrEmpty();
                    boolean hasBody = !content.isEmpty();
                    if (hasBody) {
                        legal.loaded = true;
                        streamOut.setValue(falseFlag);
                        androidx.lifecycle.MutableLiveData resultHolder = legal.document;
                        resultHolder.setValue(data);
                        return;
                    }
                }
                streamOut.setValue(Boolean.TRUE);
                // Failures also post an error text from ViewUtils.errorMessage.
                if (!result.isSuccess()) {
                    Context ctx = legal.context;
                    legal.errorEvent.setValue(new event.Resource(util.ViewUtils.errorMessage(ctx, result)));
                    return;
                }
                return;
            }
            // Every kind not matched above lands here, including negative values and values above
            // 28. Under source.k it reports onExecuted(key, false) to each listener in source.j.
            default: {
                z2.c_2 source = (z2.c_2) this.target;
                androidx.work.impl.model.WorkGenerationalId key = (androidx.work.impl.model.WorkGenerationalId) this.argument;
                synchronized (source.k) {
                    ArrayList listeners = source.j;
                    // size is read once, so the loop covers the listeners present when it starts.
                    int size = listeners.size();
                    int index = 0;
                    while (index < size) {
                        Object listener = listeners.get(index);
                        index++;
                        ((androidx.work.impl.ExecutionListener) listener).onExecuted(key, false);
                    }
                }
                return;
            }
        }
    }
}
