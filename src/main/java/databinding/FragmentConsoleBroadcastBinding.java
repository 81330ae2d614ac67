/*
 * Inflates or binds the console broadcast screen and holds its views: an app bar and a toolbar, a
 * department field and a body field (each a TextInputLayout plus its input), a progress bar, a
 * result text and a send button. Both inflate overloads end in bind. bind looks up each required
 * id in a fixed order, starting with the app bar, and either builds the binding or throws, naming
 * the first missing id.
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import in.ralvito.staffnote.R;

/** View binding for {@code fragment_console_broadcast.xml}. */
public final class FragmentConsoleBroadcastBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextInputLayout departmentLayout;

    /**
     * departmentInput is a MaterialAutoCompleteTextView, which can offer a dropdown of choices,
     * unlike the TextInputEditText used for bodyInput.
     */
    @NonNull
    public final MaterialAutoCompleteTextView departmentInput;

    @NonNull
    public final TextInputLayout bodyLayout;

    @NonNull
    public final TextInputEditText bodyInput;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView resultText;

    @NonNull
    public final MaterialButton sendButton;

    /**
     * Stores views as given with no checks; bind verifies them before calling this.
     */
    public FragmentConsoleBroadcastBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar, @NonNull TextInputLayout departmentLayout, @NonNull MaterialAutoCompleteTextView departmentInput, @NonNull TextInputLayout bodyLayout, @NonNull TextInputEditText bodyInput, @NonNull ProgressBar progress, @NonNull TextView resultText, @NonNull MaterialButton sendButton) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.departmentLayout = departmentLayout;
        this.departmentInput = departmentInput;
        this.bodyLayout = bodyLayout;
        this.bodyInput = bodyInput;
        this.progress = progress;
        this.resultText = resultText;
        this.sendButton = sendButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentConsoleBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConsoleBroadcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that inflate returns the layout root itself. The add
        // to parent happens below only when asked, and bind gets the same root either way.
        View root = inflater.inflate(R.layout.fragment_console_broadcast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, since the constructor call casts it.
     */
    @NonNull
    public static FragmentConsoleBroadcastBinding bind(@NonNull View rootView) {
        // id is assigned before every lookup, so after a break it still names the view that was
        // not found.
        int id;
        // Labeled block: a failed lookup breaks to the error code below, and only a full pass
        // reaches the return.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.departmentLayout;
            TextInputLayout departmentLayout = ViewBindings.findChildViewById(rootView, id);
            if (departmentLayout == null) {
                break missingId;
            }
            id = R.id.departmentInput;
            MaterialAutoCompleteTextView departmentInput = ViewBindings.findChildViewById(rootView, id);
            if (departmentInput == null) {
                break missingId;
            }
            id = R.id.bodyLayout;
            TextInputLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }
            id = R.id.bodyInput;
            TextInputEditText bodyInput = ViewBindings.findChildViewById(rootView, id);
            if (bodyInput == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.resultText;
            TextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }
            id = R.id.sendButton;
            MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }
            // Reached only after all nine lookups succeed.
            return new FragmentConsoleBroadcastBinding((LinearLayout) rootView, appBar, toolbar, departmentLayout, departmentInput, bodyLayout, bodyInput, progress, resultText, sendButton);
        }
        // For example, with appBar present but departmentLayout absent, id is
        // R.id.departmentLayout here and getResourceName yields its package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The walk stops at the first gap, so only one missing view is reported per call.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
