// Stands in for kotlinx-coroutines-android's HandlerContext as b1_2 (case 1) uses it: the Handler it posts
// to, a private field there.
package handler;

import android.os.Handler;

public final class HandlerRunnable {
    public final Handler handler;

    public HandlerRunnable(Handler handler) {
        this.handler = handler;
    }
}
