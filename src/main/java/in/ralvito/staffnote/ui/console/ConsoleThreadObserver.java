/*
 * Routes each value from an observed LiveData to one of ten static handlers on
 * ConsoleThreadFragment, so one class serves every stream of the thread screen. Each stream needs
 * its own instance with its own kind.
 */
package in.ralvito.staffnote.ui.console;

import androidx.lifecycle.Observer;

import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDetailDto;

import java.util.List;

import event.Resource;

/**
 * Forwards each LiveData update of the thread screen to the matching
 * {@link ConsoleThreadFragment} handler, chosen by {@code kind}.
 */
public final class ConsoleThreadObserver implements Observer {

    /**
     * Fixed at construction. Values 0 to 8 pick a specific handler, and any other value, including
     * a negative one, goes to the download handler.
     */
    public final int kind;
    public final ConsoleThreadFragment fragment;

    public ConsoleThreadObserver(ConsoleThreadFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Each cast must match the value type of the stream chosen by kind; a mismatch throws
        // ClassCastException before the handler runs.
        switch (kind) {
            case 0:
                ConsoleThreadFragment.onThreadChanged(fragment, (ConsoleThreadDetailDto) value);
                return;
            case 1:
                ConsoleThreadFragment.onMessagesChanged(fragment, (List) value);
                return;
            case 2:
                ConsoleThreadFragment.onLoadingChanged(fragment, (Boolean) value);
                return;
            case 3:
                ConsoleThreadFragment.onSendingChanged(fragment, (Boolean) value);
                return;
            case 4:
                ConsoleThreadFragment.onUploadingChanged(fragment, (Boolean) value);
                return;
            case 5:
                ConsoleThreadFragment.onEmptyChanged(fragment, (Boolean) value);
                return;
            case 6:
                ConsoleThreadFragment.onErrorEvent(fragment, (Resource) value);
                return;
            case 7:
                ConsoleThreadFragment.onToastEvent(fragment, (Resource) value);
                return;
            case 8:
                ConsoleThreadFragment.onSentEvent(fragment, (Resource) value);
                return;
            default:
                ConsoleThreadFragment.onDownloadEvent(fragment, (Resource) value);
                return;
        }
    }
}
