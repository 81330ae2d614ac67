package androidx.fragment.app;

import androidx.work.WorkerParameters.RuntimeExtras;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;

import app.common.ApiResult;
import app.common.ResultCallback;
import app.support.ObjectHolder;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.core.network.ApiResponse;
import in.ralvito.staffnote.ui.console.ConsoleThreadViewModel;
import in.ralvito.staffnote.ui.home.HomeViewModel;

import event.Resource;

import calls.MessageRepository;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Merged Runnable lambdas (an R8 lambda group in this package); {@code kind} picks the body.
 * Kinds 7 and 8 are the app's (ConsoleThreadViewModel, HomeViewModel); 11, 12 and 14 are Retrofit's and WorkManager's.
 */
public final class e_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public e_2(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                // Runs a console thread call on this (background) thread and hands the result to
                // the callback on the main thread.
                ConsoleThreadViewModel viewModel = (ConsoleThreadViewModel) target;
                ResultCallback callback = (ResultCallback) second;
                ApiResult result;
                try {
                    result = new ApiResult(2, ApiCalls.unwrap((Call) first), null);
                } catch (ApiException e) {
                    result = new ApiResult(3, null, e);
                }
                ApiResult done = result;
                viewModel.executors.post(() -> callback.onResult(done));
                return;
            }
            case 8: {
                // The server's answer to a super admin's company pick (ObjectHolder 5): the picked
                // company becomes the console's scope, or the server's error is shown.
                HomeViewModel vm = (HomeViewModel) ((ObjectHolder) target).extra;
                Response response = (Response) first;
                ApiResponse body = (ApiResponse) response.body();
                if (response.isSuccessful() && body != null && body.isOk()) {
                    vm.selectedCompany.setValue(second);
                    vm.fetchInitialData();
                } else {
                    ApiException e = ApiCalls.toException(body == null ? null : body.error, response.code());
                    vm.messages.setValue(new Resource(e.getUserMessage(vm.appContext)));
                }
                return;
            }
            // r2b
            case 11: {
                // Retrofit ExecutorCallbackCall: the response on the callback executor, or a
                // failure when the call was cancelled meanwhile.
                MessageRepository call = (MessageRepository) ((ObjectHolder) target).extra;
                Callback callback = (Callback) first;
                if (call.delegate.isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, (Response) second);
                }
                return;
            }
            case 12: {
                // Retrofit ExecutorCallbackCall: the failure on the callback executor.
                MessageRepository call = (MessageRepository) ((ObjectHolder) target).extra;
                ((Callback) first).onFailure(call, (Throwable) second);
                return;
            }
            case 14:
                // WorkManager WorkLauncherImpl.startWork on the task thread.
                ((Processor) ((ObjectHolder) target).value).startWork((StartStopToken) first, (RuntimeExtras) second);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
