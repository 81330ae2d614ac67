/*
 * Routes each LiveData value to the ChatViewModel according to kind. Kind 0 passes a message list
 * to onMessagesChanged. Kind 1 ignores the value and rereads the attachment policy. Any other kind
 * treats the value as outbox text, to be surfaced once.
 */
package in.ralvito.staffnote.ui.chat;

import event.Resource;

import java.util.List;

/** Observes the message feed, the session and the outbox for the chat view model. */
public final class ChatViewModelObserver implements androidx.lifecycle.Observer {
    /**
     * Any value other than 0 or 1 takes the outbox branch.
     */
    public final int kind;
    public final ChatViewModel viewModel;

    public ChatViewModelObserver(ChatViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0:
                viewModel.onMessagesChanged((List) t);
                return;
            case 1:
                viewModel.refreshAttachmentPolicy();
                return;
            default:
                {
                    String message = (String) t;
                    ChatViewModel viewModel = this.viewModel;
                    // The first value only seeds the state; later changed messages are shown once.
                    if (!viewModel.outboxMessageSeen) {
                        viewModel.outboxMessageSeen = true;
                        viewModel.lastOutboxMessage = message;
                    } else if (message != null && !message.isEmpty() && !message.equals(viewModel.lastOutboxMessage)) {
                        viewModel.lastOutboxMessage = message;
                        viewModel.eventsLive.setValue(new Resource(message));
                    } else {
                        viewModel.lastOutboxMessage = message;
                    }
                    return;
                }
        }
    }

}
