/*
 * Shows a dialog that tracks the device's body-detection step. While detecting it shows a progress
 * bar; once a status event reports that fine tuning is allowed, it switches a single time to a
 * panel with up and down position buttons and a confirm button. The starting state comes from the
 * arguments set by getInstance. After that, event-bus status events update the progress, switch
 * the panel and close the dialog when detection finishes, and a disconnect event also closes it.
 * Pressing and releasing a position button each send a command, and a release also shows a loading
 * dialog, which onDestroyView dismisses.
 */
package com.mitatec.blemassagechair.page.fragment.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.util.CommandCodes.OperaValue;
import com.mitatec.blemassagechair.util.DeviceControl;
import com.jalnefen.tool_base.util.DeviceTools;

import java.util.Objects;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class BodyDetectFragment extends DialogFragment {

    public static final String TAG = "BodyDetectFragment";

    @BindView(R.id.tv_title)
    protected TextView titleTv;
    @BindView(R.id.tv_hint)
    protected TextView hintTv;
    @BindView(R.id.iv_body_detecting)
    protected ImageView bodyDetectingIv;
    @BindView(R.id.pb_detect_progress)
    protected ProgressBar detectProgressPb;
    @BindView(R.id.cl_body_detected)
    protected ConstraintLayout bodyDetectedCl;
    @BindView(R.id.ll_movement_position)
    protected LinearLayout movementPositionLL;
    @BindView(R.id.tv_confirm)
    protected TextView confirmTv;

    /**
     * Decides which layout is shown. It starts from the argument and only ever changes from false
     * to true, in onDeviceStatusReceive.
     */
    private boolean isBodyDetected;
    /**
     * Starting value for the progress bar. Later updates go straight to the bar and leave this
     * field unchanged.
     */
    private int progress;
    /**
     * True between onResume and onPause, and read through isShown().
     */
    private boolean isShown;

    /**
     * Packs the starting state into arguments so that onViewCreated can read it back, also after
     * the fragment is recreated. The keys must match the ones used there.
     */
    public static BodyDetectFragment getInstance(boolean isBodyDetected, int progress) {
        BodyDetectFragment bodyDetectFragment = new BodyDetectFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("isBodyDetected", isBodyDetected);
        arguments.putInt("progress", progress);
        bodyDetectFragment.setArguments(arguments);
        return bodyDetectFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Subscribes the handlers below to the default event bus. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Marks the dialog itself as not cancelable. requireNonNull throws if the fragment has no
        // dialog at this point.
        Objects.requireNonNull(getDialog()).setCancelable(false);
        return inflater.inflate(R.layout.fragment_body_detect, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields. This must run before putBodyDetect and setProgress, which
        // use those fields.
        ButterKnife.bind(this, view);
        initWindow();

        // With no arguments, both fields keep their defaults of false and 0, so the detecting
        // layout shows with an empty bar.
        Bundle arguments = getArguments();
        if (arguments != null) {
            isBodyDetected = arguments.getBoolean("isBodyDetected");
            progress = arguments.getInt("progress");
        }
        putBodyDetect(isBodyDetected);
        detectProgressPb.setProgress(progress);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initWindow() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawableResource(R.drawable.bg_rounded_white_9dp);
            // Integer division runs first. For a window 1080 pixels wide: 1080 / 100 = 10, then 10
            // * 85 = 850.
            window.getAttributes().width = DeviceTools.getWindowWidth() / 100 * 85;
            window.getAttributes().gravity = Gravity.CENTER;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isShown = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isShown = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any loading dialog left open by a position-button release, so it does not outlive
        // this view.
        DialogUtil.dismissLoadingDialog();
    }

    /**
     * Switches between two layouts. Detecting shows the title, hint, icon and progress bar;
     * detected shows the result panel, movement buttons and confirm. Every view's visibility is
     * set on both paths, so calling this again with either value leaves a consistent screen.
     */
    private void putBodyDetect(boolean isBodyDetected) {
        titleTv.setText(isBodyDetected ? R.string.body_detected_result : R.string.body_detect);
        hintTv.setText(isBodyDetected ? R.string.body_detected_hint : R.string.body_detecting_hint);
        bodyDetectingIv.setVisibility(isBodyDetected ? View.GONE : View.VISIBLE);
        detectProgressPb.setVisibility(isBodyDetected ? View.GONE : View.VISIBLE);
        bodyDetectedCl.setVisibility(isBodyDetected ? View.VISIBLE : View.GONE);
        movementPositionLL.setVisibility(isBodyDetected ? View.VISIBLE : View.GONE);
        confirmTv.setVisibility(isBodyDetected ? View.VISIBLE : View.GONE);
    }

    public boolean isShown() {
        return isShown;
    }

    @OnClick({R.id.tv_confirm})
    protected void onClick(View view) {
        // Sends code 101 to the device. Unlike the movement buttons, no loading dialog is shown
        // here.
        if (view.getId() == R.id.tv_confirm) {
            //确定
            DeviceControl.sendOpera(101);
        }
    }

    /**
     * 按住松开发送按钮状态
     */
    @OnTouch({R.id.iv_movement_position_up, R.id.iv_movement_position_down})
    protected void onTouch(View view, MotionEvent motionEvent) {
        // The movement buttons send one code on press and a different code on release or cancel.
        // Other touch actions send nothing.
        switch (view.getId()) {
            case R.id.iv_movement_position_up:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // The button stays selected while it is held; release or cancel clears it.
                    view.setSelected(true);
                    DeviceControl.sendOpera(OperaValue.CORE_UP);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setSelected(false);
                    DeviceControl.sendOpera(OperaValue.CORE_UP_END);
                    // When the fragment is detached, the end code has already been sent and only
                    // the loading dialog is skipped.
                    if (getActivity() == null) {
                        break;
                    }
                    DialogUtil.showLoadingDialog(this.getActivity(), "");
                }
                break;
            // Works the same as the up button, but with the down codes.
            case R.id.iv_movement_position_down:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setSelected(true);
                    DeviceControl.sendOpera(OperaValue.CORE_DOWN);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setSelected(false);
                    DeviceControl.sendOpera(OperaValue.CORE_DOWN_END);
                    if (getActivity() == null) {
                        break;
                    }
                    DialogUtil.showLoadingDialog(this.getActivity(), "");
                }
                break;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "RECEIVE_OPERA")
    private void onOperaReceive(int opera) {
    }

    /**
     * Runs on the main thread for each status event. The first check switches to the detected
     * layout when the device reports detecting, not yet detected, and fine tuning allowed. The
     * flag stops this from repeating. The second check closes the dialog once detecting has
     * stopped, detected is set and fine tuning is no longer allowed. The progress bar is updated
     * on every event, whichever case matched.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "RECEIVE_DEVICE_STATUS")
    private void onDeviceStatusReceive(DeviceStatusData deviceStatusData) {
        if (!isBodyDetected && deviceStatusData.isBodyDetecting() && !deviceStatusData.isBodyDetected()
                && deviceStatusData.isAllowCoreFineTune()) {
            isBodyDetected = true;
            putBodyDetect(true);
        }
        if (!deviceStatusData.isBodyDetecting() && deviceStatusData.isBodyDetected()
                && !deviceStatusData.isAllowCoreFineTune()) {
            // dismissAllowingStateLoss is used so that an event arriving after the activity has
            // saved its state does not throw, as dismiss would.
            dismissAllowingStateLoss();
        }
        detectProgressPb.setProgress(deviceStatusData.getBodyDetectProgress());
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "BLE_CONNECT_STATE_CHANGE")
    private void onBleConnectStateChange(String connectState) {
        // Only the exact string DISCONNECT closes the dialog. CONNECT_SUCCESS and any other value
        // leave it open.
        if (!"CONNECT_SUCCESS".equals(connectState)) {
            if ("DISCONNECT".equals(connectState)) {
                dismissAllowingStateLoss();
            }
        }
    }
}
