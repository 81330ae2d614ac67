/*
 * Inflates or binds the change-password screen and holds its views: a toolbar, three text input
 * layouts each paired with an edit text, a progress bar and a save button. Both inflate overloads
 * end in bind, which looks up every required id under the root in order. bind either builds the
 * binding or throws, naming the first missing id. The constructor only stores views, so bind is
 * where the layout is checked.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import in.ralvito.staffnote.R;

/** View binding for {@code fragment_change_password.xml}. */
public final class ChangePasswordBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextInputLayout currentLayout;

    @NonNull
    public final TextInputEditText currentInput;

    @NonNull
    public final TextInputLayout newLayout;

    @NonNull
    public final TextInputEditText newInput;

    @NonNull
    public final TextInputLayout confirmLayout;

    @NonNull
    public final TextInputEditText confirmInput;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final MaterialButton saveButton;

    public ChangePasswordBinding(@NonNull LinearLayout root, @NonNull MaterialToolbar toolbar, @NonNull TextInputLayout currentLayout, @NonNull TextInputEditText currentInput, @NonNull TextInputLayout newLayout, @NonNull TextInputEditText newInput, @NonNull TextInputLayout confirmLayout, @NonNull TextInputEditText confirmInput, @NonNull ProgressBar progress, @NonNull MaterialButton saveButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.currentLayout = currentLayout;
        this.currentInput = currentInput;
        this.newLayout = newLayout;
        this.newInput = newInput;
        this.confirmLayout = confirmLayout;
        this.confirmInput = confirmInput;
        this.progress = progress;
        this.saveButton = saveButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that inflate returns the layout's own root rather
        // than the parent. The root is added by hand below when asked, and bind gets the layout
        // root either way.
        View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, since the constructor call casts it.
     */
    @NonNull
    public static ChangePasswordBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.currentLayout;
            // Layouts and their inputs are looked up as separate ids; bind does not check how they
            // are nested.
            TextInputLayout currentLayout = ViewBindings.findChildViewById(rootView, id);
            if (currentLayout == null) {
                break missingId;
            }
            id = R.id.currentInput;
            TextInputEditText currentInput = ViewBindings.findChildViewById(rootView, id);
            if (currentInput == null) {
                break missingId;
            }
            id = R.id.newLayout;
            TextInputLayout newLayout = ViewBindings.findChildViewById(rootView, id);
            if (newLayout == null) {
                break missingId;
            }
            id = R.id.newInput;
            TextInputEditText newInput = ViewBindings.findChildViewById(rootView, id);
            if (newInput == null) {
                break missingId;
            }
            id = R.id.confirmLayout;
            TextInputLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmLayout == null) {
                break missingId;
            }
            id = R.id.confirmInput;
            TextInputEditText confirmInput = ViewBindings.findChildViewById(rootView, id);
            if (confirmInput == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.saveButton;
            MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            // Reached only after all nine lookups succeed; the arguments follow the constructor's
            // order.
            return new ChangePasswordBinding((LinearLayout) rootView, toolbar, currentLayout, currentInput, newLayout, newInput, confirmLayout, confirmInput, progress, saveButton);
        }
        // For example, if currentInput is absent, id is R.id.currentInput here and getResourceName
        // gives its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is reported, since the walk stops there.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
