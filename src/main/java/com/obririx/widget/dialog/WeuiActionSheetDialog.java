package com.obririx.widget.dialog;

import android.app.Activity;
import android.view.View;

import com.flyco.dialog.widget.ActionSheetDialog;

/**
 * The action sheet used by DialogUtil: a bottom sheet of items with an optional title and a
 * cancel row.
 */
public class WeuiActionSheetDialog extends ActionSheetDialog {

    /**
     * Items and animateView go to ActionSheetDialog unchanged.
     */
    public WeuiActionSheetDialog(Activity activity, String[] items, View animateView) {
        super(activity, items, animateView);
    }
}
