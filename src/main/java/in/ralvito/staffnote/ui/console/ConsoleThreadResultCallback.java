/*
 * Receives an ApiResult for ConsoleComposeViewModel and posts a ConsoleLoadResultRunnable through
 * the view model's appExecutors, so LiveData is updated wherever post runs tasks, not on the
 * delivering thread. Action 0 selects the department-load handling; any other code selects the
 * send handling.
 */
package in.ralvito.staffnote.ui.console;

public final class ConsoleThreadResultCallback implements app.common.ResultCallback {

    public final int action;

    public final ConsoleComposeViewModel viewModel;

    public ConsoleThreadResultCallback(ConsoleComposeViewModel consoleDepartmentViewModel, int i) {
        this.action = i;
        this.viewModel = consoleDepartmentViewModel;
    }

    @Override
    public final void onResult(app.common.ApiResult apiResult) {
        switch (this.action) {
            case 0: {
                ConsoleComposeViewModel consoleDepartmentViewModel = this.viewModel;
                consoleDepartmentViewModel.appExecutors.post(new ConsoleLoadResultRunnable(consoleDepartmentViewModel, apiResult, 0));
                return;
            }
            default: {
                ConsoleComposeViewModel consoleDepartmentViewModel2 = this.viewModel;
                consoleDepartmentViewModel2.appExecutors.post(new ConsoleLoadResultRunnable(consoleDepartmentViewModel2, apiResult, 1));
                return;
            }
        }
    }
}
