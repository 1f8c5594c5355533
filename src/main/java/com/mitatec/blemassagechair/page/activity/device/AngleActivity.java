/*
 * Shows the chair's angle controls and turns touches and clicks into commands sent through
 * DeviceControl.sendOpera. initView hides or shows buttons according to the DeviceModel in the
 * intent, and initData seeds the zero-gravity selection from the DeviceStatusData in the same
 * intent; initIntent puts both extras. Six press-and-hold buttons reach longPress through onTouch,
 * which sends a start code on press and an end code on release and keeps the held state in each
 * view's selected flag. onPause reads that flag to release any button still held. The four
 * zero-gravity choices are clicked through onClick, and putZeroGravityStatus redraws the selection
 * when operaSuccess reports a matching code or a new status arrives.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.util.CommandCodes.OperaValue;
import com.mitatec.blemassagechair.util.DeviceControl;
import com.mitatec.blemassagechair.util.MitatecConstants;

/**
 * 角度页面
 */
public class AngleActivity extends BaseDeviceOperaActivity {
    public static final int ANGLE_INITIAL = 0;
    public static final int ZERO_GRAVITY_1 = 1;
    public static final int ZERO_GRAVITY_2 = 2;
    public static final int ZERO_GRAVITY_3 = 3;
    @BindView(R.id.iv_leg_stretching_up)
    protected ImageView legStretchingUpIv;
    @BindView(R.id.iv_leg_stretching_down)
    protected ImageView legStretchingDownIv;
    @BindView(R.id.tv_leg_stretching)
    protected TextView legStretchingTv;
    @BindView(R.id.iv_back_lift_up)
    protected ImageView backLiftUpIv;
    @BindView(R.id.iv_back_lift_down)
    protected ImageView backLiftDownIv;
    @BindView(R.id.iv_leg_lift_up)
    protected ImageView legLiftUpIv;
    @BindView(R.id.iv_leg_lift_down)
    protected ImageView legLiftDownIv;
    @BindView(R.id.tv_leg_lift)
    protected TextView legLiftTv;
    @BindView(R.id.tv_leg_length_detection)
    protected TextView legLengthDetectionTv;
    /**
     * The same view is also element 3 of zeroGravityTvs; it is held separately so initView can
     * hide it for JL10040 models.
     */
    @BindView(R.id.tv_zero_gravity_3)
    protected TextView zeroGravity3;
    /**
     * The id order fixes what each index means: 0 is the initial angle and 1 to 3 are zero gravity
     * 1 to 3, matching the constants above.
     */
    @BindViews({R.id.tv_angle_initial_1, R.id.tv_zero_gravity_1, R.id.tv_zero_gravity_2, R.id.tv_zero_gravity_3})
    protected TextView[] zeroGravityTvs;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_angle;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBarTitle(getString(R.string.angle));
        // The extra is null when absent, and every check below receives it as it is.
        final DeviceModel deviceModel = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
        // The null check binds only to the first test because && binds tighter than ||, so the
        // 8656 test runs even when deviceModel is null; what it does with null depends on
        // MitatecConstants.
        if (deviceModel != null && MitatecConstants.isR8059Series(deviceModel) || MitatecConstants.isR8656TypeName(deviceModel)) {
            // Inside this block, leg stretching is hidden unless the model is R8089, and the next
            // check turns it back on for 6M02 and S2.
            if (!MitatecConstants.isR8089TypeName(deviceModel)) {
                legStretchingUpIv.setVisibility(View.INVISIBLE);
                legStretchingDownIv.setVisibility(View.INVISIBLE);
                legStretchingTv.setVisibility(View.INVISIBLE);
            }
            if (MitatecConstants.is6M02TypeName(deviceModel) || MitatecConstants.isS2TypeName(deviceModel)){
                legStretchingUpIv.setVisibility(View.VISIBLE);
                legStretchingDownIv.setVisibility(View.VISIBLE);
                legStretchingTv.setVisibility(View.VISIBLE);
            }
            // The checks run in order and later ones override earlier ones: a GM1 model has leg
            // lift hidden here and shown again by the next check, so it ends visible.
            if (MitatecConstants.isGR8602TypeName(deviceModel) || MitatecConstants.isGR8527GR8528TypeName(deviceModel) || MitatecConstants.isR6M09TypeName(deviceModel) || MitatecConstants.is6M02TypeName(deviceModel) || MitatecConstants.isGM1TypeName(deviceModel) || MitatecConstants.isGR8602AITypeName(deviceModel)) {
                legLiftUpIv.setVisibility(View.INVISIBLE);
                legLiftDownIv.setVisibility(View.INVISIBLE);
                legLiftTv.setVisibility(View.INVISIBLE);
            }
            if (MitatecConstants.isGM1TypeName(deviceModel)){
                legLiftUpIv.setVisibility(View.VISIBLE);
                legLiftDownIv.setVisibility(View.VISIBLE);
                legLiftTv.setVisibility(View.VISIBLE);
            }
            // GONE removes these views from layout so they take no space, while INVISIBLE above
            // keeps their space.
            if (MitatecConstants.isM109TypeName(deviceModel) || MitatecConstants.isM09TypeName(deviceModel) || MitatecConstants.isGR8527AITypeName(deviceModel)) {
                legLiftDownIv.setVisibility(View.GONE);
                legLiftUpIv.setVisibility(View.GONE);
                legLiftTv.setVisibility(View.GONE);
                legStretchingUpIv.setVisibility(View.GONE);
                legStretchingDownIv.setVisibility(View.GONE);
                legStretchingTv.setVisibility(View.GONE);
            }
        }
        // This check and those below run for every model, outside the block above, so they
        // override anything it set.
        if (MitatecConstants.isGR8012ModelCategory(deviceModel) || MitatecConstants.isGR8013ModelCategory(deviceModel)) {
            legLiftDownIv.setVisibility(View.INVISIBLE);
            legLiftUpIv.setVisibility(View.INVISIBLE);
            legLiftTv.setVisibility(View.INVISIBLE);
        }
        // JL10040 loses the third zero-gravity option, which matches onClick, whose JL10040 branch
        // has no case for it; leg lift is forced visible even if an earlier check hid it.
        if (MitatecConstants.isJL10040TypeName(deviceModel)) {
            zeroGravity3.setVisibility(View.GONE);
            legLiftDownIv.setVisibility(View.VISIBLE);
            legLiftUpIv.setVisibility(View.VISIBLE);
            legLiftTv.setVisibility(View.VISIBLE);
        }

        if (MitatecConstants.isMCHA2TypeName(deviceModel) || MitatecConstants.isR6M07TypeName(deviceModel)){
            legLiftDownIv.setVisibility(View.GONE);
            legLiftUpIv.setVisibility(View.GONE);
            legLiftTv.setVisibility(View.GONE);
            legStretchingUpIv.setVisibility(View.GONE);
            legStretchingDownIv.setVisibility(View.GONE);
            legStretchingTv.setVisibility(View.GONE);
        }



        // The visibility is set outright for every model, so leg length detection shows only for
        // the GR8686 category.
        legLengthDetectionTv.setVisibility(MitatecConstants.isGR8686ModelCategory(deviceModel) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // The extra is passed straight on, and onDeviceStatusReceive calls getZeroGravityType on
        // it, so it has to be present.
        final DeviceStatusData deviceStatusData = (DeviceStatusData) getIntent().getSerializableExtra("deviceStatusData");
        onDeviceStatusReceive(deviceStatusData);
    }

    @Override
    protected void onPause() {
        // A button still marked selected gets an ACTION_UP here so that longPress sends its
        // release code; otherwise leaving the screen mid-press would leave a start command with no
        // matching end.
        super.onPause();
        if (legStretchingUpIv.isSelected()) {
            longPress(legStretchingUpIv, MotionEvent.ACTION_UP);
        }
        if (legStretchingDownIv.isSelected()) {
            longPress(legStretchingDownIv, MotionEvent.ACTION_UP);
        }
        if (backLiftUpIv.isSelected()) {
            longPress(backLiftUpIv, MotionEvent.ACTION_UP);
        }
        if (backLiftDownIv.isSelected()) {
            longPress(backLiftDownIv, MotionEvent.ACTION_UP);
        }
        if (legLiftUpIv.isSelected()) {
            longPress(legLiftUpIv, MotionEvent.ACTION_UP);
        }
        if (legLiftDownIv.isSelected()) {
            longPress(legLiftDownIv, MotionEvent.ACTION_UP);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the loading dialog that onClick and longPress show, so that it does not stay open
        // past the activity.
        DialogUtil.dismissLoadingDialog();
    }

    @Override
    protected void operaSuccess(int curOpera) {
        super.operaSuccess(curOpera);
        // Maps the confirmed operation code to its index in zeroGravityTvs; any other code,
        // including the motion commands, leaves the selection as it is.
        switch (curOpera) {
            case OperaValue.ZERO_GRAVITY_INITIAL:
                putZeroGravityStatus(ANGLE_INITIAL);
                break;
            case OperaValue.ZERO_GRAVITY_1:
                putZeroGravityStatus(ZERO_GRAVITY_1);
                break;
            case OperaValue.ZERO_GRAVITY_2:
                putZeroGravityStatus(ZERO_GRAVITY_2);
                break;
            case OperaValue.ZERO_GRAVITY_3:
                putZeroGravityStatus(ZERO_GRAVITY_3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDeviceStatusReceive(DeviceStatusData deviceStatusData) {
        super.onDeviceStatusReceive(deviceStatusData);
        // The values 0 to 3 are used directly as indices: 2 selects tv_zero_gravity_2 and
        // deselects the other three. Other values match no case and leave the current selection
        // untouched.
        final int zeroGravityType = deviceStatusData.getZeroGravityType();
        switch (zeroGravityType) {
            case 0:
                putZeroGravityStatus(ANGLE_INITIAL);
                break;
            case 1:
                putZeroGravityStatus(ZERO_GRAVITY_1);
                break;
            case 2:
                putZeroGravityStatus(ZERO_GRAVITY_2);
                break;
            case 3:
                putZeroGravityStatus(ZERO_GRAVITY_3);
                break;
        }
    }

    private void putZeroGravityStatus(int index) {
        // Exactly one view ends selected when index is 0 to 3; an index outside that range clears
        // all four.
        for (int i = 0; i < zeroGravityTvs.length; i++) {
            zeroGravityTvs[i].setSelected(index == i);
        }
    }

    // ACTION_DOWN starts the movement, ACTION_UP sends the matching release command
    private void longPress(View view, int action) {
        // Each pair of buttons has its own start code on ACTION_DOWN and release code on
        // ACTION_UP. selected marks a button as held, and onPause reads that flag. Other actions,
        // such as MOVE, send nothing; onTouch passes a CANCEL on as an ACTION_UP.
        final DeviceModel deviceModel = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
        switch (view.getId()) {
            case R.id.iv_leg_stretching_up:
                if (action == MotionEvent.ACTION_DOWN) {
                    view.setSelected(true);
                    DeviceControl.sendOpera(OperaValue.LEG_STRETCH);
                } else if (action == MotionEvent.ACTION_UP) {
                    view.setSelected(false);
                    // On every release branch, the loading dialog opens before the release code is
                    // sent.
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    // Only R8089 has its own end code for leg stretch and leg shrink; every other
                    // model, and a null model, gets 0 as the release value.
                    if(deviceModel != null && MitatecConstants.isR8089TypeName(deviceModel)) {
                        DeviceControl.sendOpera(OperaValue.LEG_STRETCH_END);
                    }else {
                        DeviceControl.sendOpera(0);
                    }
                }
                break;
            case R.id.iv_leg_stretching_down:
                if (action == MotionEvent.ACTION_DOWN) {
                    view.setSelected(true);
                    DeviceControl.sendOpera(OperaValue.LEG_SHRINK);
                } else if (action == MotionEvent.ACTION_UP) {
                    view.setSelected(false);
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    if(deviceModel != null && MitatecConstants.isR8089TypeName(deviceModel)) {
                        DeviceControl.sendOpera(OperaValue.LEG_SHRINK_END);
                    }else {
                        DeviceControl.sendOpera(0);
                    }
                }
                break;
            // The back and leg lift release codes do not depend on the model.
            case R.id.iv_back_lift_up:
                if (action == MotionEvent.ACTION_DOWN) {
                    view.setSelected(true);
                    DeviceControl.sendOpera(OperaValue.BACK_UP);
                } else if (action == MotionEvent.ACTION_UP) {
                    view.setSelected(false);
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.BACK_UP_END);
                }
                break;
            case R.id.iv_back_lift_down:
                if (action == MotionEvent.ACTION_DOWN) {
                    view.setSelected(true);
                    DeviceControl.sendOpera(OperaValue.BACK_DOWN);
                } else if (action == MotionEvent.ACTION_UP) {
                    view.setSelected(false);
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.BACK_DOWN_END);
                }
                break;
            case R.id.iv_leg_lift_up:
                if (action == MotionEvent.ACTION_DOWN) {
                    view.setSelected(true);
                    DeviceControl.sendOpera(OperaValue.LEG_UP);
                } else if (action == MotionEvent.ACTION_UP) {
                    view.setSelected(false);
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.LEG_UP_END);
                }
                break;
            case R.id.iv_leg_lift_down:
                if (action == MotionEvent.ACTION_DOWN) {
                    view.setSelected(true);
                    DeviceControl.sendOpera(OperaValue.LEG_DOWN);
                } else if (action == MotionEvent.ACTION_UP) {
                    view.setSelected(false);
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.LEG_DOWN_END);
                }
                break;
            default:
                break;
        }
    }

    @OnTouch({R.id.iv_leg_stretching_up, R.id.iv_leg_stretching_down, R.id.iv_back_lift_up, R.id.iv_back_lift_down, R.id.iv_leg_lift_up, R.id.iv_leg_lift_down})
    protected void onTouch(View view, MotionEvent event) {
        // getAction is passed as it is, so the action is compared without masking out a pointer
        // index. A cancelled gesture ends the hold as a lift does.
        final int action = event.getAction();
        // Mapping CANCEL to UP matters when the parent takes over the gesture: without it the
        // button would stay selected and no end code would be sent.
        longPress(view, action == MotionEvent.ACTION_CANCEL ? MotionEvent.ACTION_UP : action);
    }

    @OnClick({R.id.tv_angle_initial_1, R.id.tv_zero_gravity_1, R.id.tv_zero_gravity_2, R.id.tv_zero_gravity_3, R.id.tv_leg_length_detection})
    protected void onClick(View view) {
        // Both branches send the same codes for the same buttons. The only difference is that the
        // JL10040 branch has no case for tv_zero_gravity_3, so for that model a click there sends
        // nothing.
        final DeviceModel deviceModel = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
        if (deviceModel != null && MitatecConstants.isJL10040TypeName(deviceModel)) {
            switch (view.getId()) {
                case R.id.tv_leg_length_detection:
                    // Each click shows the loading dialog and then sends one command. The
                    // selection changes only later, through operaSuccess or a status update, not
                    // here.
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.LEG_LENGTH_DETECTION);
                    break;
                case R.id.tv_angle_initial_1:
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.ZERO_GRAVITY_INITIAL);
                    break;
                case R.id.tv_zero_gravity_1:
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.ZERO_GRAVITY_1);
                    break;
                case R.id.tv_zero_gravity_2:
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.ZERO_GRAVITY_2);
                    break;
                default:
                    break;
            }
        } else {
            switch (view.getId()) {
                case R.id.tv_leg_length_detection:
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.LEG_LENGTH_DETECTION);
                    break;
                case R.id.tv_angle_initial_1:
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.ZERO_GRAVITY_INITIAL);
                    break;
                case R.id.tv_zero_gravity_1:
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.ZERO_GRAVITY_1);
                    break;
                case R.id.tv_zero_gravity_2:
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.ZERO_GRAVITY_2);
                    break;
                case R.id.tv_zero_gravity_3:
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.ZERO_GRAVITY_3);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Puts both extras under the keys that initView, initData, longPress and onClick read back.
     */
    public static Intent initIntent(Context context, DeviceModel deviceModel, DeviceStatusData deviceStatusData) {
        final Intent intent = new Intent(context, AngleActivity.class);
        intent.putExtra("deviceStatusData", deviceStatusData);
        intent.putExtra("deviceModel", deviceModel);
        return intent;
    }

}
