package in.ralvito.staffnote.ui.chat;

import android.view.View;

import app.support.ServiceHolder;

/** Click actions of snackbars; {@code kind} selects the body. */
public final class SnackbarAction implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SnackbarAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Kind 1: "Open" on the "Saved to" snackbar reopens the saved file.
            default:
                ((AttachmentSaver) target).openExisting((ServiceHolder) argument);
                return;
        }
    }
}
