// Replacement for the RecyclerView-FlexibleDivider library (com.yqritc.recyclerviewflexibledivider),
// written for this project: only the members the app calls.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal line below each item of a vertical list, inset by the left and right margins.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void dividerBounds(View child, Rect bounds) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
        bounds.set(child.getLeft() + marginStart, top, child.getRight() - marginEnd, top + size);
    }

    @Override
    protected void setOffset(Rect outRect) {
        outRect.set(0, 0, 0, size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder {

        /**
         * This stub ignores the context, which the library's Builder keeps for resources.
         */
        public Builder(Context context) {
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
