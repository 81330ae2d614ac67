// Stands in for RecyclerView's ViewBoundsCheck.Callback as the LayoutManager implements it
// (package-private; R8 merged the horizontal and vertical ones): orientation picks one,
// layoutManager = the outer LayoutManager, getPaddingStart/End = getParentStart/End,
// getDecoratedStart/End = getChildStart/End.
package lists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ConsoleViewModel {
    public int orientation;
    public RecyclerView.LayoutManager layoutManager;

    public int getPaddingStart() {
        return 0;
    }

    public int getPaddingEnd() {
        return 0;
    }

    public int getDecoratedStart(View child) {
        return 0;
    }

    public int getDecoratedEnd(View child) {
        return 0;
    }
}
