/*
 * Clears the error shown on a TextInputLayout as the user types into its field. Only onTextChanged
 * acts; the before and after callbacks do nothing.
 */
package in.ralvito.staffnote.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error of the watched TextInputLayout whenever its text changes.
 */
public final class ChangePasswordTextWatcher implements TextWatcher {

    public final int selector;
    public final TextInputLayout layout;

    /**
     * The layout must be non-null, because onTextChanged calls it without a check.
     */
    public ChangePasswordTextWatcher(TextInputLayout layout, int selector) {
        this.selector = selector;
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every selector value, including values above 2 and negative ones, ends in
        // setError(null), so the selector does not change the behaviour.
        switch (selector) {
            case 0:
                // Passing null removes the error text from the layout.
                layout.setError(null);
                break;
            case 1:
                layout.setError(null);
                break;
            case 2:
                layout.setError(null);
                break;
            default:
                layout.setError(null);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void onCharsBefore(int start, int count, int after, CharSequence cs) {
    }

    private void onEditableBefore(Editable e) {
    }

    private void onCharsChanged(int start, int before, int count, CharSequence cs) {
    }

    private void onEditableAfter(Editable e) {
    }
}
