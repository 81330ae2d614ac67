package in.ralvito.staffnote.ui.console;

/**
 * Moves a department view model result onto the main thread. Action 0 is handled as the department
 * load and any other value as the send result by ConsoleLoadResultRunnable.
 */
public final class ConsoleThreadResultCallback implements async.ResultCallback {

    public final int action;

    public final ConsoleDepartmentViewModel viewModel;

    public ConsoleThreadResultCallback(ConsoleDepartmentViewModel consoleDepartmentViewModel, int i) {
        this.action = i;
        this.viewModel = consoleDepartmentViewModel;
    }

    @Override
    public final void onResult(async.ApiResult apiResult) {
        switch (this.action) {
            case 0: {
                ConsoleDepartmentViewModel consoleDepartmentViewModel = this.viewModel;
                consoleDepartmentViewModel.appExecutors.runOnMain(new ConsoleLoadResultRunnable(consoleDepartmentViewModel, apiResult, 0));
                return;
            }
            default: {
                ConsoleDepartmentViewModel consoleDepartmentViewModel2 = this.viewModel;
                consoleDepartmentViewModel2.appExecutors.runOnMain(new ConsoleLoadResultRunnable(consoleDepartmentViewModel2, apiResult, 1));
                return;
            }
        }
    }
}
