package tasks;

import in.ralvito.staffnote.ui.chat.ChatViewModel;

/**
 * The chat's delayed sync retry (kind 2): runs only if no other retry was scheduled since, and
 * at most three times in a row.
 */
public final class DelayedTask implements Runnable {
    private static final int MAX_RETRIES = 3;

    public final int attempt;
    public final int kind;
    public final Object target;

    public DelayedTask(int attempt, int kind, Object target) {
        this.attempt = attempt;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ChatViewModel viewModel = (ChatViewModel) target;
        if (viewModel.retryAttempt != attempt || attempt >= MAX_RETRIES) {
            return;
        }
        viewModel.retryAttempt = attempt + 1;
        viewModel.sync(false);
    }
}
