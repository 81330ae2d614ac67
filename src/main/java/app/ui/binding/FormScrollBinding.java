/*
 * Holds one text input, its TextInputLayout and a submit button under a scroll root. The
 * constructor only stores the four references it receives, checking neither nullness nor that the
 * views share one layout.
 */
package app.ui.binding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormScrollBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final TextInputEditText input;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final MaterialButton submitButton;

    public FormScrollBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText input,
            @NonNull TextInputLayout inputLayout, @NonNull MaterialButton submitButton) {
        this.rootView = rootView;
        this.input = input;
        this.inputLayout = inputLayout;
        this.submitButton = submitButton;
    }
}
