/*
 * One class implements three unrelated interfaces, and the meaning of target, argument and number
 * depends on which method is called. As a ResultCallback it treats target as
 * ConsoleThreadViewModel, argument as the reply's client message id and number as the thread the
 * reply was sent to. It then merges the returned message into the thread or falls back to loading
 * newer messages. As an AuthAction, execute fetches one page of employees for a search query, with
 * number as the page; c serves the remaining interface.
 */
package in.ralvito.staffnote.ui.console;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import app.auth.ConsoleApiTaskBase;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.core.network.PaginatedData;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDetailDto;
import in.ralvito.staffnote.data.remote.dto.MessageDto;

import java.util.Collections;

public final class ConsoleThreadReplyTask implements app.common.ResultCallback, v4.b_2, app.auth.AuthAction {

    public final Object target;

    public final Object argument;

    public final int number;

    public ConsoleThreadReplyTask(int i, Object obj, Object obj2) {
        this.target = obj;
        this.argument = obj2;
        this.number = i;
    }

    @Override
    public void onResult(app.common.ApiResult apiResult) {
        ConsoleThreadViewModel viewModel = (ConsoleThreadViewModel) this.target;
        String clientMsgId = (String) this.argument;
        androidx.lifecycle.MutableLiveData threadDetail = viewModel.threadDetail;
        androidx.lifecycle.MutableLiveData resultState = viewModel.resultState;
        Context context = viewModel.context;
        androidx.lifecycle.MutableLiveData sendingFlag = viewModel.sendingFlag;
        Boolean no = Boolean.FALSE;
        // The sending flag is cleared before any branch, so the screen leaves its sending state on
        // both success and failure.
        sendingFlag.setValue(no);
        if (!apiResult.isSuccess()) {
            viewModel.errorMessage.setValue(new event.Resource(util.ViewUtils.errorMessage(context, apiResult)));
            resultState.setValue(new event.Resource(no));
            return;
        }
        // Only the response for the reply still marked pending clears the pending id and text. A
        // late response for an earlier reply leaves a newer pending reply intact.
        boolean isPendingReply = clientMsgId.equals(viewModel.pendingReplyId);
        Object parsed = null;
        if (isPendingReply) {
            viewModel.pendingReplyId = null;
            viewModel.pendingText = null;
        }
        JsonElement body = (JsonElement) apiResult.data;
        Gson gson = ApiCalls.gson;
        // The reply may come wrapped in a "message" object or as the message itself
        if (body != null && !(body instanceof JsonNull)) {
            try {
                if (body instanceof JsonObject) {
                    JsonElement message = body.getAsJsonObject().get("message");
                    if (message != null && message instanceof JsonObject) {
                        parsed = gson.fromJson(message, TypeToken.get(MessageDto.class));
                    } else {
                        parsed = gson.fromJson(body, TypeToken.get(MessageDto.class));
                    }
                } else {
                    parsed = gson.fromJson(body, TypeToken.get(MessageDto.class));
                }
            } catch (JsonParseException | IllegalStateException ignored) {}
        }
        // A parse failure is caught and leaves parsed null, as does an empty or JSON-null body;
        // either case routes to the newer-message reload below instead of a local merge.
        MessageDto dto = (MessageDto) parsed;
        ConsoleThreadDetailDto detail = (ConsoleThreadDetailDto) threadDetail.getValue();
        int threadId = viewModel.threadId;
        // The message is merged locally only when the reply's thread is still the open thread, the
        // detail is loaded and the parsed id is positive. If the user replied in thread 5 and then
        // opened thread 8, the code reloads newer messages instead.
        if (this.number == threadId && detail != null && dto != null && dto.id > 0L) {
            // Items are rebuilt only when the merge reports a change, so an identical echo of a
            // known message causes no refresh.
            if (ConsoleThreadViewModel.mergeMessages(detail, Collections.singletonList(dto))) {
                threadDetail.setValue(detail);
                viewModel.rebuildItems();
            }
        } else {
            viewModel.loadNewerMessages();
        }
        // The toast and the TRUE result are emitted on every successful response, whether or not
        // the merge found anything new.
        viewModel.toastMessage.setValue(new event.Resource(context.getString(R.string.feat_thread_reply_sent)));
        resultState.setValue(new event.Resource(Boolean.TRUE));
    }

    @Override
    public Object c() {
        // Here target and argument are cast to different types than in onResult; the stored number
        // plus one and false are passed on, and the method returns null.
        t4.i uploader = (t4.i) this.target;
        n4.j_2 transportContext = (n4.j_2) this.argument;
        ((a4.b_2) uploader.f).A(transportContext, this.number + 1, false);
        return null;
    }

    @Override
    public Object execute() throws ApiException {
        ConsoleApiTaskBase repository = (ConsoleApiTaskBase) this.target;
        String query = (String) this.argument;
        String search;
        // Blank queries become null: "  ana " searches for "ana", while "   " searches with null.
        if (query != null) {
            if (!query.trim().isEmpty()) {
                search = query.trim();
            } else {
                search = null;
            }
        } else {
            search = null;
        }
        // The page is clamped to at least 1 and the page size is fixed at 20. A null unwrapped
        // body is replaced by PaginatedData.empty(), and API failures surface as the declared
        // ApiException.
        PaginatedData data = (PaginatedData) ApiCalls.unwrap(repository.api.getEmployees(search, Math.max(1, this.number), 20));
        return data == null ? PaginatedData.empty() : data;
    }
}
