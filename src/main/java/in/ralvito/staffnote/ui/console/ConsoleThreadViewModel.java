/*
 * Holds the state of one console conversation thread: the loaded ConsoleThreadDetailDto, the
 * ChatItem rows built from it, and the flags and one-shot events the screen observes. Older loads,
 * refreshes and mark-read go through repository.execute with result callbacks. Newer messages use
 * a direct API call on the background executor. Reply results are merged into the detail with
 * mergeMessages, after which rebuildItems turns messages and notes into rows. threadId must be
 * positive before any thread load does anything, and loadNewerMessages does nothing while an older
 * or newer load is running.
 */
package in.ralvito.staffnote.ui.console;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;

import app.auth.ConsoleApiTaskBase;
import app.auth.ConsoleFetchTask;
import app.auth.ConsoleThreadAction;
import app.common.AppExecutors;

import callbacks.OnNewerLoaded;

import dagger.hilt.android.lifecycle.HiltViewModel;

import in.ralvito.staffnote.core.network.ApiResponse;
import in.ralvito.staffnote.core.network.StaffNoteApi;
import in.ralvito.staffnote.data.remote.dto.AttachmentDto;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDetailDto;
import in.ralvito.staffnote.data.remote.dto.MessageDto;
import in.ralvito.staffnote.data.remote.dto.NoteDto;
import in.ralvito.staffnote.ui.chat.ChatItem;
import in.ralvito.staffnote.ui.chat.ChatItemComparator;
import in.ralvito.staffnote.ui.chat.SessionResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;

import javax.inject.Inject;

@HiltViewModel
public class ConsoleThreadViewModel extends ViewModel {

    public final ConsoleApiTaskBase repository;
    public final StaffNoteApi api;
    public final AppExecutors executors;
    public final Context context;

    /**
     * Null until a thread loads; reply handling and mergeMessages change this detail object in
     * place.
     */
    public final androidx.lifecycle.MutableLiveData threadDetail         = new androidx.lifecycle.MutableLiveData(null);
    /**
     * Starts empty and is replaced as a whole each time rebuildItems runs.
     */
    public final androidx.lifecycle.MutableLiveData messageItems         = new androidx.lifecycle.MutableLiveData(Collections.EMPTY_LIST);

    /**
     * Set by loadOlderMessages only for a non-replace load that starts with no detail yet, that
     * is, the first load.
     */
    public final androidx.lifecycle.MutableLiveData sending = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    /**
     * Set when loadOlderMessages is asked to replace the thread's content.
     */
    public final androidx.lifecycle.MutableLiveData loadingAll = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    /**
     * ConsoleThreadReplyTask clears this when a reply result arrives, and canSend refuses while it
     * is TRUE.
     */
    public final androidx.lifecycle.MutableLiveData sendingFlag = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    /**
     * Set by a non-silent refreshThread; ThreadMarkReadRunnable clears it when not silent.
     */
    public final androidx.lifecycle.MutableLiveData marking = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    public final androidx.lifecycle.MutableLiveData errorState = new androidx.lifecycle.MutableLiveData(null);
    /**
     * Guards markRead against starting a second request while one is marked as running.
     */
    public final androidx.lifecycle.MutableLiveData markingRead = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    public final androidx.lifecycle.MutableLiveData errorMessage = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData toastMessage = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData navigation = new androidx.lifecycle.MutableLiveData();

    /**
     * Receives an event wrapping FALSE after a failed reply and TRUE after a successful one.
     */
    public final androidx.lifecycle.MutableLiveData resultState = new androidx.lifecycle.MutableLiveData();

    /**
     * Main-looper handler; onCleared removes refreshRunnable from it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final in.ralvito.staffnote.RefreshTask refreshRunnable = new in.ralvito.staffnote.RefreshTask(7, this);

    /**
     * Zero or negative makes loadOlderMessages, refreshThread and loadNewerMessages return without
     * doing anything.
     */
    public int threadId;

    public boolean loadingOlder;

    public boolean loadingNewer;

    /**
     * loadNewerMessages does nothing unless this is true.
     */
    public boolean hasNewer;

    public int state;

    @Inject
    public ConsoleThreadViewModel(ConsoleApiTaskBase repository, StaffNoteApi api,
                     AppExecutors executors, Context context) {
        this.repository = repository;
        this.api        = api;
        this.executors  = executors;
        this.context    = context;
    }

    // Merges incoming messages into the thread by id; returns whether anything new or changed arrived.
    public static boolean mergeMessages(ConsoleThreadDetailDto detail, List<MessageDto> incoming) {
        // Returns false for an empty list before copying anything, so the detail's list is left as
        // it is.
        if (incoming.isEmpty()) return false;
        boolean changed = false;

        // Works on a copy and assigns it back at the end, so the detail ends up with one replaced
        // list.
        ArrayList<MessageDto> merged = new ArrayList<MessageDto>(detail.messagesOrEmpty());
        HashMap<Long, Integer> idxById = new HashMap<Long, Integer>();
        // The id-to-index map lets each incoming message find its slot without a scan.
        for (int i = 0; i < merged.size(); i++) idxById.put(merged.get(i).id, i);

        for (MessageDto msg : incoming) {
            // Incoming messages that are null or have an id of zero or below are skipped and never
            // counted as a change.
            if (msg == null || msg.id <= 0) continue;
            Integer idx = idxById.get(msg.id);
            if (idx == null) {
                idxById.put(msg.id, merged.size());
                merged.add(msg);
                changed = true;
            } else {
                MessageDto existing = merged.get(idx);
                // A known id counts as changed only if its status or body differs, but the
                // incoming copy replaces it either way. Existing id 12 "sent" receiving id 12
                // "read" returns true.
                changed |= !Objects.equals(existing.status, msg.status)
                        || !Objects.equals(existing.body, msg.body);
                merged.set(idx, msg);
            }
        }
        // Re-sorting after every merge puts newly appended messages into the comparator's order
        // instead of leaving them at the end.
        Collections.sort(merged, new ChatItemComparator(1));
        detail.messages = merged;
        return changed;
    }

    public final HashSet pendingIds = new HashSet<>();

    /**
     * ConsoleThreadReplyTask clears this, together with pendingText, when the matching reply
     * succeeds.
     */
    public String pendingReplyId;

    public String pendingText;

    public String draftText;

    @Override
    public final void onCleared() {
        // Removing the refresh callback stops a queued refresh from running after the view model
        // is cleared.
        uiHandler.removeCallbacks(refreshRunnable);
    }

    /**
     * Requires text that is not blank and no send in flight: "  " returns false, and so does any
     * text while sendingFlag is TRUE. A null flag counts as not sending.
     */
    public final boolean canSend(CharSequence body) {
        return body != null && body.toString().trim().length() > 0
                && !Boolean.TRUE.equals(sendingFlag.getValue());
    }

    public final void loadOlderMessages(boolean replace) {
        // Returns early while an older load is in flight; this method sets loadingOlder but does
        // not clear it.
        if (loadingOlder || threadId <= 0) return;
        loadingOlder = true;

        // A replace load raises loadingAll; a normal load raises sending only when nothing has
        // been loaded yet.
        if (replace) loadingAll.setValue(Boolean.TRUE);
        else {
            if (threadDetail.getValue() == null) sending.setValue(Boolean.TRUE);
        }
        // The thread id is captured at call time, so the request targets the thread that was open
        // when it started; action 0 routes the result through ConsoleViewModelResultCallback.
        final int tid = threadId;
        repository.execute(new ConsoleViewModelResultCallback(this, 0), new ConsoleThreadAction(repository, tid, 2));
    }

    public final void markRead() {
        // Later calls return early until markingRead is set back to a value other than TRUE;
        // action 2 routes the result through ConsoleViewModelResultCallback.
        if (Boolean.TRUE.equals(markingRead.getValue())) return;
        markingRead.setValue(Boolean.TRUE);
        repository.execute(new ConsoleViewModelResultCallback(this, 2), new ConsoleFetchTask(repository, 2));
    }

    public final void refreshThread(boolean silent) {
        if (threadId <= 0) return;
        // A silent refresh shows no marking indicator; the silent flag also goes to
        // SessionResultCallback.
        if (!silent) marking.setValue(Boolean.TRUE);
        final int tid = threadId;
        repository.execute(
                new SessionResultCallback(this, silent, 1),
                new ConsoleThreadAction(repository, tid, 0));
    }

    public final void loadNewerMessages() {
        // Unlike loadOlderMessages, this also refuses while an older load is running.
        if (!hasNewer || loadingOlder || loadingNewer || threadId <= 0) return;
        ConsoleThreadDetailDto d = (ConsoleThreadDetailDto) threadDetail.getValue();
        // maxId ends as the highest message id loaded, or 0 when no message has a positive id.
        long maxId = 0;
        if (d != null) for (MessageDto m : d.messagesOrEmpty())
            if (m != null && m.id > maxId) maxId = m.id;

        loadingNewer = true;
        final int tid = threadId;
        final StaffNoteApi api = this.api;

        Call<ApiResponse<ConsoleThreadDetailDto>> call;
        // With a known max id, only updates after it are requested: loaded ids 10, 11 and 12
        // request updates after 12. Otherwise the whole thread is fetched.
        if (maxId > 0) {
            // Lowest id among our outbound messages that are not yet marked read
            Long oldestUnreadOutboundId = null;
            if (d != null) {
                for (MessageDto m : d.messagesOrEmpty()) {
                    if (m == null || m.id <= 0 || !m.isOutbound() || "read".equals(m.status)) continue;
                    if (oldestUnreadOutboundId == null || m.id < oldestUnreadOutboundId) oldestUnreadOutboundId = m.id;
                }
            }
            // The third argument is null when no outbound message is unread. With outbound 11
            // "delivered" and 12 "sent", it is 11.
            call = api.getConsoleThreadUpdates(tid, maxId, oldestUnreadOutboundId);
        } else {
            call = api.getConsoleThread(tid);
        }
        final Call<ApiResponse<ConsoleThreadDetailDto>> call2 = call;
        final OnNewerLoaded callback = new OnNewerLoaded(tid, 2, this);
        // The network call runs on the background executor, not the calling thread; OnNewerLoaded
        // is built with the thread id captured above.
        executors.backgroundExecutor.execute(new androidx.fragment.app.e_2(this, call2, callback, 7));
    }

    public final void rebuildItems() {
        // A missing detail publishes a list built from no items.
        ConsoleThreadDetailDto detail = (ConsoleThreadDetailDto) threadDetail.getValue();
        ArrayList<ChatItem> out = new ArrayList<ChatItem>();

        if (detail != null) {
            for (MessageDto m : detail.messagesOrEmpty()) {
                if (m == null) continue;
                // A message counts as mine only when its direction is exactly "out"; this picks
                // the view type and is passed into the item.
                boolean mine = "out".equals(m.direction);
                int viewType = ChatItem.typeOf(m.senderType, mine);
                AttachmentDto att = m.attachment;
                // The "m:" and "n:" key prefixes keep a message and a note with the same numeric
                // id apart, for example "m:7" and "n:7". Without an attachment, its fields default
                // to null and 0.
                out.add(new ChatItem(
                        viewType,
                        "m:" + m.id,
                        m.id,
                        m.clientMsgId,
                        m.direction,
                        m.senderType,
                        m.senderName,
                        m.body,
                        att != null ? att.url : null,
                        att != null ? att.mime : null,
                        att != null ? att.originalName : null,
                        att != null ? att.sizeBytes : 0L,
                        m.status,
                        util.DateFormats.parseToMillis(m.createdAt),
                        false,
                        false,
                        mine,
                        false,
                        true,
                        att != null ? att.id : 0L
                ));
            }
            // Notes are added after all messages, with view type 3 and a fixed "read" status;
            // nothing here sorts them among the messages.
            for (NoteDto n : detail.notesOrEmpty()) {
                if (n == null) continue;
                out.add(new ChatItem(
                        3,
                        "n:" + n.id,
                        n.id,
                        "note",
                        n.authorName,
                        n.body,
                        "read",
                        util.DateFormats.parseToMillis(n.createdAt),
                        true
                ));
            }
        }
        // The list passes through ChatItem.withDateSeparators before it is published.
        messageItems.setValue(ChatItem.withDateSeparators(out));
    }

}
