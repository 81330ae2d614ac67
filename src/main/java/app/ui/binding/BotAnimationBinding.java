/*
 * Holds already-found references to a bot animation screen: a constraint-layout root, the
 * animation view and a message text. The constructor only stores what it is given and looks
 * nothing up.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import in.ralvito.staffnote.ui.widget.BotAnimationView;

public final class BotAnimationBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BotAnimationView botAnimation;

    @NonNull
    public final TextView message;

    public BotAnimationBinding(@NonNull ConstraintLayout rootView,
            @NonNull BotAnimationView botAnimation, @NonNull TextView message) {
        this.rootView = rootView;
        this.botAnimation = botAnimation;
        this.message = message;
    }
}
