/*
 * Runnable that hands a stored ApiResult to a ResultCallback when run, so a result produced on one
 * thread can be delivered by whatever executor runs this task.
 */
package in.ralvito.staffnote.ui.console;

public final class ConsoleResultDispatchRunnable implements Runnable {

    public final int action;

    public final app.common.ResultCallback callback;

    public final app.common.ApiResult result;

    public ConsoleResultDispatchRunnable(app.common.ResultCallback resultCallback, app.common.ApiResult apiResult, int i) {
        this.action = i;
        this.callback = resultCallback;
        this.result = apiResult;
    }

    @Override
    public final void run() {
        // Both branches make the same onResult call, so the action value does not change the
        // outcome.
        switch (this.action) {
            case 0:
                this.callback.onResult(this.result);
                return;
            default:
                this.callback.onResult(this.result);
                return;
        }
    }
}
