/*
 * Holds a main screen's parts: a header binding, bottom navigation, an avatar image with name and
 * role texts, a toolbar and a home container frame, all under a linear root. The constructor only
 * stores the references passed in and checks nothing.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.imageview.ShapeableImageView;

public final class MainScreenBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as header.ProfileHeaderBinding, another binding rather than a view; avatar, name and
     * role are separate fields of this class.
     */
    @NonNull
    public final header.ProfileHeaderBinding header;

    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView role;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final FrameLayout homeContainer;

    public MainScreenBinding(@NonNull LinearLayout rootView, @NonNull header.ProfileHeaderBinding header,
            @NonNull BottomNavigationView bottomNav, @NonNull ShapeableImageView avatar,
            @NonNull TextView name, @NonNull TextView role, @NonNull MaterialToolbar toolbar,
            @NonNull FrameLayout homeContainer) {
        this.rootView = rootView;
        this.header = header;
        this.bottomNav = bottomNav;
        this.avatar = avatar;
        this.name = name;
        this.role = role;
        this.toolbar = toolbar;
        this.homeContainer = homeContainer;
    }
}
