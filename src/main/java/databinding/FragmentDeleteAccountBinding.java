/*
 * Holds typed references to the views of the delete-account layout, so callers avoid repeated
 * lookups. A caller either passes a LayoutInflater to inflate, which inflates
 * R.layout.fragment_delete_account and hands the new root to bind, or passes an existing root
 * straight to bind. bind looks up each required child by id in a fixed order. It either builds the
 * binding with all twelve children or throws on the first one it cannot find. Once built, the
 * fields never change, and getRoot returns the LinearLayout that the lookups searched under.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import in.ralvito.staffnote.R;

/** View binding for {@code fragment_delete_account.xml}. */
public final class FragmentDeleteAccountBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView webNote;

    @NonNull
    public final TextInputEditText reasonInput;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final TextInputEditText passwordInput;

    @NonNull
    public final LinearLayout codeRow;

    @NonNull
    public final TextInputLayout codeLayout;

    @NonNull
    public final TextInputEditText codeInput;

    @NonNull
    public final MaterialButton sendCodeButton;

    @NonNull
    public final TextView confirmNote;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final MaterialButton deleteButton;

    public FragmentDeleteAccountBinding(@NonNull LinearLayout root, @NonNull MaterialToolbar toolbar, @NonNull TextView webNote, @NonNull TextInputEditText reasonInput, @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText passwordInput, @NonNull LinearLayout codeRow, @NonNull TextInputLayout codeLayout, @NonNull TextInputEditText codeInput, @NonNull MaterialButton sendCodeButton, @NonNull TextView confirmNote, @NonNull ProgressBar progress, @NonNull MaterialButton deleteButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.webNote = webNote;
        this.reasonInput = reasonInput;
        this.passwordLayout = passwordLayout;
        this.passwordInput = passwordInput;
        this.codeRow = codeRow;
        this.codeLayout = codeLayout;
        this.codeInput = codeInput;
        this.sendCodeButton = sendCodeButton;
        this.confirmNote = confirmNote;
        this.progress = progress;
        this.deleteButton = deleteButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attach, so the returned View is the layout root rather than the
        // parent; when attachment is asked for, addView does it afterwards. With attachToParent
        // true and a null parent, addView fails with a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.webNote;
            TextView webNote = ViewBindings.findChildViewById(rootView, id);
            if (webNote == null) {
                break missingId;
            }
            id = R.id.reasonInput;
            TextInputEditText reasonInput = ViewBindings.findChildViewById(rootView, id);
            if (reasonInput == null) {
                break missingId;
            }
            id = R.id.passwordLayout;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }
            id = R.id.passwordInput;
            TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }
            id = R.id.codeRow;
            LinearLayout codeRow = ViewBindings.findChildViewById(rootView, id);
            if (codeRow == null) {
                break missingId;
            }
            id = R.id.codeLayout;
            TextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
            if (codeLayout == null) {
                break missingId;
            }
            id = R.id.codeInput;
            TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }
            id = R.id.sendCodeButton;
            MaterialButton sendCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (sendCodeButton == null) {
                break missingId;
            }
            id = R.id.confirmNote;
            TextView confirmNote = ViewBindings.findChildViewById(rootView, id);
            if (confirmNote == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.deleteButton;
            MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            // Reached only when all twelve lookups returned non-null, so no field of the result is
            // null. The root is cast without a check, so a root of another type fails here with a
            // ClassCastException.
            return new FragmentDeleteAccountBinding((LinearLayout) rootView, toolbar, webNote, reasonInput, passwordLayout, passwordInput, codeRow, codeLayout, codeInput, sendCodeButton, confirmNote, progress, deleteButton);
        }
        // getResourceName turns the failing int id into its package:type/entry form. A missing
        // delete button therefore yields a message ending in id/deleteButton rather than a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
