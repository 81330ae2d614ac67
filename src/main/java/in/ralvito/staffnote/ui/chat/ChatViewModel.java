/*
 * Holds the chat screen's state and turns three repository and session feeds into LiveData that
 * the fragment observes: the message feed, the attachment policy and the outbox. The constructor
 * wires three ChatViewModelObserver instances of kinds 0, 1 and 2. Message lists flow into
 * onMessagesChanged, which builds display items with date separators and an unread divider.
 * Session changes trigger refreshAttachmentPolicy, and outbox values feed eventsLive. Attachment
 * sends and the startup task run on the single-thread ioExecutor, while polling goes through
 * mainHandler. Most methods call LiveData setValue, which the library only allows on the main
 * thread.
 */
package in.ralvito.staffnote.ui.chat;

import app.database.tx.TaskDispatcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.common.ApiResult;
import app.common.AppExecutors;
import app.common.ResultCallback;
import app.session.SessionManager;
import app.session.SessionStore;
import startup.ContextTask;
import app.support.MessageQueries;
import app.auth.ChatSyncManager;
import app.auth.DispatchRunnable;
import app.auth.MessageFlowQuery;
import app.auth.MessageSyncAction;

import dagger.hilt.android.lifecycle.HiltViewModel;
import event.Resource;
import util.ViewUtils;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.data.local.entity.MessageEntity;
import in.ralvito.staffnote.data.remote.dto.AttachmentPolicyDto;
import in.ralvito.staffnote.domain.model.Session;
import in.ralvito.staffnote.ui.auth.OtpPollWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** View model behind the chat screen. */
@HiltViewModel
public class ChatViewModel extends ViewModel {

    public int retryCount;
    public boolean loadingMore;
    /**
     * lastOutboxMessage and outboxMessageSeen are kept by ChatViewModelObserver so that each new outbox
     * message is announced once.
     */
    public String lastOutboxMessage;
    public boolean outboxMessageSeen;
    /**
     * When true, onMessagesChanged adds every readable, unacked message to newMessageIds. When
     * false, only ids already in the set keep the divider.
     */
    public boolean dividerEnabled;
    /**
     * Passed to the delayed retry that a failed sync schedules.
     */
    public int retryAttempt;
    /**
     * Set to true by onMessagesChanged when newMessageIds grows.
     */
    public boolean hasNewMessages;
    /**
     * Stops sync from starting a second request while one is running. SessionResultCallback clears
     * it when a sync fails.
     */
    public boolean syncInProgress;
    /**
     * The raw entity list last delivered to onMessagesChanged, null entries included.
     */
    public List<MessageEntity> messages;
    /**
     * The item list last published to messageItems. onMessagesChanged compares new lists against
     * it to skip identical updates.
     */
    public ArrayList displayedItems;
    public String pendingQuery;
    /** Set by the fragment: hosted inside HomeFragment, where the fragment schedules no poll. */
    public boolean embeddedMode;
    /** With pendingQuery (the row key), the fragment's saved reading position: the row's offset. */
    public int savedAnchorOffset;

    /**
     * A single thread, so attachment sends and the startup task run one at a time in the order
     * they are submitted. onCleared shuts it down.
     */
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted on mainHandler. onCleared removes it so that no poll runs after the view model is
     * gone.
     */
    public final in.ralvito.staffnote.RefreshTask pollRunnable = new in.ralvito.staffnote.RefreshTask(6, this);

    public final androidx.lifecycle.MediatorLiveData<List<ChatItem>> messageItems = new androidx.lifecycle.MediatorLiveData();

    public final androidx.lifecycle.MutableLiveData<Boolean> syncingLive = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    public final androidx.lifecycle.MutableLiveData<Boolean> loadingLive = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);

    public final androidx.lifecycle.MutableLiveData<PendingAttachment> draftLive = new androidx.lifecycle.MutableLiveData(null);
    public final androidx.lifecycle.MutableLiveData<Boolean> sendingLive = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);

    public final androidx.lifecycle.MediatorLiveData<AttachmentPolicyDto> policyLive = new androidx.lifecycle.MediatorLiveData();

    /**
     * Index 0 counts local-only messages still waiting to send, and index 1 counts failed ones.
     * Both start at 0.
     */
    public final androidx.lifecycle.MutableLiveData<int[]> countsLive = new androidx.lifecycle.MutableLiveData(new int[]{0, 0});

    public final androidx.lifecycle.MediatorLiveData<Resource<String>> eventsLive = new androidx.lifecycle.MediatorLiveData();

    /**
     * Ids already queued for marking as read. markVisibleRead adds to it, and onMessagesChanged
     * keeps these ids out of the unread set.
     */
    public final HashSet ackedIds = new HashSet<>();

    public final HashSet announcedIds = new HashSet<>();

    /**
     * Sorted ids counted as new. While the set is not empty, onMessagesChanged places the unread
     * divider after the last of them in the list.
     */
    public final TreeSet newMessageIds = new TreeSet<>();

    public final ChatSyncManager repository;
    public final SessionManager sessionStore;
    public final Context context;
    public final androidx.lifecycle.SavedStateHandle savedState;

    public final androidx.lifecycle.MutableLiveData connectionLive;

    public ChatViewModel(ChatSyncManager repository, SessionManager sessionStore, Context context, androidx.lifecycle.SavedStateHandle savedState) {
        this.repository = repository;
        this.sessionStore = sessionStore;
        this.context = context;
        this.savedState = savedState;
        messageItems.setValue(Collections.EMPTY_LIST);
        // switchMap reruns the message query whenever floorIdState changes. The kind 0 observer
        // then forwards each list to onMessagesChanged.
        messageItems.addSource(Transformations.switchMap(repository.floorIdState, new MessageFlowQuery(repository, 0)), new ChatViewModelObserver(this, 0));
        this.connectionLive = repository.syncActiveState;
        // A policy is shown before any session update arrives: the current session's policy if
        // there is one, else the copy cached in preferences, else the defaults.
        Session current = sessionStore.currentSession;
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
        policyLive.setValue(persisted);
        // Later session changes go through refreshAttachmentPolicy, which republishes only when a
        // flag differs.
        policyLive.addSource(sessionStore.sessionLiveData, new ChatViewModelObserver(this, 1));
        // This LiveData reruns its query each time the outbox table is invalidated.
        androidx.lifecycle.LiveData unsent = repository.database.getInvalidationTracker().createLiveData(new String[]{"outbox"}, false, new MessageQueries(3));
        MessageQueries pendingCount = new MessageQueries(6);
        androidx.lifecycle.LiveData unsentOrZero = Transformations.map(unsent, pendingCount);
        // Outbox messages reach eventsLive through ChatViewModelObserver kind 2, where the first value
        // only seeds the state.
        eventsLive.addSource(unsentOrZero, new ChatViewModelObserver(this, 2));
        // Queued first on ioExecutor, so it runs before any attachment send.
        ioExecutor.execute(new ContextTask(context, 1));
    }

    /**
     * Sending is allowed when there is non-blank text or a draft attachment, and no send is in
     * flight. For example, "  " with no draft gives false.
     */
    public final boolean canSend(CharSequence text) {
        boolean hasContent = (text != null && text.toString().trim().length() > 0) || draftLive.getValue() != null;
        return hasContent && !Boolean.TRUE.equals(sendingLive.getValue());
    }

    /**
     * Returns the stored URL as is, unless it is a signed link close to expiry. In that case the
     * repository runs an OtpPollWorker for the message id and reports through callback.
     */
    public final void resolveAttachmentUrl(ChatItem item, ResultCallback callback) {
        long id = item.messageId;
        String url = item.attachmentUrl;
        if (id > 0L && url != null) {
            int queryStart = url.indexOf('?');
            if (queryStart >= 0) {
                // Signed links carry an exp= parameter in epoch seconds; refresh the link
                // when it expires within the next minute.
                for (String param : url.substring(queryStart + 1).split("&")) {
                    // Only the first exp= parameter decides; the loop either returns or breaks on
                    // it.
                    if (param.startsWith("exp=")) {
                        try {
                            // For exp=100 the link is kept if 100000 ms is at least the current
                            // time plus 60000 ms. A non-numeric exp also keeps the link.
                            if (Long.parseLong(param.substring(4)) * 1000L >= System.currentTimeMillis() + 60000L) {
                                break;
                            }
                        } catch (NumberFormatException e) {
                            break;
                        }
                        repository.execute(callback, new OtpPollWorker(item.messageId, (Object) repository));
                        return;
                    }
                }
            }
        }
        // Reached for an id of 0 or less, a null URL, a URL without a query, one without exp, or
        // an exp far enough ahead. The URL is passed back unchanged in an ApiResult of kind 2.
        callback.onResult(new ApiResult(2, url, null));
    }

    /**
     * Adds the ids of readable items to ackedIds. Only when at least one id was new does it run a
     * DispatchRunnable on the repository's background executor.
     */
    public final void markVisibleRead() {
        List items = (List) messageItems.getValue();
        boolean changed = false;
        if (items != null) {
            for (ChatItem item : (List<ChatItem>) items) {
                if (item.canMarkRead()) {
                    Long id = item.messageId;
                    if (!ackedIds.contains(id)) {
                        ackedIds.add(item.messageId);
                        changed = true;
                    }
                }
            }
        }
        if (changed) {
            ((AppExecutors) repository.executors).backgroundExecutor.execute(new DispatchRunnable(1, repository));
        }
    }

    public final void onMessagesChanged(List entities) {
        this.messages = entities;
        ArrayList list = new ArrayList<>();
        int pending = 0;
        int failed = 0;
        if (entities != null) {
            for (MessageEntity entity : (List<MessageEntity>) entities) {
                // Null entities are dropped before anything is counted.
                if (entity == null) {
                    continue;
                }
                ChatItem item = ChatItem.fromEntity(entity);
                list.add(item);
                // A failed item counts only as failed, never also as pending, even if it is
                // local-only.
                if (item.failed) {
                    failed++;
                    continue;
                }
                if (item.localOnly) {
                    pending++;
                }
            }
        }
        ArrayList items = ChatItem.withDateSeparators(list);
        TreeSet newIds = this.newMessageIds;
        if (dividerEnabled) {
            int sizeBefore = newIds.size();
            for (int index = 0; index < items.size(); index++) {
                ChatItem item = (ChatItem) items.get(index);
                if (item.canMarkRead() && !ackedIds.contains(item.messageId)) {
                    newIds.add(item.messageId);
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
                // Items of type 0 or 5 are not counted; 5 is the type of the divider built below.
                // For example, with new ids {7, 9} at positions 2 and 4, newCount is 2 and the
                // divider goes in at index 5.
                if (type != 0 && type != 5 && newIds.contains(item.messageId)) {
                    newCount++;
                    lastIndex = index;
                }
            }
            if (lastIndex >= 0) {
                ArrayList withDivider = new ArrayList<>(items);
                long timestamp = ((ChatItem) items.get(lastIndex)).createdAt;
                // The divider takes the last new message's timestamp and a fixed key, which keeps
                // its identity stable across updates.
                withDivider.add(lastIndex + 1, new ChatItem(5, "u:divider", newCount, null, null, null, null, timestamp, false));
                items = withDivider;
            }
        }
        List shown = this.displayedItems;
        // Publishing is skipped when every item matches the last published list by key, content
        // and attachment URL, so unchanged refreshes never reach observers.
        boolean unchanged = shown != null && shown.size() == items.size();
        if (unchanged) {
            for (int index = 0; index < shown.size(); index++) {
                ChatItem previous = (ChatItem) shown.get(index);
                ChatItem next = (ChatItem) items.get(index);
                if (!previous.key.equals(next.key) || !previous.sameContentAs(next)
                        || !Objects.equals(previous.attachmentUrl, next.attachmentUrl)) {
                    unchanged = false;
                    break;
                }
            }
        }
        if (!unchanged) {
            this.displayedItems = items;
            messageItems.setValue(items);
        }
        int[] counts = (int[]) countsLive.getValue();
        // countsLive is only set when a count changed. For example, {2,0} followed by {2,0} posts
        // nothing.
        if (counts != null && counts[0] == pending && counts[1] == failed) {
            return;
        }
        countsLive.setValue(new int[]{pending, failed});
    }

    public final void sendAttachment(AttachmentTask capture) {
        // Set on the calling thread before the task is queued, so canSend returns false at once.
        // TaskDispatcher then runs capture on ioExecutor.
        sendingLive.setValue(Boolean.TRUE);
        ioExecutor.execute(new TaskDispatcher(8, this, capture));
    }

    /**
     * Resolves the policy the same way as the constructor. It republishes only when the
     * fileUpload, photo or video flag differs from the value in policyLive.
     */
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
        AttachmentPolicyDto shownPolicy = (AttachmentPolicyDto) policyLive.getValue();
        if (shownPolicy != null && shownPolicy.fileUpload == attachmentPolicy.fileUpload
                && shownPolicy.photo == attachmentPolicy.photo && shownPolicy.video == attachmentPolicy.video) {
            return;
        }
        policyLive.setValue(attachmentPolicy);
    }

    public final void sync(boolean showProgress) {
        // With showProgress set, the spinner turns on even while a sync is already running, but no
        // second request starts.
        if (showProgress) {
            syncingLive.setValue(Boolean.TRUE);
        }
        if (syncInProgress) {
            return;
        }
        syncInProgress = true;
        // showProgress also decides whether the callback reports errors, so syncs started without
        // progress fail without a message.
        SessionResultCallback callback = new SessionResultCallback(this, showProgress, 0);
        repository.execute(callback, new MessageSyncAction(repository, 0));
    }

    public final File takeSavedFile(String key) {
        androidx.lifecycle.SavedStateHandle handle = savedState;
        // The key is removed before the path is used, so a saved path is returned at most once.
        Object path = handle.remove(key);
        // An empty or missing path returns null.
            String filePath = (String) path;
            if (filePath != null && !filePath.isEmpty()) {
                return new File(filePath);
            }
            return null;
    }

    /** Result of a message report: success and failure are told through eventsLive. */
    public final void onReportSent(ApiResult result) {
        if (result.isSuccess()) {
            eventsLive.setValue(new Resource<>(context.getString(R.string.feat_chat_report_sent)));
        } else if (result.isError()) {
            eventsLive.setValue(new Resource<>(ViewUtils.errorMessage(context, result)));
        }
    }

    @Override
    public final void onCleared() {
        // Pending poll callbacks are dropped and the executor stops taking new tasks. Work already
        // queued can still run.
        mainHandler.removeCallbacks(pollRunnable);
        ioExecutor.shutdown();
    }
}
