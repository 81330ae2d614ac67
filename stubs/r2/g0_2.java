// Stands in for androidx.transition's package-private ViewUtils API 29 impl: a = getTransitionAlpha,
// b = setTransitionAlpha.
package r2;

import android.view.View;

public final class g0_2 {
    private g0_2() {
    }

    public static float a(View view) {
        return view.getTransitionAlpha();
    }

    public static void b(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
}
