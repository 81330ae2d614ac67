/*
 * Binds the fragment_profile layout, a refreshable profile screen with identity texts, a status
 * chip, company, validity and custom-field cards, a settings button and five icon rows. inflate
 * creates the tree unattached, adds it to a parent when asked, and passes it to bind. bind fetches
 * each required view by id in alphabetical order of id name, turns the five row views into
 * IconRowBinding objects, and throws NullPointerException naming the first missing id, so a layout
 * without one of these ids yields no binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import in.ralvito.staffnote.R;

/** View binding of layout fragment_profile. */
public final class ProfileBinding implements ViewBinding {
  /**
   * Private, unlike the view fields; getRoot is the only accessor for it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * avatar is bound as a TextView, so code filling it must set text, not an image.
   */
  @NonNull
  public final TextView avatar;

  @NonNull
  public final MaterialCardView companyCard;

  @NonNull
  public final TextView companyCode;

  @NonNull
  public final TextView companyEmail;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView companyPhone;

  @NonNull
  public final MaterialCardView customFieldsCard;

  /**
   * The custom fields container is only required to exist; bind neither looks at nor requires any
   * children in it.
   */
  @NonNull
  public final LinearLayout customFieldsContainer;

  @NonNull
  public final TextView customFieldsEmpty;

  /**
   * Each row field is an IconRowBinding built from the row view; its icon, label and value lookups
   * run inside that row, which lets all five rows reuse the rowIcon, rowLabel and rowValue ids.
   */
  @NonNull
  public final IconRowBinding departmentRow;

  @NonNull
  public final IconRowBinding emailRow;

  @NonNull
  public final IconRowBinding joinedRow;

  @NonNull
  public final TextView managedNote;

  @NonNull
  public final IconRowBinding managerRow;

  @NonNull
  public final TextView name;

  @NonNull
  public final IconRowBinding phoneRow;

  @NonNull
  public final MaterialButton settingsButton;

  @NonNull
  public final Chip statusChip;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The validity card and its status and detail texts are separate lookups from the root, so the
   * texts need not sit inside validityCard for bind to succeed.
   */
  @NonNull
  public final MaterialCardView validityCard;

  @NonNull
  public final TextView validityDetail;

  @NonNull
  public final TextView validityStatus;

  /**
   * Private: a ProfileBinding can only come from bind or the inflate methods that call it, so
   * every instance has passed bind's missing-view checks.
   */
  private ProfileBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull TextView avatar, @NonNull MaterialCardView companyCard, @NonNull TextView companyCode, @NonNull TextView companyEmail, @NonNull ImageView companyLogo, @NonNull TextView companyName, @NonNull TextView companyPhone, @NonNull MaterialCardView customFieldsCard, @NonNull LinearLayout customFieldsContainer, @NonNull TextView customFieldsEmpty, @NonNull IconRowBinding departmentRow, @NonNull IconRowBinding emailRow, @NonNull IconRowBinding joinedRow, @NonNull TextView managedNote, @NonNull IconRowBinding managerRow, @NonNull TextView name, @NonNull IconRowBinding phoneRow, @NonNull MaterialButton settingsButton, @NonNull Chip statusChip, @NonNull TextView subtitle, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar, @NonNull MaterialCardView validityCard, @NonNull TextView validityDetail, @NonNull TextView validityStatus) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatar = avatar;
    this.companyCard = companyCard;
    this.companyCode = companyCode;
    this.companyEmail = companyEmail;
    this.companyLogo = companyLogo;
    this.companyName = companyName;
    this.companyPhone = companyPhone;
    this.customFieldsCard = customFieldsCard;
    this.customFieldsContainer = customFieldsContainer;
    this.customFieldsEmpty = customFieldsEmpty;
    this.departmentRow = departmentRow;
    this.emailRow = emailRow;
    this.joinedRow = joinedRow;
    this.managedNote = managedNote;
    this.managerRow = managerRow;
    this.name = name;
    this.phoneRow = phoneRow;
    this.settingsButton = settingsButton;
    this.statusChip = statusChip;
    this.subtitle = subtitle;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.validityCard = validityCard;
    this.validityDetail = validityDetail;
    this.validityStatus = validityStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout parameters for the root and it
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that inflate returns this layout's root rather than
    // parent; addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // id tracks the id being looked up so that, after a break, the lines below can name it; if
    // managedNote is missing, id is R.id.managedNote at the break.
    int id;
    missingId: {
      // Alphabetical order decides which missing view is reported: with both emailRow and toolbar
      // absent, emailRow is checked first and named.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatar;
      // findChildViewById searches the root's descendants and returns null when none has the id;
      // because its return type is generic, a view of another class fails with ClassCastException
      // on this assignment rather than with the missing-view message.
      TextView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.companyCard;
      MaterialCardView companyCard = ViewBindings.findChildViewById(rootView, id);
      if (companyCard == null) {
        break missingId;
      }

      id = R.id.companyCode;
      TextView companyCode = ViewBindings.findChildViewById(rootView, id);
      if (companyCode == null) {
        break missingId;
      }

      id = R.id.companyEmail;
      TextView companyEmail = ViewBindings.findChildViewById(rootView, id);
      if (companyEmail == null) {
        break missingId;
      }

      id = R.id.companyLogo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.companyName;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.companyPhone;
      TextView companyPhone = ViewBindings.findChildViewById(rootView, id);
      if (companyPhone == null) {
        break missingId;
      }

      id = R.id.customFieldsCard;
      MaterialCardView customFieldsCard = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsCard == null) {
        break missingId;
      }

      id = R.id.customFieldsContainer;
      LinearLayout customFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.customFieldsEmpty;
      TextView customFieldsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsEmpty == null) {
        break missingId;
      }

      id = R.id.departmentRow;
      // Row views are read as plain View and only checked for presence before IconRowBinding.bind
      // takes over.
      View departmentRow = ViewBindings.findChildViewById(rootView, id);
      if (departmentRow == null) {
        break missingId;
      }
      IconRowBinding binding_departmentRow = IconRowBinding.bind(departmentRow);

      id = R.id.emailRow;
      View emailRow = ViewBindings.findChildViewById(rootView, id);
      if (emailRow == null) {
        break missingId;
      }
      IconRowBinding binding_emailRow = IconRowBinding.bind(emailRow);

      id = R.id.joinedRow;
      View joinedRow = ViewBindings.findChildViewById(rootView, id);
      if (joinedRow == null) {
        break missingId;
      }
      IconRowBinding binding_joinedRow = IconRowBinding.bind(joinedRow);

      // managedNote falls between the rows in the order because its id name sorts after joinedRow
      // and before managerRow.
      id = R.id.managedNote;
      TextView managedNote = ViewBindings.findChildViewById(rootView, id);
      if (managedNote == null) {
        break missingId;
      }

      id = R.id.managerRow;
      View managerRow = ViewBindings.findChildViewById(rootView, id);
      if (managerRow == null) {
        break missingId;
      }
      IconRowBinding binding_managerRow = IconRowBinding.bind(managerRow);

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phoneRow;
      View phoneRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneRow == null) {
        break missingId;
      }
      IconRowBinding binding_phoneRow = IconRowBinding.bind(phoneRow);

      id = R.id.settingsButton;
      MaterialButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.statusChip;
      Chip statusChip = ViewBindings.findChildViewById(rootView, id);
      if (statusChip == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // Looked up like any other descendant; where it sits in the tree does not matter to bind.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.validityCard;
      MaterialCardView validityCard = ViewBindings.findChildViewById(rootView, id);
      if (validityCard == null) {
        break missingId;
      }

      id = R.id.validityDetail;
      TextView validityDetail = ViewBindings.findChildViewById(rootView, id);
      if (validityDetail == null) {
        break missingId;
      }

      id = R.id.validityStatus;
      TextView validityStatus = ViewBindings.findChildViewById(rootView, id);
      if (validityStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twenty-six lookups succeed; a different
      // root type then throws ClassCastException.
      return new ProfileBinding((LinearLayout) rootView, appBar, avatar, companyCard, companyCode, companyEmail, companyLogo, companyName, companyPhone, customFieldsCard, customFieldsContainer, customFieldsEmpty, binding_departmentRow, binding_emailRow, binding_joinedRow, managedNote, binding_managerRow, name, binding_phoneRow, settingsButton, statusChip, subtitle, swipeRefresh, toolbar, validityCard, validityDetail, validityStatus);
    }
    // Reached only by breaking out of missingId; getResourceName yields package:id/entry, so the
    // message ends with the missing entry, such as id/validityStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
