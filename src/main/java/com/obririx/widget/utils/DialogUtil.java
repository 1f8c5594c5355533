/*
 * Builds and shows styled dialogs over an Activity: a loading dialog, success and failure toasts
 * that close themselves after a delay, one- and two-button message dialogs, text-input dialogs and
 * action sheets. Message and input dialogs are tracked in the static mDialog, and loading and
 * toast dialogs in mLoadingDialog, so one of each can be held and the matching dismiss method
 * closes the earlier one before a new one is shown. The loading and toast methods post their work
 * to the UI thread, while the other show methods build the view on the calling thread. Every show
 * method returns early when the Activity is finishing or destroyed.
 */
package com.obririx.widget.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obririx.widget.R;
import com.obririx.widget.dialog.CustomDialog;
import com.obririx.widget.dialog.WeuiActionSheetDialog;
import com.obririx.widget.dialog.WeuiToastLoadingView;
import com.jalnefen.tool_base.util.DensityUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;

import java.util.Timer;
import java.util.TimerTask;

public class DialogUtil {
    /**
     * Holds the current message or input dialog so that the next show call or dismissDialog can
     * close it; action sheets are never stored here.
     */
    public static CustomDialog mDialog;
    /**
     * Holds the current loading or toast dialog, kept apart from mDialog, so a loading dialog and
     * a message dialog can be tracked at the same time.
     */
    public static CustomDialog mLoadingDialog;
    /**
     * Delay in milliseconds, as Timer.schedule reads it, after which a success or failure toast is
     * closed: 1000 means one second after it is shown.
     */
    private static final int TimeoutDismiss = 1000;
    /**
     * Pending auto-close timer of the current toast; cancelTimer clears it so a timer left from an
     * earlier toast does not close a later loading dialog.
     */
    private static Timer timeOutTimer;

    /**
     * Closes the tracked dialog only if it is showing; the finally block clears the reference even
     * when dismiss throws, but a dialog that was not showing stays referenced.
     */
    public static void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mDialog = null;
            }
        }
    }

    /**
     * Closes the tracked loading or toast dialog the same way, then cancels any pending auto-close
     * timer even when no dialog was showing.
     */
    public static void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mLoadingDialog = null;
            }
        }
        cancelTimer();
    }

    public static void showLoadingDialog(final Activity activity, final String message) {
        // The state check runs on the calling thread, before the work is posted to the UI thread.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes any earlier loading or toast dialog and cancels its timer, so the new
                // dialog replaces it in mLoadingDialog.
                dismissLoadingDialog();

                View view = activity.getLayoutInflater().inflate(R.layout.weui_loading_layout, null);
                final WeuiToastLoadingView loadingView = view.findViewById(R.id.loadingview);
                loadingView.setText(message);
                loadingView.showLoading();
                // 0.9f is the width scale handed to CustomDialog, the same value used by every
                // dialog here.
                mLoadingDialog = new CustomDialog(activity, view, 0.9f);
                // The back key may close it but a touch outside may not; each CustomDialog in this
                // class is set up the same way.
                mLoadingDialog.setCancelable(true);
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.create();
                mLoadingDialog.show();
            }
        });
    }


    /**
     * cancel stops the timer and its scheduled task, purge drops cancelled tasks, and nulling lets
     * the next toast create a fresh Timer, since a cancelled Timer cannot schedule new tasks.
     */
    private static void cancelTimer() {
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer.purge();
            timeOutTimer = null;
        }
    }

    /**
     * Shows the message with the failure state and closes it after TimeoutDismiss.
     */
    public static void showToastFail(final Activity activity, final String message) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = activity.getLayoutInflater().inflate(R.layout.weui_loading_layout, null);
                final WeuiToastLoadingView loadingView = view.findViewById(R.id.loadingview);

                loadingView.setText(message);
                // Must run before the new Timer is created: dismissLoadingDialog cancels
                // timeOutTimer, so calling it afterwards would cancel this toast's own auto-close.
                dismissLoadingDialog();
                loadingView.showFail();

                // The TimerTask runs on the Timer's own thread and calls dismissLoadingDialog,
                // which closes whatever mLoadingDialog holds at that moment and clears the timer.
                timeOutTimer = new Timer();
                timeOutTimer.schedule(new TimerTask() {
                    public void run() {
                        dismissLoadingDialog();
                    }
                }, TimeoutDismiss);

                mLoadingDialog = new CustomDialog(activity, view, 0.9f);
                mLoadingDialog.setCancelable(true);
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.create();
                mLoadingDialog.show();
            }
        });
    }

    /**
     * Same flow as showToastFail but with the success state; the dismiss-before-timer order
     * matters here too.
     */
    public static void showToastSuc(final Activity activity, final String message) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = activity.getLayoutInflater().inflate(R.layout.weui_loading_layout, null);
                final WeuiToastLoadingView loadingView = view.findViewById(R.id.loadingview);

                loadingView.setText(message);
                dismissLoadingDialog();
                loadingView.showSuccess();

                timeOutTimer = new Timer();
                timeOutTimer.schedule(new TimerTask() {
                    public void run() {
                        dismissLoadingDialog();
                    }
                }, TimeoutDismiss);

                mLoadingDialog = new CustomDialog(activity, view, 0.9f);
                mLoadingDialog.setCancelable(true);
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.create();
                mLoadingDialog.show();
            }
        });
    }


    /**
     * Delegates with cancelable set to true.
     */
    public static void showWeuiDoubleBtnDialog(Activity activity, String title,
                                               String content,
                                               String btn1Text, View.OnClickListener
                                                       btn1Listener,
                                               String btn2Text,
                                               View.OnClickListener btn2Listener) {
        showWeuiDoubleBtnDialog(activity, title, content, btn1Text, btn1Listener, btn2Text, btn2Listener, true);
    }

    public static void showWeuiDoubleBtnDialog(Activity activity, String title, String content,
                                               String btn1Text, View.OnClickListener btn1Listener,
                                               String btn2Text,
                                               View.OnClickListener btn2Listener, boolean cancelable) {
        if (activity.isFinishing() || activity.isDestroyed()) return;

        // Closes any tracked message dialog so the new one takes its place in mDialog.
        dismissDialog();

        View view = activity.getLayoutInflater().inflate(R.layout.weui_dialog_message_style1, null);
        // White background with corners rounded by 10 dp, converted to pixels for this Activity's
        // screen density.
        view.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dip2px(activity, 10f)));
        // A null or empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(title);
        }

        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);

        // Content is start-aligned with 20 dp of padding on all four sides.
        tv_content.setGravity(Gravity.START);
        tv_content.setPadding(DensityUtil.dip2px(activity, 20f), DensityUtil.dip2px(activity, 20f),
                DensityUtil.dip2px(activity, 20f), DensityUtil.dip2px(activity, 20f));
        TextView btn1 = view.findViewById(R.id.btn1);
        btn1.setText(btn1Text);
        btn1.setOnClickListener(btn1Listener);

        TextView btn2 = view.findViewById(R.id.btn2);
        btn2.setText(btn2Text);
        btn2.setOnClickListener(btn2Listener);
        mDialog = new CustomDialog(activity, view, 0.9f);

        // cancelable governs the back key only; outside touches are always ignored.
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        mDialog.show();
    }

    /**
     * Delegates with cancelable set to true.
     */
    public static void showWeuiSingleBtnDialog(Activity activity, String title, String content,
                                               String btn1Text,
                                               View.OnClickListener btn1Listener) {
        showWeuiSingleBtnDialog(activity, title, content, btn1Text, btn1Listener, true);
    }

    /**
     * Same steps as the two-button dialog, using the single-button layout and only btn1.
     */
    public static void showWeuiSingleBtnDialog(Activity activity, String title, String content,
                                               String btn1Text,
                                               View.OnClickListener btn1Listener, boolean cancelable) {

        if (activity.isFinishing() || activity.isDestroyed()) return;

        dismissDialog();
        View view = activity.getLayoutInflater().inflate(R.layout.weui_dialog_message_style2, null);
        view.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dip2px(activity, 10f)));
        if (!TextUtils.isEmpty(title)) {
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(title);
        }

        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        tv_content.setGravity(Gravity.START);
        tv_content.setPadding(DensityUtil.dip2px(activity, 20f), DensityUtil.dip2px(activity, 20f),
                DensityUtil.dip2px(activity, 20f), DensityUtil.dip2px(activity, 20f));
        TextView btn1 = view.findViewById(R.id.btn1);
        btn1.setText(btn1Text);
        btn1.setOnClickListener(btn1Listener);

        mDialog = new CustomDialog(activity, view, 0.9f);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        mDialog.show();
    }


    /**
     * Delegates with InputType.TYPE_CLASS_TEXT as the input type.
     */
    public static void showWeuiEditTextDialog(Activity activity, String title, String content,
                                              String btn1Text,
                                              View.OnClickListener btn1Listener, String btn2Text,
                                              final View.OnClickListener
                                                      btn2Listener) {
        showWeuiEditTextDialog(activity, title, content, InputType.TYPE_CLASS_TEXT, btn1Text, btn1Listener, btn2Text, btn2Listener);
    }

    public static void showWeuiEditTextDialog(Activity activity, String title, String content,
                                              int inputType, String btn1Text,
                                              View.OnClickListener btn1Listener, String btn2Text,
                                              final View.OnClickListener
                                                      btn2Listener) {

        if (activity.isFinishing() || activity.isDestroyed()) return;
        dismissDialog();

        View view = activity.getLayoutInflater().inflate(R.layout.weui_dialog_edittext, null);
        view.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dip2px(activity, 10f)));

        TextView tv_title = view.findViewById(R.id.tv_title);
        final EditText edit_content = view.findViewById(R.id.edit_content);
        tv_title.setText(title);
        edit_content.setText(content);
        // Places the cursor after the prefilled text.
        edit_content.setSelection(edit_content.getText().length());
        edit_content.setInputType(inputType);
        TextView btn1 = view.findViewById(R.id.btn1);
        btn1.setText(btn1Text);
        btn1.setOnClickListener(btn1Listener);

        TextView btn2 = view.findViewById(R.id.btn2);
        btn2.setText(btn2Text);
        // The confirm listener is handed the EditText rather than the clicked button, so it can
        // read the entered text from the view it receives.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn2Listener.onClick(edit_content);
            }
        });

        mDialog = new CustomDialog(activity, view, 0.9f);
        // This variant ignores any cancelable choice: the back key can always close it.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        mDialog.show();
    }

    /**
     * Input dialog whose confirm button and tip line are driven by the given DialogEditTextWatcher
     * after each edit.
     */
    public static void showWeuiEditTextDialog(Activity activity, String title,
                                              String content, String btn1Text,
                                              View.OnClickListener btn1Listener,
                                              String btn2Text,
                                              final View.OnClickListener btn2Listener, final DialogEditTextWatcher watcher) {

        if (activity.isFinishing() || activity.isDestroyed()) return;
        dismissDialog();

        View view = activity.getLayoutInflater().inflate(R.layout.weui_dialog_edittext, null);
        view.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dip2px(activity, 10f)));
        final TextView tv_title = view.findViewById(R.id.tv_title);
        final EditText edit_content = view.findViewById(R.id.edit_content);
        tv_title.setText(title);
        // The text is set before the watcher is attached below, so the prefilled content triggers
        // no callback and btn2 stays enabled until the first edit.
        edit_content.setText(content);
        edit_content.setSelection(edit_content.getText().length());
        final TextView tv_tips = view.findViewById(R.id.tv_tips);
        // The tip line starts hidden, whatever the watcher holds.
        tv_tips.setVisibility(View.GONE);
        TextView btn1 = view.findViewById(R.id.btn1);
        btn1.setText(btn1Text);
        btn1.setOnClickListener(btn1Listener);
        final TextView btn2 = view.findViewById(R.id.btn2);
        btn2.setText(btn2Text);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn2Listener.onClick(edit_content);
            }
        });

        // Forwards all three callbacks to watcher; with a null watcher nothing changes on edit and
        // the dialog acts like the plain input variant.
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (watcher != null) {
                    watcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (watcher != null) {
                    watcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (watcher != null) {
                    watcher.afterTextChanged(s);
                    // The flags are read only after the watcher's afterTextChanged has run, so a
                    // subclass sets them there: for example, when the user clears the field and
                    // the watcher sets clickEnable false and tips to a message, btn2 is disabled
                    // and the message appears.
                    btn2.setEnabled(watcher.isClickEnable());
                    if (!watcher.isClickEnable() && !TextUtils.isEmpty(watcher.getTips())) {
                        tv_tips.setVisibility(View.VISIBLE);
                        tv_tips.setText(watcher.getTips());
                    } else {
                        tv_tips.setVisibility(View.GONE);
                        tv_tips.setText(watcher.getTips());
                    }
                }
            }
        });

        mDialog = new CustomDialog(activity, view, 0.9f);

        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        mDialog.show();
    }

    /**
     * Base for watchers passed to the input dialog: subclasses supply the three TextWatcher
     * callbacks and set clickEnable and tips from them; clickEnable starts false and tips starts
     * null.
     */
    public static abstract class DialogEditTextWatcher implements TextWatcher {
        private boolean isClickEnable = false;
        private String tips;

        public boolean isClickEnable() {
            return isClickEnable;
        }

        public void setClickEnable(boolean clickEnable) {
            isClickEnable = clickEnable;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    /**
     * Each call creates a new action sheet with a 14.5 sp title; it is not stored in mDialog, so
     * dismissDialog does not close it and earlier sheets stay open.
     */
    public static void showActionSheetDialog(Activity activity, String title, String[] items, OnOperItemClickL listener) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        WeuiActionSheetDialog dialog = new WeuiActionSheetDialog(activity, items, null);
        dialog.title(title).titleTextSize_SP(14.5f).itemTextColor(Color.parseColor("#333333")).show();
        dialog.setOnOperItemClickL(listener);
    }

    /**
     * Same as showActionSheetDialog, with heightScale applied to the sheet before it is shown.
     */
    public static void showActionSheetWithBodyHeightDialog(Activity activity, String title,
                                                           float heightScale, String[] items,
                                                           OnOperItemClickL listener) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        WeuiActionSheetDialog dialog = new WeuiActionSheetDialog(activity, items, null);
        dialog.heightScale(heightScale);
        dialog.title(title).titleTextSize_SP(14.5f).itemTextColor(Color.parseColor("#333333")).show();
        dialog.setOnOperItemClickL(listener);
    }

}
