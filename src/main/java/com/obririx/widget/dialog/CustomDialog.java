/*
 * Dialog showing a view built by the caller: the constructor passes the width scale to the base
 * dialog, and onCreateView returns that stored view unchanged.
 */
package com.obririx.widget.dialog;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.base.BaseDialog;

public class CustomDialog extends BaseDialog {

    private final View mView;

    public CustomDialog(Context context, View view, float widthScale) {
        super(context);
        widthScale(widthScale);
        this.mView = view;
    }

    @Override
    public View onCreateView() {
        return mView;
    }

    @Override
    public void setUiBeforShow() {

    }
}
