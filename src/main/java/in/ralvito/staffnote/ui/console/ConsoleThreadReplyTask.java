package in.ralvito.staffnote.ui.console;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.PaginatedData;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDetailDto;
import in.ralvito.staffnote.data.remote.dto.MessageDto;

import java.util.Collections;

/**
 * One object serves three entry points. target and argument are cast to different types in each
 * method, so it must be built with the types expected by the method that will be called.
 */
public final class ConsoleThreadReplyTask implements async.ResultCallback, v4.b_2, repo.ApiCall {

    public final Object target;

    public final Object argument;

    public final int number;

    public ConsoleThreadReplyTask(int i, Object obj, Object obj2) {
        this.target = obj;
        this.argument = obj2;
        this.number = i;
    }

    @Override
    public void onResult(async.ApiResult apiResult) {
        ConsoleThreadViewModel viewModel = (ConsoleThreadViewModel) this.target;
        String clientMsgId = (String) this.argument;
        androidx.lifecycle.e0_2 threadDetail = viewModel.threadDetail;
        androidx.lifecycle.e0_2 resultState = viewModel.resultState;
        Context context = viewModel.context;
        androidx.lifecycle.e0_2 sendingFlag = viewModel.sendingFlag;
        Boolean no = Boolean.FALSE;
        // The sending flag is cleared before the success check, so canSend stops blocking whether
        // the reply failed or went through.
        sendingFlag.k(no);
        if (!apiResult.isSuccess()) {
            viewModel.errorMessage.k(new events.Resource(support.ViewUtils.errorMessage(context, apiResult)));
            resultState.k(new events.Resource(no));
            return;
        }
        // Only the reply that is still pending clears pendingReplyId and pendingText. A late
        // result for an earlier send leaves the newer pending values alone.
        boolean isPendingReply = clientMsgId.equals(viewModel.pendingReplyId);
        Object parsed = null;
        if (isPendingReply) {
            viewModel.pendingReplyId = null;
            viewModel.pendingText = null;
        }
        e7.e_2 body = (e7.e_2) apiResult.data;
        a2.x_2 gson = ApiCalls.gson;
        // The reply may come wrapped in a "message" object or as the message itself
        if (body != null && !(body instanceof e7.g_2)) {
            try {
                if (body instanceof e7.h_2) {
                    e7.e_2 message = body.d().f("message");
                    if (message != null && message instanceof e7.h_2) {
                        parsed = gson.i(message, TypeToken.get(MessageDto.class));
                    } else {
                        parsed = gson.i(body, TypeToken.get(MessageDto.class));
                    }
                } else {
                    parsed = gson.i(body, TypeToken.get(MessageDto.class));
                }
            } catch (e7.i | IllegalStateException ignored) {}
        }
        MessageDto dto = (MessageDto) parsed;
        ConsoleThreadDetailDto detail = (ConsoleThreadDetailDto) threadDetail.d();
        int threadId = viewModel.threadId;
        // Here number is a thread id. The reply is merged in place only when it belongs to the
        // open thread and has a server id above 0.
        if (this.number == threadId && detail != null && dto != null && dto.id > 0L) {
            // Items are rebuilt only when the merge reports a change. A repeat of a known id with
            // the same status and body leaves the list as it is.
            if (ConsoleThreadViewModel.mergeMessages(detail, Collections.singletonList(dto))) {
                threadDetail.k(detail);
                viewModel.rebuildItems();
            }
        } else {
            viewModel.loadNewerMessages();
        }
        // The toast and the TRUE result fire even when parsing failed, because the request itself
        // succeeded.
        viewModel.toastMessage.k(new events.Resource(context.getString(R.string.feat_thread_reply_sent)));
        resultState.k(new events.Resource(Boolean.TRUE));
    }

    @Override
    public Object c() {
        t4.i uploader = (t4.i) this.target;
        n4.j_2 transportContext = (n4.j_2) this.argument;
        ((a4.b_2) uploader.f).A(transportContext, this.number + 1, false);
        return null;
    }

    @Override
    public Object execute() {
        repo.ConsoleRepository repository = (repo.ConsoleRepository) this.target;
        String query = (String) this.argument;
        String search;
        if (query != null) {
            // A null, empty or whitespace-only query is sent as null. Otherwise it is trimmed, so
            // "  abc " is sent as "abc".
            if (!query.trim().isEmpty()) {
                search = query.trim();
            } else {
                search = null;
            }
        } else {
            search = null;
        }
        // The page number is clamped to at least 1, so 0 or -3 both request page 1. The page size
        // is fixed at 20, and a null body becomes an empty page instead of null.
        PaginatedData data = (PaginatedData) ApiCalls.unwrap(repository.api.getConsoleThreads(search, Math.max(1, this.number), 20));
        return data == null ? PaginatedData.empty() : data;
    }
}
