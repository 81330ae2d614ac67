package in.ralvito.staffnote.ui.chat;

import app.database.tx.Errors;
import app.database.tx.TaskDispatcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.c1_2;
import androidx.lifecycle.d1_2;

import async.ApiResult;
import async.AppExecutors;
import async.ResultCallback;
import app.session.SessionManager;
import app.session.SessionStore;
import startup.ContextTask;
import state.SavedStateValues;
import app.support.MessageQueries;
import app.auth.MessageSyncAction;
import sync.SyncFunction;
import sync.SyncRunnable;
import sync.SyncTask;

import dagger.hilt.android.lifecycle.HiltViewModel;

import in.ralvito.staffnote.data.local.AppDatabase_Impl;
import in.ralvito.staffnote.data.local.entity.MessageEntity;
import in.ralvito.staffnote.data.remote.dto.AttachmentPolicyDto;
import in.ralvito.staffnote.domain.model.Session;
import in.ralvito.staffnote.ui.auth.AttachmentRefreshTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** View model behind the chat screen. */
@HiltViewModel
public class ChatViewModel extends d1_2 {

    public int retryCount;
    public boolean loadingMore;
    /**
     * lastOutboxMessage and outboxMessageSeen are kept by ChatObserver2 so that each new outbox
     * message is announced once.
     */
    public String lastOutboxMessage;
    public boolean outboxMessageSeen;
    public boolean dividerEnabled;
    public int retryAttempt;
    public boolean hasNewMessages;
    /**
     * Set by sync() and cleared by a failed sync result. While it is true, further sync() calls
     * start nothing.
     */
    public boolean syncInProgress;
    public List messages;
    /**
     * The last list pushed to messageItems, used to skip emitting an equal list.
     */
    public ArrayList displayedItems;
    public String pendingQuery;

    /**
     * A single thread, so attachment sends and the startup task run one at a time in submit order.
     * It is shut down in onCleared.
     */
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final androidx.lifecycle.a0_2 pollRunnable = new androidx.lifecycle.a0_2(6, this);

    public final androidx.lifecycle.g0_2 messageItems = new androidx.lifecycle.g0_2(0);

    public final androidx.lifecycle.h0_2 syncingLive = new androidx.lifecycle.h0_2(Boolean.FALSE);
    public final androidx.lifecycle.h0_2 loadingLive = new androidx.lifecycle.h0_2(Boolean.FALSE);

    public final androidx.lifecycle.h0_2 draftLive = new androidx.lifecycle.h0_2(null);
    public final androidx.lifecycle.h0_2 sendingLive = new androidx.lifecycle.h0_2(Boolean.FALSE);

    public final androidx.lifecycle.g0_2 policyLive = new androidx.lifecycle.g0_2(0);

    public final androidx.lifecycle.h0_2 countsLive = new androidx.lifecycle.h0_2(new int[]{0, 0});

    public final androidx.lifecycle.g0_2 eventsLive = new androidx.lifecycle.g0_2(0);

    /**
     * Ids already acknowledged as read. They are never re-added as new and never trigger another
     * ack.
     */
    public final HashSet ackedIds = new HashSet<>();

    public final HashSet announcedIds = new HashSet<>();

    /**
     * Ids to mark with the unread divider. Each id is counted once.
     */
    public final TreeSet newMessageIds = new TreeSet<>();

    public final MessageSyncAction repository;
    public final SessionManager sessionStore;
    public final Context context;
    public final androidx.lifecycle.r0_2 savedState;

    public final androidx.lifecycle.h0_2 connectionLive;

    public ChatViewModel(MessageSyncAction repository, SessionManager sessionStore, Context context, androidx.lifecycle.r0_2 savedState) {
        this.repository = repository;
        this.sessionStore = sessionStore;
        this.context = context;
        this.savedState = savedState;
        // Seeded with an empty list so observers get a value before the first database load.
        messageItems.k(Collections.EMPTY_LIST);
        messageItems.l(androidx.lifecycle.u0_2.g(repository.floorIdState, new SyncFunction(repository, 0)), new ChatObserver2(this, 0));
        this.connectionLive = repository.connectionActiveState;
        Session current = sessionStore.currentSession;
        // Policy lookup order is the current session, then the cached preference, then the
        // defaults. refreshAttachmentPolicy repeats this order and must stay in step.
        AttachmentPolicyDto persisted;
        if (current != null) {
            persisted = current.attachmentPolicy;
        } else {
            persisted = (AttachmentPolicyDto) SessionManager.parseCached(AttachmentPolicyDto.class,
                    SessionStore.nonEmptyOrNull(((SessionStore) sessionStore.store).prefs.getString("cached_attachment_policy", null)));
            if (persisted == null) {
                persisted = AttachmentPolicyDto.defaults();
            }
        }
        policyLive.k(persisted);
        policyLive.l(sessionStore.sessionLiveData, new ChatObserver2(this, 1));
        androidx.lifecycle.e0_2 unsent = ((AppDatabase_Impl) repository.database.outboxDao().db).j().a(new String[]{"outbox"}, new MessageQueries(3));
        MessageQueries pendingCount = new MessageQueries(6);
        androidx.lifecycle.g0_2 unsentOrZero;
        // If the outbox source already holds a value, its mapped value is used at once. Otherwise
        // the seed is 0.
        if (unsent.e != androidx.lifecycle.e0_2.k) {
            unsentOrZero = new androidx.lifecycle.g0_2(pendingCount.invoke(unsent.d()));
        } else {
            unsentOrZero = new androidx.lifecycle.g0_2(0);
        }
        b1_2 mapping = new b1_2(0, unsentOrZero, pendingCount);
        unsentOrZero.l(unsent, new c1_2(mapping, 0));
        // Outbox messages reach eventsLive through ChatObserver2 kind 2, where the first value
        // only seeds the state.
        eventsLive.l(unsentOrZero, new ChatObserver2(this, 2));
        ioExecutor.execute(new ContextTask(context, 1));
    }

    public final boolean canSend(CharSequence text) {
        // Whitespace-only text counts as content only when a draft attachment is set. No send is
        // allowed while another is in progress.
        boolean hasContent = (text != null && text.toString().trim().length() > 0) || draftLive.d() != null;
        return hasContent && !Boolean.TRUE.equals(sendingLive.d());
    }

    public final void resolveAttachmentUrl(ChatItem item, ResultCallback callback) {
        long id = item.id;
        String url = item.attachmentUrl;
        // Only items with a positive id and a url are checked. Only the first exp= parameter
        // decides.
        if (id > 0L && url != null) {
            int queryStart = url.indexOf('?');
            if (queryStart >= 0) {
                // Signed links carry an exp= parameter in epoch seconds; refresh the link
                // when it expires within the next minute.
                for (String param : url.substring(queryStart + 1).split("&")) {
                    if (param.startsWith("exp=")) {
                        try {
                            // An exp of 1000 becomes 1,000,000 ms. The link is kept when that is
                            // at least a minute past now. A value that cannot be parsed also keeps
                            // the link.
                            if (Long.parseLong(param.substring(4)) * 1000L >= System.currentTimeMillis() + 60000L) {
                                break;
                            }
                        } catch (NumberFormatException e) {
                            break;
                        }
                        repository.runAsync(callback, new AttachmentRefreshTask(item.id, repository));
                        return;
                    }
                }
            }
        }
        // Otherwise the current url, possibly null, is returned at once on the calling thread.
        callback.onResult(new ApiResult(2, url, null));
    }

    public final void markVisibleRead() {
        List items = (List) messageItems.d();
        boolean changed = false;
        if (items != null) {
            // Only unread items that are not yet acknowledged are added. The ack sync is queued
            // only if at least one id was added.
            for (ChatItem item : (List<ChatItem>) items) {
                if (item.isUnread()) {
                    Long id = item.id;
                    if (!ackedIds.contains(id)) {
                        ackedIds.add(item.id);
                        changed = true;
                    }
                }
            }
        }
        if (changed) {
            ((AppExecutors) repository.executors).io.execute(new SyncRunnable(1, repository));
        }
    }

    public final void onMessagesChanged(List entities) {
        this.messages = entities;
        ArrayList list = new ArrayList<>();
        int pending = 0;
        int failed = 0;
        if (entities != null) {
            for (MessageEntity entity : (List<MessageEntity>) entities) {
                if (entity == null) {
                    continue;
                }
                ChatItem item = ChatItem.fromEntity(entity);
                list.add(item);
                // A failed item is counted as failed and never as pending.
                if (item.failed) {
                    failed++;
                    continue;
                }
                if (item.pending) {
                    pending++;
                }
            }
        }
        ArrayList items = ChatItem.arrange(list);
        TreeSet newIds = this.newMessageIds;
        // New ids are collected only while the divider is enabled. Ids collected earlier still
        // place the divider after it is disabled.
        if (dividerEnabled) {
            int sizeBefore = newIds.size();
            for (int index = 0; index < items.size(); index++) {
                ChatItem item = (ChatItem) items.get(index);
                if (item.isUnread() && !ackedIds.contains(item.id)) {
                    newIds.add(item.id);
                }
            }
            if (newIds.size() > sizeBefore) {
                hasNewMessages = true;
            }
        }
        if (!newIds.isEmpty()) {
            // Put the unread divider right after the last new message.
            int lastIndex = -1;
            int newCount = 0;
            for (int index = 0; index < items.size(); index++) {
                ChatItem item = (ChatItem) items.get(index);
                int type = item.type;
                // Types 0 and 5 are skipped. Type 5 is the divider's own type, so a divider is
                // never counted. With new items at indexes 2 and 4, the divider goes at index 5
                // with a count of 2.
                if (type != 0 && type != 5 && newIds.contains(item.id)) {
                    newCount++;
                    lastIndex = index;
                }
            }
            if (lastIndex >= 0) {
                ArrayList withDivider = new ArrayList<>(items);
                long timestamp = ((ChatItem) items.get(lastIndex)).timestamp;
                withDivider.add(lastIndex + 1, new ChatItem(5, "u:divider", newCount, null, null, null, null, timestamp, false));
                items = withDivider;
            }
        }
        List shown = this.displayedItems;
        // The list is not emitted when the sizes match and every key, content and attachment url
        // is equal. This avoids rebinding on no-op database updates.
        boolean unchanged = shown != null && shown.size() == items.size();
        if (unchanged) {
            for (int index = 0; index < shown.size(); index++) {
                ChatItem previous = (ChatItem) shown.get(index);
                ChatItem next = (ChatItem) items.get(index);
                if (!previous.key.equals(next.key) || !previous.sameContent(next)
                        || !Objects.equals(previous.attachmentUrl, next.attachmentUrl)) {
                    unchanged = false;
                    break;
                }
            }
        }
        if (!unchanged) {
            this.displayedItems = items;
            messageItems.k(items);
        }
        // Counts are emitted only when they change. A new array is emitted each time because the
        // array itself is the value.
        int[] counts = (int[]) countsLive.d();
        if (counts != null && counts[0] == pending && counts[1] == failed) {
            return;
        }
        countsLive.k(new int[]{pending, failed});
    }

    public final void sendAttachment(AttachmentTask capture) {
        // sendingLive is set before queuing, so canSend refuses a second send at once.
        sendingLive.k(Boolean.TRUE);
        ioExecutor.execute(new TaskDispatcher(8, this, capture));
    }

    public final void refreshAttachmentPolicy() {
        Session current = sessionStore.currentSession;
        AttachmentPolicyDto attachmentPolicy;
        if (current != null) {
            attachmentPolicy = current.attachmentPolicy;
        } else {
            attachmentPolicy = (AttachmentPolicyDto) SessionManager.parseCached(AttachmentPolicyDto.class,
                    SessionStore.nonEmptyOrNull(((SessionStore) sessionStore.store).prefs.getString("cached_attachment_policy", null)));
            if (attachmentPolicy == null) {
                attachmentPolicy = AttachmentPolicyDto.defaults();
            }
        }
        AttachmentPolicyDto shownPolicy = (AttachmentPolicyDto) policyLive.d();
        // Only the three flags are compared. A change to any other policy field is not published.
        if (shownPolicy != null && shownPolicy.fileUpload == attachmentPolicy.fileUpload
                && shownPolicy.photo == attachmentPolicy.photo && shownPolicy.video == attachmentPolicy.video) {
            return;
        }
        policyLive.k(attachmentPolicy);
    }

    public final void sync(boolean showProgress) {
        // The indicator is shown even when a sync is already running. Only the first call starts
        // the work, and only a showProgress call reports errors.
        if (showProgress) {
            syncingLive.k(Boolean.TRUE);
        }
        if (syncInProgress) {
            return;
        }
        syncInProgress = true;
        SessionResultCallback callback = new SessionResultCallback(this, showProgress, 0);
        repository.runAsync(callback, new SyncTask(repository, 0));
    }

    public final File takeSavedFile(String key) {
        androidx.lifecycle.r0_2 handle = savedState;
        SavedStateValues values = handle.b;
        // The key is removed from every store before the path is used, so a saved path is returned
        // at most once.
        Object path = ((LinkedHashMap) values.values).remove(key);
        ((LinkedHashMap) values.flows).remove(key);
        ((LinkedHashMap) values.mutableFlows).remove(key);
        // An entry for key in handle.a means Errors.fail() is called and null is returned. An
        // empty or missing path also returns null.
        if (handle.a.remove(key) == null) {
            String filePath = (String) path;
            if (filePath != null && !filePath.isEmpty()) {
                return new File(filePath);
            }
            return null;
        }
        Errors.fail();
        return null;
    }

    @Override
    public final void onCleared() {
        mainHandler.removeCallbacks(pollRunnable);
        // shutdown() lets tasks already queued finish but accepts no new ones.
        ioExecutor.shutdown();
    }
}
