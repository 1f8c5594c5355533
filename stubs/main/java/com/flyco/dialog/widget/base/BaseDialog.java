// Replacement for the FlycoDialog library (com.flyco.dialog), written for this project: only the
// members the app calls.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A borderless dialog whose content comes from onCreateView(). Its width and height are the given
 * fractions of the screen; a height scale of 0 (the default) wraps the content.
 */
public abstract class BaseDialog extends Dialog {
    private float widthScale = 1f;
    private float heightScale = 0f;

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract View onCreateView();

    /** Called each time the dialog is about to appear. */
    public abstract void setUiBeforShow();

    public BaseDialog widthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    public BaseDialog heightScale(float heightScale) {
        this.heightScale = heightScale;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(onCreateView());
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = (int) (dm.widthPixels * widthScale);
        int height = heightScale == 0f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.heightPixels * heightScale);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(width, height);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
    }
}
