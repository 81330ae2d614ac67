/*
 * Looks up the settings screen's views under a LinearLayout root and holds them, with included
 * rows wrapped in ChevronRowBinding. bind walks the required ids in a fixed order and turns each
 * included row into its own binding as soon as that row is found. It then either builds the whole
 * binding at once or throws when the first id is absent. The constructor and getRoot only store
 * and return views, so bind is the one place where the layout is checked.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ChevronRowBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import in.ralvito.staffnote.R;

/** View binding for {@code fragment_settings.xml}. */
public final class SettingsFragmentBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialSwitch notificationsSwitch;

    @NonNull
    public final TextView notificationsHint;

    @NonNull
    public final MaterialButton openSystemSettingsButton;

    /**
     * Each ChevronRowBinding field wraps an included row view, so that row's own children are
     * reached through it rather than from this class.
     */
    @NonNull
    public final ChevronRowBinding themeRow;

    @NonNull
    public final MaterialSwitch biometricSwitch;

    @NonNull
    public final ChevronRowBinding downloadsRow;

    @NonNull
    public final ChevronRowBinding changePasswordRow;

    @NonNull
    public final ChevronRowBinding logoutRow;

    @NonNull
    public final ChevronRowBinding deleteAccountRow;

    @NonNull
    public final ChevronRowBinding privacyRow;

    @NonNull
    public final ChevronRowBinding termsRow;

    @NonNull
    public final TextView versionText;

    /**
     * Stores views as given with no checks; bind is the path that verifies them before calling
     * this.
     */
    public SettingsFragmentBinding(@NonNull LinearLayout root, @NonNull MaterialToolbar toolbar, @NonNull MaterialSwitch notificationsSwitch, @NonNull TextView notificationsHint, @NonNull MaterialButton openSystemSettingsButton, @NonNull ChevronRowBinding themeRow, @NonNull MaterialSwitch biometricSwitch, @NonNull ChevronRowBinding downloadsRow, @NonNull ChevronRowBinding changePasswordRow, @NonNull ChevronRowBinding logoutRow, @NonNull ChevronRowBinding deleteAccountRow, @NonNull ChevronRowBinding privacyRow, @NonNull ChevronRowBinding termsRow, @NonNull TextView versionText) {
        this.root = root;
        this.toolbar = toolbar;
        this.notificationsSwitch = notificationsSwitch;
        this.notificationsHint = notificationsHint;
        this.openSystemSettingsButton = openSystemSettingsButton;
        this.themeRow = themeRow;
        this.biometricSwitch = biometricSwitch;
        this.downloadsRow = downloadsRow;
        this.changePasswordRow = changePasswordRow;
        this.logoutRow = logoutRow;
        this.deleteAccountRow = deleteAccountRow;
        this.privacyRow = privacyRow;
        this.termsRow = termsRow;
        this.versionText = versionText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Needs rootView to be a LinearLayout, since the final step casts it; any other root type
     * throws ClassCastException, and only after every lookup has succeeded.
     */
    @NonNull
    public static SettingsFragmentBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so when the block is left by break it still names the
        // view that was not found.
        int id;
        // Labeled block: a failed lookup breaks out to the error code below, and only a full pass
        // reaches the return.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.notificationsSwitch;
            MaterialSwitch notificationsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (notificationsSwitch == null) {
                break missingId;
            }
            id = R.id.notificationsHint;
            TextView notificationsHint = ViewBindings.findChildViewById(rootView, id);
            if (notificationsHint == null) {
                break missingId;
            }
            id = R.id.openSystemSettingsButton;
            MaterialButton openSystemSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (openSystemSettingsButton == null) {
                break missingId;
            }
            id = R.id.themeRow;
            // Included rows are fetched as plain Views, since only the row itself carries this id,
            // and are then passed to ChevronRowBinding.bind to get a binding for the row.
            View themeRowView = ViewBindings.findChildViewById(rootView, id);
            if (themeRowView == null) {
                break missingId;
            }
            // The row is bound right after it is found and before the next id is searched, so a
            // throw from ChevronRowBinding.bind stops the walk at this row.
            ChevronRowBinding themeRow = ChevronRowBinding.bind(themeRowView);
            id = R.id.biometricSwitch;
            MaterialSwitch biometricSwitch = ViewBindings.findChildViewById(rootView, id);
            if (biometricSwitch == null) {
                break missingId;
            }
            id = R.id.downloadsRow;
            View downloadsRowView = ViewBindings.findChildViewById(rootView, id);
            if (downloadsRowView == null) {
                break missingId;
            }
            ChevronRowBinding downloadsRow = ChevronRowBinding.bind(downloadsRowView);
            id = R.id.changePasswordRow;
            View changePasswordRowView = ViewBindings.findChildViewById(rootView, id);
            if (changePasswordRowView == null) {
                break missingId;
            }
            ChevronRowBinding changePasswordRow = ChevronRowBinding.bind(changePasswordRowView);
            id = R.id.logoutRow;
            View logoutRowView = ViewBindings.findChildViewById(rootView, id);
            if (logoutRowView == null) {
                break missingId;
            }
            ChevronRowBinding logoutRow = ChevronRowBinding.bind(logoutRowView);
            id = R.id.deleteAccountRow;
            View deleteAccountRowView = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountRowView == null) {
                break missingId;
            }
            ChevronRowBinding deleteAccountRow = ChevronRowBinding.bind(deleteAccountRowView);
            id = R.id.privacyRow;
            View privacyRowView = ViewBindings.findChildViewById(rootView, id);
            if (privacyRowView == null) {
                break missingId;
            }
            ChevronRowBinding privacyRow = ChevronRowBinding.bind(privacyRowView);
            id = R.id.termsRow;
            View termsRowView = ViewBindings.findChildViewById(rootView, id);
            if (termsRowView == null) {
                break missingId;
            }
            ChevronRowBinding termsRow = ChevronRowBinding.bind(termsRowView);
            id = R.id.versionText;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }
            // Reached only when all thirteen lookups found a view; the arguments follow the
            // constructor's parameter order.
            return new SettingsFragmentBinding((LinearLayout) rootView, toolbar, notificationsSwitch, notificationsHint, openSystemSettingsButton, themeRow, biometricSwitch, downloadsRow, changePasswordRow, logoutRow, deleteAccountRow, privacyRow, termsRow, versionText);
        }
        // getResourceName turns the int id into its package:type/entry name. For example, if the
        // toolbar is found but notificationsSwitch is not, id is R.id.notificationsSwitch here and
        // the message ends with that entry's full name.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is reported, because the walk stops at the first failed
        // lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
