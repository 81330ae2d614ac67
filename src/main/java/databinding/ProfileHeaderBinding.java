/*
 * Holds a LinearLayout root with two check boxes and two radio buttons, all public and final. It
 * offers no inflate or bind, so a caller must find the four views itself and pass them to the
 * public constructor, which stores them unchecked. getRoot returns the same object as the public
 * rootView field.
 */
package databinding;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;

/** View binding of layout feat_dialog_save_to. */
public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox alwaysHere;

  @NonNull
  public final MaterialRadioButton optionDefault;

  @NonNull
  public final MaterialRadioButton optionFolder;

  @NonNull
  public final MaterialCheckBox pickAgain;

  public ProfileHeaderBinding(@NonNull LinearLayout rootView, @NonNull MaterialCheckBox alwaysHere, @NonNull MaterialRadioButton optionDefault, @NonNull MaterialRadioButton optionFolder, @NonNull MaterialCheckBox pickAgain) {
    this.rootView = rootView;
    this.alwaysHere = alwaysHere;
    this.optionDefault = optionDefault;
    this.optionFolder = optionFolder;
    this.pickAgain = pickAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
