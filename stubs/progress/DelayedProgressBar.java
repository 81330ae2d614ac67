// Stands in for a progress bar with a delayed show and a minimum show time (androidx.core's
// ContentLoadingProgressBar, whose fields are private): its show/hide runnables, the time it
// was shown and the minimum time it stays up.
package progress;

import android.content.Context;
import android.widget.ProgressBar;

public class DelayedProgressBar extends ProgressBar {
    public Runnable showRunnable;
    public Runnable hideRunnable;
    public long startTime = -1L;
    public long minShowTime = 500L;

    public DelayedProgressBar(Context context) {
        super(context);
    }
}
