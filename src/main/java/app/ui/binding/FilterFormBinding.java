/*
 * Holds references to a filter form screen: an app bar and toolbar, a search field and a dropdown
 * each with its own TextInputLayout, a progress bar, a message text and a button. The constructor
 * only stores what it receives; nothing here inflates or looks up views, so all ten references
 * must come from a caller that has already found them.
 */
package app.ui.binding;

import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FilterFormBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextInputEditText searchInput;

    /**
     * Paired with searchInput by naming only; the constructor does not check that the input sits
     * inside this layout.
     */
    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final AutoCompleteTextView dropdown;

    @NonNull
    public final TextInputLayout dropdownLayout;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView message;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final MaterialToolbar toolbar;

    public FilterFormBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull TextInputEditText searchInput, @NonNull TextInputLayout inputLayout,
            @NonNull AutoCompleteTextView dropdown, @NonNull TextInputLayout dropdownLayout,
            @NonNull ProgressBar progress, @NonNull TextView message, @NonNull MaterialButton button,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.searchInput = searchInput;
        this.inputLayout = inputLayout;
        this.dropdown = dropdown;
        this.dropdownLayout = dropdownLayout;
        this.progress = progress;
        this.message = message;
        this.button = button;
        this.toolbar = toolbar;
    }
}
