package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Detail screen in a ScrollView root with a nested empty-state binding. It holds three cards, a
 * text input with its layout, an image, five buttons, two linear progress indicators, two inner
 * LinearLayout sections plus a footer layout, and several text views.
 */
public final class DetailBinding {
    @NonNull
    public final ScrollView rootView;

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
     * Twenty-five arguments in field order. Seven are TextViews, five are MaterialButtons and
     * three are MaterialCardViews, so swapped arguments of the same type compile and point fields
     * at the wrong views.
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
}
