package app.callback;

import app.database.tx.TaskDispatcher;

import in.ralvito.staffnote.ui.home.HomeViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the home screen's company list (kind 23): hands the response, or the
 * failure, to the main thread as TaskDispatcher 13 / 14.
 */
public final class ThreadSpacingProvider implements Callback {
    public final int kind;
    public final Object target;

    public ThreadSpacingProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Call call, Response response) {
        ((HomeViewModel) target).mainHandler.post(new TaskDispatcher(13, this, (Object) response));
    }

    @Override
    public void onFailure(Call call, Throwable error) {
        ((HomeViewModel) target).mainHandler.post(new TaskDispatcher(14, this, (Object) error));
    }
}
