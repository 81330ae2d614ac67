package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Dashboard with six KPI card bindings, four standalone value texts, a ProgressBar, a
 * LinearProgressIndicator and swipe refresh. KpiCardBinding keeps no card root, so the card views
 * themselves cannot be reached from here. The constructor takes seventeen arguments in field
 * order. Swapping two of the same type, such as two cards or two value texts, still compiles.
 */
public final class DashboardBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final KpiCardBinding cardOne;

    @NonNull
    public final KpiCardBinding cardTwo;

    @NonNull
    public final KpiCardBinding cardThree;

    @NonNull
    public final KpiCardBinding cardFour;

    @NonNull
    public final KpiCardBinding cardFive;

    @NonNull
    public final KpiCardBinding cardSix;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearProgressIndicator linearProgress;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueTwo;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final TextView valueFour;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final MaterialToolbar toolbar;

    public DashboardBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull TextView subtitle, @NonNull KpiCardBinding cardOne, @NonNull KpiCardBinding cardTwo,
            @NonNull KpiCardBinding cardThree, @NonNull KpiCardBinding cardFour,
            @NonNull KpiCardBinding cardFive, @NonNull KpiCardBinding cardSix,
            @NonNull ProgressBar progress, @NonNull LinearProgressIndicator linearProgress,
            @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull TextView valueThree,
            @NonNull TextView valueFour, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.subtitle = subtitle;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.cardFive = cardFive;
        this.cardSix = cardSix;
        this.progress = progress;
        this.linearProgress = linearProgress;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }
}
