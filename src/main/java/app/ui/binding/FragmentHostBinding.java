package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;

public final class FragmentHostBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final MaterialButton actionButton;

    public FragmentHostBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
            @NonNull FragmentContainerView fragmentContainer, @NonNull MaterialButton actionButton) {
        this.rootView = rootView;
        this.content = content;
        this.fragmentContainer = fragmentContainer;
        this.actionButton = actionButton;
    }
}
