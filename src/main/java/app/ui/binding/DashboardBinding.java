/*
 * Binds the fragment_console_dashboard layout: an app bar and toolbar, a swipe-to-refresh
 * container, two progress indicators, a subtitle, four value texts and six KPI cards. inflate
 * creates the view tree and hands it to bind, which finds each required child by id, wraps each
 * card view in its own KpiCardBinding, and returns one holder of final fields. A missing required
 * view stops binding with a NullPointerException that names the view's resource entry, so a layout
 * change that drops or renames an id fails at the first bind instead of later at use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import in.ralvito.staffnote.R;

/** View binding of layout fragment_console_dashboard. */
public final class DashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Each card field is a KpiCardBinding built from the card view, not the card view itself; its
   * icon, label and value are looked up inside that card, so all six cards can reuse the same
   * child ids.
   */
  @NonNull
  public final KpiCardBinding cardFive;

  @NonNull
  public final KpiCardBinding cardFour;

  @NonNull
  public final KpiCardBinding cardOne;

  @NonNull
  public final KpiCardBinding cardSix;

  @NonNull
  public final KpiCardBinding cardThree;

  @NonNull
  public final KpiCardBinding cardTwo;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueTwo;

  private DashboardBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull KpiCardBinding cardFive, @NonNull KpiCardBinding cardFour, @NonNull KpiCardBinding cardOne, @NonNull KpiCardBinding cardSix, @NonNull KpiCardBinding cardThree, @NonNull KpiCardBinding cardTwo, @NonNull LinearProgressIndicator linearProgress, @NonNull ProgressBar progress, @NonNull TextView subtitle, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar, @NonNull TextView valueFour, @NonNull TextView valueOne, @NonNull TextView valueThree, @NonNull TextView valueTwo) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardFive = cardFive;
    this.cardFour = cardFour;
    this.cardOne = cardOne;
    this.cardSix = cardSix;
    this.cardThree = cardThree;
    this.cardTwo = cardTwo;
    this.linearProgress = linearProgress;
    this.progress = progress;
    this.subtitle = subtitle;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.valueFour = valueFour;
    this.valueOne = valueOne;
    this.valueThree = valueThree;
    this.valueTwo = valueTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until added elsewhere.
   */
  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the root is what inflate returns; attaching, when asked
    // for, is done by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_console_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up; after a break out of missingId it still names the
    // view that was not found, which the exception message then reports.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, so if both cardTwo and valueOne are missing,
      // cardTwo is the one reported because it is checked first.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cardFive;
      // Card views are fetched as plain View and only checked for presence here; typing and child
      // lookup are left to KpiCardBinding.bind.
      View cardFive = ViewBindings.findChildViewById(rootView, id);
      if (cardFive == null) {
        break missingId;
      }
      KpiCardBinding binding_cardFive = KpiCardBinding.bind(cardFive);

      id = R.id.cardFour;
      View cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }
      KpiCardBinding binding_cardFour = KpiCardBinding.bind(cardFour);

      id = R.id.cardOne;
      View cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }
      KpiCardBinding binding_cardOne = KpiCardBinding.bind(cardOne);

      id = R.id.cardSix;
      View cardSix = ViewBindings.findChildViewById(rootView, id);
      if (cardSix == null) {
        break missingId;
      }
      KpiCardBinding binding_cardSix = KpiCardBinding.bind(cardSix);

      id = R.id.cardThree;
      View cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }
      KpiCardBinding binding_cardThree = KpiCardBinding.bind(cardThree);

      id = R.id.cardTwo;
      View cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }
      KpiCardBinding binding_cardTwo = KpiCardBinding.bind(cardTwo);

      id = R.id.linearProgress;
      LinearProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.valueFour;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.valueOne;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.valueThree;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.valueTwo;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another type throws
      // ClassCastException here, after every child lookup has passed.
      return new DashboardBinding((LinearLayout) rootView, appBar, binding_cardFive, binding_cardFour, binding_cardOne, binding_cardSix, binding_cardThree, binding_cardTwo, linearProgress, progress, subtitle, swipeRefresh, toolbar, valueFour, valueOne, valueThree, valueTwo);
    }
    // getResourceName returns a full name of the form package:id/entry, so a missing toolbar
    // produces a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
