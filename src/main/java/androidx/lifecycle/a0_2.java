package androidx.lifecycle;

import in.ralvito.staffnote.ui.chat.ChatViewModel;
import in.ralvito.staffnote.ui.console.ConsoleEmployeesViewModel;
import in.ralvito.staffnote.ui.console.ConsoleThreadViewModel;
import in.ralvito.staffnote.ui.home.HomeViewModel;

/** The app's merged Runnable lambdas (not a library class): {@code kind} picks the body. */
public final class a0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public a0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // vms
            case 6: {
                // Chat poll: sync quietly, then poll again in 10 s.
                ChatViewModel viewModel = (ChatViewModel) target;
                viewModel.sync(false);
                viewModel.mainHandler.postDelayed(this, 10000L);
                return;
            }
            case 7: {
                // Console thread poll: load newer messages, then poll again in 10 s.
                ConsoleThreadViewModel viewModel = (ConsoleThreadViewModel) target;
                viewModel.loadNewerMessages();
                viewModel.uiHandler.postDelayed(this, 10000L);
                return;
            }
            case 8:
                ((ConsoleEmployeesViewModel) target).reload();
                return;
            case 9: {
                // Home auto-refresh: allow a new fetch and start it.
                HomeViewModel viewModel = (HomeViewModel) target;
                viewModel.refreshRequested = false;
                viewModel.fetchInitialData();
                return;
            }
            default:
                return;
        }
    }
}
