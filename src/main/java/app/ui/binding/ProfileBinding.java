package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Profile screen holding an app bar, toolbar, swipe refresh and three cards. It also holds five
 * IconRowBinding rows, the avatar and several text views, and a logout button. Each row binding
 * keeps its own LinearLayout root.
 */
public final class ProfileBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView title;

    @NonNull
    public final MaterialCardView summaryCard;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView email;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView role;

    @NonNull
    public final MaterialCardView detailsCard;

    @NonNull
    public final LinearLayout detailsRow;

    @NonNull
    public final TextView detailsTitle;

    @NonNull
    public final IconRowBinding rowOne;

    @NonNull
    public final IconRowBinding rowTwo;

    @NonNull
    public final IconRowBinding rowThree;

    @NonNull
    public final TextView sectionTitle;

    @NonNull
    public final IconRowBinding rowFour;

    @NonNull
    public final TextView sectionSubtitle;

    @NonNull
    public final IconRowBinding rowFive;

    @NonNull
    public final MaterialButton logoutButton;

    @NonNull
    public final TextView footerTitle;

    @NonNull
    public final TextView footerSubtitle;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialCardView footerCard;

    @NonNull
    public final TextView badge;

    @NonNull
    public final TextView caption;

    /**
     * Twenty-seven arguments in field order. Twelve are TextViews, five are IconRowBindings and
     * three are MaterialCardViews, so a swapped pair of the same type compiles and binds the wrong
     * view. rowFour and rowFive sit between section texts rather than after rowThree.
     */
    public ProfileBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull TextView title, @NonNull MaterialCardView summaryCard, @NonNull TextView name,
            @NonNull TextView email, @NonNull ShapeableImageView avatar, @NonNull TextView status,
            @NonNull TextView role, @NonNull MaterialCardView detailsCard, @NonNull LinearLayout detailsRow,
            @NonNull TextView detailsTitle, @NonNull IconRowBinding rowOne, @NonNull IconRowBinding rowTwo,
            @NonNull IconRowBinding rowThree, @NonNull TextView sectionTitle, @NonNull IconRowBinding rowFour,
            @NonNull TextView sectionSubtitle, @NonNull IconRowBinding rowFive,
            @NonNull MaterialButton logoutButton, @NonNull TextView footerTitle,
            @NonNull TextView footerSubtitle, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull MaterialToolbar toolbar, @NonNull MaterialCardView footerCard,
            @NonNull TextView badge, @NonNull TextView caption) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.title = title;
        this.summaryCard = summaryCard;
        this.name = name;
        this.email = email;
        this.avatar = avatar;
        this.status = status;
        this.role = role;
        this.detailsCard = detailsCard;
        this.detailsRow = detailsRow;
        this.detailsTitle = detailsTitle;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.sectionTitle = sectionTitle;
        this.rowFour = rowFour;
        this.sectionSubtitle = sectionSubtitle;
        this.rowFive = rowFive;
        this.logoutButton = logoutButton;
        this.footerTitle = footerTitle;
        this.footerSubtitle = footerSubtitle;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.footerCard = footerCard;
        this.badge = badge;
        this.caption = caption;
    }
}
