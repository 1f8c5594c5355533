/*
 * Builds the toast box in code as a centred vertical column: an indeterminate spinner, an image
 * slot and white 14 sp text below them, with the spinner and icon sharing one square size.
 * Construction ends in the loading state. showSuccess and showFail hide the spinner and show a
 * fixed icon, showLoading switches back, and setText changes the message in any state.
 */
package com.obririx.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obririx.widget.R;

/**
 * The box of the loading and result toasts: a spinner (loading) or an icon (success, fail) above
 * a message.
 */
public class WeuiToastLoadingView extends LinearLayout {
    private final ProgressBar progressBar;
    private final ImageView iconIv;
    private final TextView textTv;

    public WeuiToastLoadingView(Context context) {
        this(context, null);
    }

    public WeuiToastLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Both the spinner and the icon use this size, so switching states keeps the box the same
        // size.
        int size = getResources().getDimensionPixelSize(R.dimen.weui_toast_icon_size);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(size, size));

        iconIv = new ImageView(context);
        // The icon has no image until showSuccess or showFail sets one.
        addView(iconIv, new LayoutParams(size, size));

        textTv = new TextView(context);
        textTv.setTextColor(Color.WHITE);
        textTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textTv.setGravity(Gravity.CENTER);
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.topMargin = getResources().getDimensionPixelSize(R.dimen.weui_toast_text_margin);
        addView(textTv, textLp);
        // Starts with the spinner shown and the icon gone.
        showLoading();
    }

    public void setText(String text) {
        textTv.setText(text);
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        iconIv.setVisibility(GONE);
    }

    public void showFail() {
        progressBar.setVisibility(GONE);
        iconIv.setImageResource(R.drawable.weui_icon_toast_fail);
        iconIv.setVisibility(VISIBLE);
    }

    public void showSuccess() {
        progressBar.setVisibility(GONE);
        iconIv.setImageResource(R.drawable.weui_icon_toast_success);
        iconIv.setVisibility(VISIBLE);
    }
}
