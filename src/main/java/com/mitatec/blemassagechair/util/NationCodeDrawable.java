package com.mitatec.blemassagechair.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a country code such as "+1>" at the right end of the phone field. Its intrinsic width is
 * the 325 px that UserInfoActivity treats as the tap zone of the code picker.
 */
public class NationCodeDrawable extends Drawable {

    /**
     * Minimum intrinsic width in px; getIntrinsicWidth never reports less, so the tap zone stays
     * 325 px however short the code is.
     */
    private static final int WIDTH = 325;
    private static final float TEXT_SIZE = 42f;

    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NationCodeDrawable(String text) {
        this.text = text;
        paint.setColor(0xFF333333);
        paint.setTextSize(TEXT_SIZE);
        paint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Right-aligned, centred vertically on the baseline.
        float baseline = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2;
        // With Align.RIGHT the x coordinate is where the text ends, so the code always hugs the
        // right edge of the bounds.
        canvas.drawText(text, bounds.right, baseline, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Wider text grows the drawable: a code measuring 340.2 px gives ceil = 341, while "+1>"
        // stays at 325.
        return Math.max(WIDTH, (int) Math.ceil(paint.measureText(text)));
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this is the full line height: ascent -40 and descent 10.4 give
        // ceil(50.4) = 51.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Antialiased text leaves most pixels transparent, so the drawable can never be opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
