/*
 * Builds RecyclerView divider decorations through static factory overloads, each short form
 * filling in defaults and delegating to the full-argument method of its kind. Horizontal and
 * vertical dividers come from the flexible-divider library builders: colour, size and a two-value
 * margin are set, an optional single margin is applied, and the last divider can be switched on.
 * Grid dividers go through GridItemDecoration's builder with separate horizontal and vertical
 * colour and size, two margins, and head and last-divider flags, all of which the short overloads
 * default to false. Callers never hold a builder, since each call returns a finished decoration.
 */
package com.jalnefen.tool_base.util;

import android.content.Context;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

public class ItemDecorationUtil {
    /**
     * Passes margins 0 and 0, no single margin and no last divider.
     */
    public static HorizontalDividerItemDecoration getHorDivider(Context mContext, int colorId, int sizeId) {
        return getHorDivider(mContext, colorId, sizeId, 0, 0, 0, false);
    }

    /**
     * Uses the two margins but leaves the single margin at 0, so it is not applied, and hides the
     * last divider.
     */
    public static HorizontalDividerItemDecoration getHorDivider(Context mContext, int colorId, int sizeId, int marginId,
                                                                int marginVerId) {
        return getHorDivider(mContext, colorId, sizeId, marginId, marginVerId, 0, false);
    }

    public static HorizontalDividerItemDecoration getHorDivider(Context mContext, int colorId, int sizeId,
                                                                int marginId, int marginVerId,
                                                                int marginRightId,
                                                                boolean isShowLastLine) {
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(mContext);
        // A non-zero marginRightId, given last, replaces both margins; 0 keeps the two given before.
        builder.color(colorId)
                .size(sizeId)
                .margin(marginId, marginVerId);
        if (marginRightId != 0) {
            builder.margin(marginRightId);
        }
        // The last divider is added only on request, which only the full overload can make.
        if (isShowLastLine) {
            builder.showLastDivider();
        }
        return builder.build();
    }

    /**
     * Vertical counterpart of the three-argument horizontal form, with the same defaults.
     */
    public static VerticalDividerItemDecoration getVerDivider(Context mContext, int colorId, int sizeId) {
        return getVerDivider(mContext, colorId, sizeId, 0, 0, 0, false);
    }

    /**
     * Keeps the two margins and passes 0 for the single margin, so it is skipped.
     */
    public static VerticalDividerItemDecoration getVerDivider(Context mContext, int colorId, int sizeId, int marginId,
                                                              int marginVerId) {
        return getVerDivider(mContext, colorId, sizeId, marginId, marginVerId, 0, false);
    }

    public static VerticalDividerItemDecoration getVerDivider(Context mContext, int colorId, int sizeId,
                                                              int marginId, int marginVerId,
                                                              int marginRightId,
                                                              boolean isShowLastLine) {
        VerticalDividerItemDecoration.Builder builder = new VerticalDividerItemDecoration.Builder(mContext);
        // Same chain as the horizontal builder, including the single margin applied only when non-zero.
        builder.color(colorId)
                .size(sizeId)
                .margin(marginId, marginVerId);
        if (marginRightId != 0) {
            builder.margin(marginRightId);
        }
        if (isShowLastLine) {
            builder.showLastDivider();
        }
        return builder.build();
    }


    /**
     * One colour and one size serve both directions, with both margins 0, e.g. (c, s) becomes (c,
     * c, s, s, 0, 0, false, false, false).
     */
    public static GridItemDecoration getGridDivider(int colorId, int sizeId) {
        return getGridDivider(colorId, colorId, sizeId, sizeId, 0, 0, false, false, false);
    }

    /**
     * The single marginId is used for both margin slots.
     */
    public static GridItemDecoration getGridDivider(int colorId, int sizeId, int marginId) {
        return getGridDivider(colorId, colorId, sizeId, sizeId, marginId, marginId, false, false, false);
    }

    /**
     * Separate colours and sizes per direction, but one margin fills both slots.
     */
    public static GridItemDecoration getGridDivider(int horColorId, int verColorId, int horSizeId,
                                                    int verSizeId, int marginId) {
        return getGridDivider(horColorId, verColorId, horSizeId, verSizeId, marginId, marginId, false, false, false);
    }


    /**
     * Shared colour and size with two distinct margins.
     */
    public static GridItemDecoration getGridDivider(int colorId, int sizeId, int marginId, int marginVerId) {
        return getGridDivider(colorId, colorId, sizeId, sizeId, marginId, marginVerId, false, false, false);
    }

    /**
     * Every visual value is given separately; only the three flags default to false.
     */
    public static GridItemDecoration getGridDivider(int horColorId, int verColorId,
                                                    int horSizeId, int verSizeId,
                                                    int marginId, int marginVerId) {
        return getGridDivider(horColorId, verColorId, horSizeId, verSizeId, marginId, marginVerId, false, false, false);
    }

    /**
     * existHead, isShowHead and isShowLast go straight to the builder unchanged.
     */
    public static GridItemDecoration getGridDivider(int horColorId, int verColorId,
                                                    int horSizeId, int verSizeId,
                                                    int marginId, int marginVerId,
                                                    boolean existHead,
                                                    boolean isShowHead,
                                                    boolean isShowLast) {
        GridItemDecoration.Builder builder = new GridItemDecoration.Builder();
        builder.horColor(horColorId)
                .verColor(verColorId)
                .horSize(horSizeId)
                .verSize(verSizeId)
                .margin(marginId, marginVerId)
                .isExistHead(existHead)
                .showHeadDivider(isShowHead)
                .showLastDivider(isShowLast);
        return builder.build();
    }
}
