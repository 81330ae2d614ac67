/*
 * Groups a scrolling root with a primary and a secondary button so callers reach both buttons
 * through one object; the constructor only stores the references it receives and checks nothing.
 */
package app.ui.binding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

public final class ButtonPanelBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    public ButtonPanelBinding(@NonNull ScrollView rootView, @NonNull MaterialButton primaryButton,
            @NonNull MaterialButton secondaryButton) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
