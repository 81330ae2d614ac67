/*
 * Receives an ApiResult for ConsoleThreadViewModel and posts a ThreadViewModelTask with a matching
 * action code through the view model's executors. The result is applied wherever executors.post
 * runs tasks, not on the delivering thread. ConsoleThreadViewModel uses code 0 for older-message
 * loads and 2 for mark-read.
 */
package in.ralvito.staffnote.ui.console;

public final class ConsoleViewModelResultCallback implements app.common.ResultCallback {

    public final int action;

    public final ConsoleThreadViewModel viewModel;

    public ConsoleViewModelResultCallback(ConsoleThreadViewModel consoleThreadViewModel, int i) {
        this.action = i;
        this.viewModel = consoleThreadViewModel;
    }

    @Override
    public final void onResult(app.common.ApiResult apiResult) {
        // Codes 0 and 1 pass through unchanged; every other value is posted as 2.
        switch (this.action) {
            case 0: {
                ConsoleThreadViewModel consoleThreadViewModel = this.viewModel;
                consoleThreadViewModel.executors.post(new ThreadViewModelTask(consoleThreadViewModel, apiResult, 0));
                return;
            }
            case 1: {
                ConsoleThreadViewModel consoleThreadViewModel = this.viewModel;
                consoleThreadViewModel.executors.post(new ThreadViewModelTask(consoleThreadViewModel, apiResult, 1));
                return;
            }
            default: {
                ConsoleThreadViewModel consoleThreadViewModel = this.viewModel;
                consoleThreadViewModel.executors.post(new ThreadViewModelTask(consoleThreadViewModel, apiResult, 2));
                return;
            }
        }
    }
}
