/*
 * Collects the views of a detail form screen under a ScrollView root: an included empty-state
 * block, cards, a text input, option buttons, progress bars, a footer and an extra section. Only
 * bind looks views up; the public constructor stores whatever it is given without checks. bind
 * walks the ids in the same order as the fields, wraps the empty-state view in
 * include.EmptyStateBinding, and on the first missing id throws a NullPointerException naming that
 * id's resource entry rather than returning a partial holder.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DetailBinding {
    @NonNull
    public final ScrollView rootView;

    /**
     * Built by passing the included view to include.EmptyStateBinding.bind, so this field is a
     * binding rather than a View.
     */
    @NonNull
    public final include.EmptyStateBinding emptyState;

    @NonNull
    public final MaterialCardView cardOne;

    @NonNull
    public final MaterialCardView cardTwo;

    @NonNull
    public final MaterialCardView cardThree;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final TextView title;

    /**
     * Found by its own id, independent of inputLayout; both must exist for bind to succeed.
     */
    @NonNull
    public final TextInputEditText input;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView label;

    @NonNull
    public final LinearLayout section;

    @NonNull
    public final MaterialButton optionOne;

    @NonNull
    public final MaterialButton optionTwo;

    @NonNull
    public final MaterialButton optionThree;

    @NonNull
    public final LinearProgressIndicator progressOne;

    @NonNull
    public final LinearProgressIndicator progressTwo;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final TextView footerTitle;

    @NonNull
    public final MaterialButton footerButton;

    @NonNull
    public final TextView footerLabel;

    @NonNull
    public final LinearLayout extraSection;

    @NonNull
    public final TextView extraTitle;

    @NonNull
    public final TextView extraSubtitle;

    @NonNull
    public final TextView extraValue;

    /**
     * Public and unchecked: callers who build a DetailBinding directly rather than through bind
     * must supply every view themselves, and nothing verifies they belong to one layout.
     */
    public DetailBinding(@NonNull ScrollView rootView, @NonNull include.EmptyStateBinding emptyState,
            @NonNull MaterialCardView cardOne, @NonNull MaterialCardView cardTwo,
            @NonNull MaterialCardView cardThree, @NonNull MaterialButton saveButton,
            @NonNull TextView title, @NonNull TextInputEditText input, @NonNull TextInputLayout inputLayout,
            @NonNull ImageView image, @NonNull TextView label, @NonNull LinearLayout section,
            @NonNull MaterialButton optionOne, @NonNull MaterialButton optionTwo,
            @NonNull MaterialButton optionThree, @NonNull LinearProgressIndicator progressOne,
            @NonNull LinearProgressIndicator progressTwo, @NonNull LinearLayout footer,
            @NonNull TextView footerTitle, @NonNull MaterialButton footerButton,
            @NonNull TextView footerLabel, @NonNull LinearLayout extraSection,
            @NonNull TextView extraTitle, @NonNull TextView extraSubtitle, @NonNull TextView extraValue) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.saveButton = saveButton;
        this.title = title;
        this.input = input;
        this.inputLayout = inputLayout;
        this.image = image;
        this.label = label;
        this.section = section;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.progressOne = progressOne;
        this.progressTwo = progressTwo;
        this.footer = footer;
        this.footerTitle = footerTitle;
        this.footerButton = footerButton;
        this.footerLabel = footerLabel;
        this.extraSection = extraSection;
        this.extraTitle = extraTitle;
        this.extraSubtitle = extraSubtitle;
        this.extraValue = extraValue;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /** Binds layout/fragment_role_picker.xml. */
    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        // id tracks the id under lookup so that, after a break out of missingId, the code below
        // can name it; if optionTwo is absent, id is left at R.id.optionTwo and the message names
        // optionTwo.
        int id;
        missingId: {
            // Lookups run in field order, not alphabetical order, so with several views missing,
            // the first one in this sequence is the one reported.
            id = in.ralvito.staffnote.R.id.emptyState;
            // The included block is only checked for presence as a View before being handed to
            // include.EmptyStateBinding.bind.
            View emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }
            include.EmptyStateBinding binding_emptyState = include.EmptyStateBinding.bind(emptyState);

            id = in.ralvito.staffnote.R.id.cardOne;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when none carries the id; its generic return type means a view of the wrong
            // class fails with ClassCastException on this assignment.
            MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
            if (cardOne == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.cardTwo;
            MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
            if (cardTwo == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.cardThree;
            MaterialCardView cardThree = ViewBindings.findChildViewById(rootView, id);
            if (cardThree == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.saveButton;
            MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.input;
            TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.section;
            LinearLayout section = ViewBindings.findChildViewById(rootView, id);
            if (section == null) {
                break missingId;
            }

            // The three option buttons are independent required lookups; a layout with only two
            // options fails at optionThree.
            id = in.ralvito.staffnote.R.id.optionOne;
            MaterialButton optionOne = ViewBindings.findChildViewById(rootView, id);
            if (optionOne == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.optionTwo;
            MaterialButton optionTwo = ViewBindings.findChildViewById(rootView, id);
            if (optionTwo == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.optionThree;
            MaterialButton optionThree = ViewBindings.findChildViewById(rootView, id);
            if (optionThree == null) {
                break missingId;
            }

            // Both progress indicators are required; removing either one from the layout makes
            // bind throw.
            id = in.ralvito.staffnote.R.id.progressOne;
            LinearProgressIndicator progressOne = ViewBindings.findChildViewById(rootView, id);
            if (progressOne == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.progressTwo;
            LinearProgressIndicator progressTwo = ViewBindings.findChildViewById(rootView, id);
            if (progressTwo == null) {
                break missingId;
            }

            // The footer container and its title, button and label are each looked up from the
            // scroll root, not from footer, so they only need to be descendants of the root.
            id = in.ralvito.staffnote.R.id.footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.footerTitle;
            TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
            if (footerTitle == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.footerButton;
            MaterialButton footerButton = ViewBindings.findChildViewById(rootView, id);
            if (footerButton == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.footerLabel;
            TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
            if (footerLabel == null) {
                break missingId;
            }

            // As with the footer, the extra section's three texts are searched from the root, so
            // they need not sit inside extraSection for bind to succeed.
            id = in.ralvito.staffnote.R.id.extraSection;
            LinearLayout extraSection = ViewBindings.findChildViewById(rootView, id);
            if (extraSection == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.extraTitle;
            TextView extraTitle = ViewBindings.findChildViewById(rootView, id);
            if (extraTitle == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.extraSubtitle;
            TextView extraSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (extraSubtitle == null) {
                break missingId;
            }

            id = in.ralvito.staffnote.R.id.extraValue;
            TextView extraValue = ViewBindings.findChildViewById(rootView, id);
            if (extraValue == null) {
                break missingId;
            }

            // The root is cast to ScrollView last; a different root type throws ClassCastException
            // only after all twenty-four child lookups succeed.
            return new DetailBinding((ScrollView) rootView, binding_emptyState, cardOne, cardTwo, cardThree, saveButton, title, input, inputLayout, image, label, section, optionOne, optionTwo, optionThree, progressOne, progressTwo, footer, footerTitle, footerButton, footerLabel, extraSection, extraTitle, extraSubtitle, extraValue);
        }
        // Reached only by a break; the resource name has the form package:id/entry, so the message
        // ends with the missing view's id entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
