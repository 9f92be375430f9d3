/*
 * getItemOffsets reserves the gap below each item (vertical) or to its right (horizontal), and
 * onDraw fills that same area with the paint. Both use the same rule for which items get a gap, so
 * the colour is drawn only into reserved space. The orientation passed in must match the list's
 * layout manager, or the gaps are reserved on one side and expected on the other.
 */
package com.huawei.hms.audioeditor.ui.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of a given size and colour between the items of a linear list (none after the last).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;

    private final int space;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param context the list's context
     * @param orientation LinearLayoutManager.VERTICAL or HORIZONTAL, as the list's
     * @param space the gap in px
     * @param color the gap's colour
     */
    public SpacingItemDecoration(Context context, int orientation, int space, int color) {
        this.orientation = orientation;
        this.space = space;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
        @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get a gap and position 4 does not. A view with no adapter
        // position, such as one being removed, also gets none.
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, space);
        } else {
            outRect.set(0, 0, space, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The vertical gap spans the list's width inside its side padding and runs from
                // the child's bottom down by space pixels, which is the area reserved in
                // getItemOffsets.
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + space, paint);
            } else {
                // The horizontal gap runs from the child's right edge by space pixels, across the
                // list's height inside its top and bottom padding.
                canvas.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + space,
                    parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
