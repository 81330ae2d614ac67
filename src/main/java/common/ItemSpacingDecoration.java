package common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Asks for more rows once one of the last three rows of the list is laid out. */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final Runnable onNearEnd;

    public ItemSpacingDecoration(Runnable onNearEnd) {
        this.onNearEnd = onNearEnd;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position >= state.getItemCount() - 3) {
            parent.post(onNearEnd);
        }
    }
}
