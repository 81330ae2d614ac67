// Generated view binding for layout/page_login_method.xml (auth).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import in.ralvito.staffnote.R;

/**
 * Gives typed access to a page holding a subtitle, three MaterialCardView entries and a back
 * button under a LinearLayout root. The constructor is private, so instances come only from
 * inflate or bind, and each of the five views has been found by then.
 */
public final class PageLoginMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final MaterialCardView cardPassword;

  @NonNull
  public final MaterialCardView cardOtp;

  @NonNull
  public final MaterialCardView cardSms;

  @NonNull
  public final MaterialButton backButton;

  private PageLoginMethodBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitle, @NonNull MaterialCardView cardPassword, @NonNull MaterialCardView cardOtp, @NonNull MaterialCardView cardSms, @NonNull MaterialButton backButton) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.cardPassword = cardPassword;
    this.cardOtp = cardOtp;
    this.cardSms = cardSms;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageLoginMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLoginMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so root is the layout's own LinearLayout; if
    // attachToParent is true it is added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.page_login_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLoginMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Looks up the five ids in order and stops at the first null. For example, if cardOtp is
    // absent, id still holds R.id.cardOtp after the break, so the error names it, and cardSms and
    // backButton are never searched for.
    missingId: {
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.cardPassword;
      MaterialCardView cardPassword = ViewBindings.findChildViewById(rootView, id);
      if (cardPassword == null) {
        break missingId;
      }

      id = R.id.cardOtp;
      MaterialCardView cardOtp = ViewBindings.findChildViewById(rootView, id);
      if (cardOtp == null) {
        break missingId;
      }

      id = R.id.cardSms;
      MaterialCardView cardSms = ViewBindings.findChildViewById(rootView, id);
      if (cardSms == null) {
        break missingId;
      }

      id = R.id.backButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The unchecked cast means a root that is not a
      // LinearLayout fails with a ClassCastException instead.
      return new PageLoginMethodBinding((LinearLayout) rootView, subtitle, cardPassword, cardOtp, cardSms, backButton);
    }
    // Converts the failed int id to its resource name so that the thrown NullPointerException says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
