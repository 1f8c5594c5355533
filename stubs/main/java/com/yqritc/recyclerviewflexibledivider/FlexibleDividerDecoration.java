// Replacement for the RecyclerView-FlexibleDivider library (com.yqritc.recyclerviewflexibledivider),
// written for this project: only the members the app calls.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A solid divider of one colour and thickness after every item, except the last one unless asked
 * for; each item is offset by the divider's thickness so the divider has room.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    protected final Paint paint = new Paint();
    protected final int size;
    /** Start and end insets of the line: left/right for a horizontal divider, top/bottom for a vertical one. */
    protected final int marginStart;
    protected final int marginEnd;
    private final boolean showLastDivider;

    FlexibleDividerDecoration(Builder builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        this.size = builder.size;
        this.marginStart = builder.marginStart;
        this.marginEnd = builder.marginEnd;
        this.showLastDivider = builder.showLastDivider;
    }

    /** The divider's rectangle after child. */
    protected abstract void dividerBounds(View child, Rect bounds);

    /** Room for the divider after an item of size thickness. */
    protected abstract void setOffset(Rect outRect);

    private boolean hasDivider(RecyclerView parent, View child, int itemCount) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && (showLastDivider || position < itemCount - 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent, child, state.getItemCount())) {
                dividerBounds(child, bounds);
                c.drawRect(bounds, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (hasDivider(parent, view, state.getItemCount())) {
            setOffset(outRect);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** What both dividers take; each subclass's Builder adds build(). */
    public static class Builder {
        /**
         * Left unset, colour and size stay 0, so nothing visible is drawn, unlike FlexibleDivider,
         * which then uses the theme's list divider.
         */
        private int color;
        private int size;
        private int marginStart;
        private int marginEnd;
        private boolean showLastDivider;

        /** A colour value (not a resource id). */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** Thickness in pixels. */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /** Start and end insets of the line in pixels. */
        public Builder margin(int startMargin, int endMargin) {
            this.marginStart = startMargin;
            this.marginEnd = endMargin;
            return this;
        }

        /** The same inset in pixels at both ends. */
        public Builder margin(int margin) {
            return margin(margin, margin);
        }

        public Builder showLastDivider() {
            this.showLastDivider = true;
            return this;
        }
    }
}
