package in.ralvito.staffnote;

import app.database.tx.TaskRunner;

/** The app's poll, timeout and refresh runnables; {@code kind} picks the body. */
public final class RefreshTask implements Runnable {
    public final int kind;
    public final Object target;

    public RefreshTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                // OtpViewModel's poll tick: asks for the delivery status and queues the next tick.
                in.ralvito.staffnote.ui.auth.OtpViewModel vm = (in.ralvito.staffnote.ui.auth.OtpViewModel) target;
                vm.startPolling();
                vm.schedulePoll();
                return;
            }
            case 6: {
                // Chat poll: sync quietly, then poll again in 10 s.
                in.ralvito.staffnote.ui.chat.ChatViewModel viewModel = (in.ralvito.staffnote.ui.chat.ChatViewModel) target;
                viewModel.sync(false);
                viewModel.mainHandler.postDelayed(this, 10000L);
                return;
            }
            case 7: {
                // Console thread poll: load newer messages, then poll again in 10 s.
                in.ralvito.staffnote.ui.console.ConsoleThreadViewModel viewModel = (in.ralvito.staffnote.ui.console.ConsoleThreadViewModel) target;
                viewModel.loadNewerMessages();
                viewModel.uiHandler.postDelayed(this, 10000L);
                return;
            }
            case 8:
                ((in.ralvito.staffnote.ui.console.ConsoleEmployeesViewModel) target).reload();
                return;
            case 9: {
                // Home auto-refresh: allow a new fetch and start it.
                in.ralvito.staffnote.ui.home.HomeViewModel viewModel = (in.ralvito.staffnote.ui.home.HomeViewModel) target;
                viewModel.refreshRequested = false;
                viewModel.fetchInitialData();
                return;
            }
            case 10:
                // StaffNoteApp: the new-message check, off the main thread.
                new Thread(new TaskRunner(25, this)).start();
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
