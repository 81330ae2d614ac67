package util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Runs onLoadMore when a list scrolled downwards shows one of its last rows (console threads and
 * employees lists).
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private static final int THRESHOLD = 5;

    public final Runnable onLoadMore;

    public LoadMoreScrollListener(Runnable onLoadMore) {
        this.onLoadMore = onLoadMore;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm.findLastVisibleItemPosition() >= lm.getItemCount() - THRESHOLD) {
            onLoadMore.run();
        }
    }
}
