/*
 * Spaces and colours the cells of a RecyclerView list or grid. getItemOffsets reserves horSize
 * between rows and verSize between columns, plus margin on the left and right and marginVer at the
 * top and bottom; onDraw fills the strip below each child with horColor and the strip to its right
 * with verColor. An optional head item at adapter position 0 sits outside the grid and shifts the
 * other positions by one. Settings come only through the Builder, and every unset size is 0.
 */
package com.jalnefen.tool_base.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格分割线：horSize 为行间距，verSize 为列间距，margin 为列表左右与上下的留白
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Read on every layout and draw pass; the Builder's fields stay private to it but are
     * reachable from this outer class.
     */
    private final Builder builder;
    /**
     * One paint is reused for every strip; its colour is set before each draw.
     */
    private final Paint paint = new Paint();

    private GridItemDecoration(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // A layout manager that is not a GridLayoutManager is treated as a single column.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        if (builder.existHead) {
            if (position == 0) {
                // The head row spans the width with no side margins; it gets horSize below only
                // when showHead is true.
                outRect.set(0, 0, 0, builder.showHead ? builder.horSize : 0);
                return;
            }
            // Both the position and the count drop by one so the grid math starts at 0 after the
            // head.
            position--;
            count--;
        }
        int column = position % spanCount;
        // 每列分到相同的宽度：左边 column/span，右边 (span-1-column)/span 份列间距
        outRect.left = builder.margin + column * builder.verSize / spanCount;
        // Each cell reserves the same total: with span 3 and verSize 30, columns get left/right of
        // 0/20, 10/10 and 20/0, so each cell loses 20 px and adjacent cells are 30 apart.
        outRect.right = builder.margin + (spanCount - 1 - column) * builder.verSize / spanCount;
        // Compares row indexes: with count 7 and span 3 the last index 6 is in row 2, so only
        // position 6 is in the last row, while 3 to 5 are not.
        boolean lastRow = position / spanCount == (count - 1) / spanCount;
        // Only the first row gets the top margin.
        outRect.top = position < spanCount ? builder.marginVer : 0;
        // The last row ends with horSize when showLast is on, otherwise with the bottom margin.
        outRect.bottom = lastRow ? (builder.showLast ? builder.horSize : builder.marginVer) : builder.horSize;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Strips are drawn for every attached child, including those in the last column and row.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            paint.setColor(builder.horColor);
            // The horizontal strip is horSize tall and as wide as the child, just under its bottom
            // edge.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + builder.horSize, paint);
            paint.setColor(builder.verColor);
            // The vertical strip is verSize wide and as tall as the child, just right of its right
            // edge.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + builder.verSize, child.getBottom(), paint);
        }
    }

    public static class Builder {
        private int horColor;
        private int verColor;
        private int horSize;
        private int verSize;
        private int margin;
        /**
         * Top and bottom margin, set together with the side margin.
         */
        private int marginVer;
        /**
         * When true, adapter position 0 is laid out as a head and not counted in the grid.
         */
        private boolean existHead;
        private boolean showHead;
        private boolean showLast;

        public Builder horColor(int color) {
            horColor = color;
            return this;
        }

        public Builder verColor(int color) {
            verColor = color;
            return this;
        }

        public Builder horSize(int size) {
            horSize = size;
            return this;
        }

        public Builder verSize(int size) {
            verSize = size;
            return this;
        }

        public Builder margin(int margin, int marginVer) {
            this.margin = margin;
            this.marginVer = marginVer;
            return this;
        }

        public Builder isExistHead(boolean existHead) {
            this.existHead = existHead;
            return this;
        }

        public Builder showHeadDivider(boolean showHead) {
            this.showHead = showHead;
            return this;
        }

        public Builder showLastDivider(boolean showLast) {
            this.showLast = showLast;
            return this;
        }

        /**
         * The decoration keeps this Builder, so changes made to it after build still take effect.
         */
        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
