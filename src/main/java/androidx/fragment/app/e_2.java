package androidx.fragment.app;

import app.common.ApiResult;
import app.common.ResultCallback;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.ui.console.ConsoleThreadViewModel;

import retrofit2.Call;

/** The app's merged Runnable lambdas (not a library class): {@code kind} picks the body. */
public final class e_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public e_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            // vms
            case 7: {
                // Runs a console thread call on this (background) thread and hands the result to
                // the callback on the main thread.
                ConsoleThreadViewModel viewModel = (ConsoleThreadViewModel) first;
                ResultCallback callback = (ResultCallback) third;
                ApiResult result;
                try {
                    result = new ApiResult(2, ApiCalls.unwrap((Call) second), null);
                } catch (ApiException e) {
                    result = new ApiResult(3, null, e);
                }
                ApiResult done = result;
                viewModel.executors.post(() -> callback.onResult(done));
                return;
            }
            default:
                return;
        }
    }
}
