/*
 * Lets the user view and change a chair's massage strength, width and push-stretch levels, and its
 * wheel heating. The launch intent carries the device model and a status snapshot. initView hides
 * or relabels options by model category, and initData feeds the snapshot to onDeviceStatusReceive,
 * which turns the device's levels into array positions and selects them. Tapping an option shows a
 * loading dialog and sends an operation code through DeviceControl. operaSuccess then selects the
 * confirmed option and posts its position on EventBus under a per-setting tag, while the arrow
 * icons only fold or unfold panels locally.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.util.CommandCodes.OperaValue;
import com.mitatec.blemassagechair.util.DeviceControl;
import com.mitatec.blemassagechair.util.MitatecConstants;

import org.simple.eventbus.EventBus;

/**
 * Each override here calls its super method first, so base handling of status reports and
 * confirmed operations always comes before this screen's view updates.
 */
public class CoreActivity extends BaseDeviceOperaActivity {

    /**
     * Both values travel as Serializable extras under the keys "deviceModel" and
     * "deviceStatusData", which initView and initData read back under the same keys; renaming one
     * side breaks the other.
     */
    public static Intent initIntent(Context context, DeviceModel deviceModel, DeviceStatusData deviceStatusData) {
        Intent intent = new Intent(context, CoreActivity.class);
        intent.putExtra("deviceStatusData", deviceStatusData);
        intent.putExtra("deviceModel", deviceModel);
        return intent;
    }

    @BindView(R.id.iv_massage_strength)
    protected ImageView massageStrengthIv;

    @BindView(R.id.ll_massage_strength)
    protected LinearLayout massageStrengthLL;

    @BindView(R.id.tv_massage_strength)
    protected TextView massageStrengthTv;

    /**
     * Array order fixes the option positions: level n sits at index n-1, matching the
     * MASSAGE_STRENGTH_ constants below.
     */
    @BindViews({R.id.tv_massage_strength_1, R.id.tv_massage_strength_2, R.id.tv_massage_strength_3,
            R.id.tv_massage_strength_4, R.id.tv_massage_strength_5, R.id.tv_massage_strength_6})
    protected TextView[] massageStrengthTvs;

    @BindView(R.id.iv_massage_width)
    protected ImageView massageWidthIv;

    @BindView(R.id.ll_massage_width)
    protected LinearLayout massageWidthLL;

    @BindView(R.id.cl_massage_width)
    protected ConstraintLayout massageWidthCl;

    /**
     * Order here is wide, medium, narrow, so index 0 is wide; onDeviceStatusReceive and the
     * MASSAGE_WIDTH_ constants depend on this order.
     */
    @BindViews({R.id.tv_massage_width_wide, R.id.tv_massage_width_medium, R.id.tv_massage_width_narrow})
    protected TextView[] massageWidthTvs;

    @BindView(R.id.iv_push_stretch_3d)
    protected ImageView pushStretch3dIv;

    @BindView(R.id.ll_push_stretch_3d)
    protected LinearLayout pushStretch3dLL;

    @BindView(R.id.tv_push_stretch_3d)
    protected TextView pushStretch3dTv;

    /**
     * Indexes 0 to 5 hold levels 1 to 6 and line up with the PUSH_STRETCH_3D_ constants.
     */
    @BindViews({R.id.tv_push_stretch_3d_1, R.id.tv_push_stretch_3d_2, R.id.tv_push_stretch_3d_3,
            R.id.tv_push_stretch_3d_4, R.id.tv_push_stretch_3d_5, R.id.tv_push_stretch_3d_6})
    protected TextView[] pushStretch3dTvs;

    @BindView(R.id.cl_push_stretch_3d)
    protected ConstraintLayout pushStretch3DCl;

    @BindView(R.id.iv_massage_wheel_heating)
    protected ImageView massageWheelHeatingIv;

    @BindView(R.id.cl_massage_wheel_heating)
    protected ConstraintLayout massageWheelHeatingCl;

    /**
     * Holds the status snapshot read from the intent in initData.
     */
    private DeviceStatusData deviceStatusData;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_core;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBarTitle(getString(R.string.core));
        // Syncs each arrow's selected state with whether its panel starts visible in the layout,
        // so icon and panel agree before any tap.
        massageStrengthIv.setSelected(massageStrengthLL.getVisibility() == View.VISIBLE);
        massageWidthIv.setSelected(massageWidthLL.getVisibility() == View.VISIBLE);
        pushStretch3dIv.setSelected(pushStretch3dLL.getVisibility() == View.VISIBLE);
        // Null when the intent lacks the extra, in which case every model-specific branch below is
        // skipped and the full layout stays.
        DeviceModel deviceModel = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
        // The category checks are separate ifs, not else-if, so a model matching several gets
        // every matching change, applied in order. For this category only strength options 1 to 3
        // stay visible (indexes 0, 1, 2) and the width card is hidden.
        if (deviceModel != null && MitatecConstants.isGR8012ModelCategory(deviceModel)) {
            for (int i = 0; i < massageStrengthTvs.length; i++) {
                massageStrengthTvs[i].setVisibility(i < 3 ? View.VISIBLE : View.GONE);
            }
            massageWidthCl.setVisibility(View.GONE);
        }
        // Same trimming as the block above, for the second category.
        if (deviceModel != null && MitatecConstants.isGR8013ModelCategory(deviceModel)) {
            for (int i = 0; i < massageStrengthTvs.length; i++) {
                massageStrengthTvs[i].setVisibility(i < 3 ? View.VISIBLE : View.GONE);
            }
            massageWidthCl.setVisibility(View.GONE);
        }
        if (deviceModel != null && MitatecConstants.isR8059Series(deviceModel)) {
            // This series loses both the push-stretch and wheel-heating cards, while its strength
            // and width options stay as laid out.
            pushStretch3DCl.setVisibility(View.GONE);
            massageWheelHeatingCl.setVisibility(View.GONE);
        }

        // Relabels push-stretch and keeps five of the six levels: i < 5 shows indexes 0 to 4 and
        // hides level 6.
        if (deviceModel != null && MitatecConstants.isTMC413Category(deviceModel)) {
            pushStretch3dTv.setText(R.string.push_stretch_4d);
            for (int i = 0; i < pushStretch3dTvs.length; i++) {
                pushStretch3dTvs[i].setVisibility(i < 5 ? View.VISIBLE : View.GONE);
            }
            massageWheelHeatingCl.setVisibility(View.GONE);
        }
        // The label is set to the 4D text first and may then be overwritten by later checks; if a
        // model matched both type-name checks below, the 3D text set last would win.
        if (deviceModel != null && MitatecConstants.is6P01Category(deviceModel)) {
            pushStretch3dTv.setText(R.string.push_stretch_4d);
            if (MitatecConstants.is8L03TypeName(deviceModel)) {
                massageStrengthTv.setText(R.string.massage_strength_8L03);
                pushStretch3dTv.setText(R.string.push_stretch_4d_8L03);
            }
            // These two type names revert the label to the 3D text even though their category set
            // it to 4D just above.
            if (MitatecConstants.isGR8676TypeName(deviceModel)
                    || MitatecConstants.isR6P05TypeName(deviceModel)) {
                pushStretch3dTv.setText(R.string.push_stretch_3d);
            }
            // This type name gets five levels; otherwise i < 6 covers all six bound views, so
            // every level is visible.
            if (MitatecConstants.isJL10040TypeName(deviceModel)) {
                for (int i = 0; i < pushStretch3dTvs.length; i++) {
                    pushStretch3dTvs[i].setVisibility(i < 5 ? View.VISIBLE : View.GONE);
                }
            } else {
                for (int i = 0; i < pushStretch3dTvs.length; i++) {
                    pushStretch3dTvs[i].setVisibility(i < 6 ? View.VISIBLE : View.GONE);
                }
            }
            // Every model in this category loses the wheel-heating card, whatever its type name.
            massageWheelHeatingCl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Must be non-null, because onDeviceStatusReceive dereferences its argument at once;
        // launching without the status extra fails here.
        deviceStatusData = (DeviceStatusData) getIntent().getSerializableExtra("deviceStatusData");
        // Reuses the live-report handler, so the first render and later device reports go through
        // the same mapping.
        onDeviceStatusReceive(deviceStatusData);
    }

    /**
     * Marks the massage strength option at the given position as selected.
     *
     * @param position 0-5
     */
    private void putMassageStrength(int position) {
        // Selecting by equality clears every other option, so one call leaves at most one
        // selected; a position of -1 or past the array end clears them all.
        for (int i = 0; i < massageStrengthTvs.length; i++) {
            massageStrengthTvs[i].setSelected(i == position);
        }
    }

    /**
     * Same single-selection rule over the three width options, indexed wide, medium, narrow.
     */
    private void putMassageWidth(int position) {
        for (int i = 0; i < massageWidthTvs.length; i++) {
            massageWidthTvs[i].setSelected(i == position);
        }
    }

    /**
     * Same single-selection rule over the six push-stretch options.
     */
    private void putPushStretch3d(int position) {
        for (int i = 0; i < pushStretch3dTvs.length; i++) {
            pushStretch3dTvs[i].setSelected(i == position);
        }
    }

    /**
     * Refreshes all four controls from a full status report. Any level outside the known range,
     * such as 0, maps to -1 and leaves that group with nothing selected.
     */
    @Override
    protected void onDeviceStatusReceive(DeviceStatusData deviceStatusData) {
        super.onDeviceStatusReceive(deviceStatusData);
        massageWheelHeatingIv.setSelected(deviceStatusData.isMassageWheelHeating());

        int massageStrength = deviceStatusData.getMassageStrength();
        // Device strength levels are 1-based and positions 0-based, so a reported 4 becomes
        // position 3, the fourth view.
        int massageStrengthP = -1;
        if (massageStrength == 1) {
            massageStrengthP = 0;
        } else if (massageStrength == 2) {
            massageStrengthP = 1;
        } else if (massageStrength == 3) {
            massageStrengthP = 2;
        } else if (massageStrength == 4) {
            massageStrengthP = 3;
        } else if (massageStrength == 5) {
            massageStrengthP = 4;
        } else if (massageStrength == 6) {
            massageStrengthP = 5;
        }
        putMassageStrength(massageStrengthP);

        int massageWidth = deviceStatusData.getMassageWidth();
        // The width mapping runs in reverse: device value 1 gives position 2 (narrow), 2 gives 1
        // (medium) and 3 gives 0 (wide), because the views are ordered wide first.
        int massageWidthP = -1;
        if (massageWidth == 1) {
            massageWidthP = 2;
        } else if (massageWidth == 2) {
            massageWidthP = 1;
        } else if (massageWidth == 3) {
            massageWidthP = 0;
        }
        putMassageWidth(massageWidthP);

        int pushStretch3d = deviceStatusData.getPushStretch3d();
        // Same 1-based to 0-based shift as strength; for example, a reported 6 selects position 5.
        int pushStretch3dP = -1;
        if (pushStretch3d == 1) {
            pushStretch3dP = 0;
        } else if (pushStretch3d == 2) {
            pushStretch3dP = 1;
        } else if (pushStretch3d == 3) {
            pushStretch3dP = 2;
        } else if (pushStretch3d == 4) {
            pushStretch3dP = 3;
        } else if (pushStretch3d == 5) {
            pushStretch3dP = 4;
        } else if (pushStretch3d == 6) {
            pushStretch3dP = 5;
        }
        putPushStretch3d(pushStretch3dP);
    }

    /**
     * Updates the view from the operation just confirmed and posts the new position for other
     * listeners. Codes not listed change nothing here beyond the base handling.
     */
    @Override
    protected void operaSuccess(int commandOpera) {
        // Base handling runs first, before this view reacts to the code.
        super.operaSuccess(commandOpera);
        switch (commandOpera) {

            // A default placed first does not stop later cases from matching; codes with no case
            // simply break.
            default:
                break;
            case OperaValue.MASSAGE_WHEEL_HEATING: // massage wheel heating toggled
                // Flips the icon from its current on-screen state rather than reading a device
                // report, so it assumes the view already matches the device.
                massageWheelHeatingIv.setSelected(!massageWheelHeatingIv.isSelected());
                break;
            case OperaValue.MASSAGE_STRENGTH_1: // massage strength 1
                putMassageStrength(MASSAGE_STRENGTH_1);
                // The posted value is the array position, not the device level, so strength 1
                // posts 0. Listeners subscribe by the string tag, so the tag must match exactly on
                // both ends.
                EventBus.getDefault().post(MASSAGE_STRENGTH_1, "ON_MASSAGE_STRENGTH_STATUS_CHANGE");
                break;
            case OperaValue.MASSAGE_STRENGTH_2: // massage strength 2
                putMassageStrength(MASSAGE_STRENGTH_2);
                EventBus.getDefault().post(MASSAGE_STRENGTH_2, "ON_MASSAGE_STRENGTH_STATUS_CHANGE");
                break;
            case OperaValue.MASSAGE_STRENGTH_3: // massage strength 3
                putMassageStrength(MASSAGE_STRENGTH_3);
                EventBus.getDefault().post(MASSAGE_STRENGTH_3, "ON_MASSAGE_STRENGTH_STATUS_CHANGE");
                break;
            case OperaValue.MASSAGE_STRENGTH_4: // massage strength 4
                putMassageStrength(MASSAGE_STRENGTH_4);
                EventBus.getDefault().post(MASSAGE_STRENGTH_4, "ON_MASSAGE_STRENGTH_STATUS_CHANGE");
                break;
            case OperaValue.MASSAGE_STRENGTH_5: // massage strength 5
                putMassageStrength(MASSAGE_STRENGTH_5);
                EventBus.getDefault().post(MASSAGE_STRENGTH_5, "ON_MASSAGE_STRENGTH_STATUS_CHANGE");
                break;
            case OperaValue.MASSAGE_STRENGTH_6: // massage strength 6
                putMassageStrength(MASSAGE_STRENGTH_6);
                EventBus.getDefault().post(MASSAGE_STRENGTH_6, "ON_MASSAGE_STRENGTH_STATUS_CHANGE");
                break;

            case OperaValue.MASSAGE_WIDTH_WIDE: // massage width wide
                putMassageWidth(MASSAGE_WIDTH_WIDE);
                // Width events also post positions, so wide posts 0 and narrow posts 2, the
                // reverse of the device's own width values.
                EventBus.getDefault().post(MASSAGE_WIDTH_WIDE, "ON_MASSAGE_WIDTH_STATUS_CHANGE");
                break;
            case OperaValue.MASSAGE_WIDTH_MEDIUM: // massage width medium
                putMassageWidth(MASSAGE_WIDTH_MEDIUM);
                EventBus.getDefault().post(MASSAGE_WIDTH_MEDIUM, "ON_MASSAGE_WIDTH_STATUS_CHANGE");
                break;
            case OperaValue.MASSAGE_WIDTH_NARROW: // massage width narrow
                putMassageWidth(MASSAGE_WIDTH_NARROW);
                EventBus.getDefault().post(MASSAGE_WIDTH_NARROW, "ON_MASSAGE_WIDTH_STATUS_CHANGE");
                break;

            // Case order does not matter; level 6 maps to position 5 like the others.
            case OperaValue.PUSH_STRETCH_3D_6: // push stretch 6
                putPushStretch3d(PUSH_STRETCH_3D_6);
                EventBus.getDefault().post(PUSH_STRETCH_3D_6, "ON_PUSH_STRETCH_3D_STATUS_CHANGE");
                break;
            case OperaValue.PUSH_STRETCH_3D_1: // push stretch 1
                putPushStretch3d(PUSH_STRETCH_3D_1);
                EventBus.getDefault().post(PUSH_STRETCH_3D_1, "ON_PUSH_STRETCH_3D_STATUS_CHANGE");
                break;
            case OperaValue.PUSH_STRETCH_3D_2: // push stretch 2
                putPushStretch3d(PUSH_STRETCH_3D_2);
                EventBus.getDefault().post(PUSH_STRETCH_3D_2, "ON_PUSH_STRETCH_3D_STATUS_CHANGE");
                break;
            case OperaValue.PUSH_STRETCH_3D_3: // push stretch 3
                putPushStretch3d(PUSH_STRETCH_3D_3);
                EventBus.getDefault().post(PUSH_STRETCH_3D_3, "ON_PUSH_STRETCH_3D_STATUS_CHANGE");
                break;
            case OperaValue.PUSH_STRETCH_3D_4: // push stretch 4
                putPushStretch3d(PUSH_STRETCH_3D_4);
                EventBus.getDefault().post(PUSH_STRETCH_3D_4, "ON_PUSH_STRETCH_3D_STATUS_CHANGE");
                break;
            case OperaValue.PUSH_STRETCH_3D_5: // push stretch 5
                putPushStretch3d(PUSH_STRETCH_3D_5);
                EventBus.getDefault().post(PUSH_STRETCH_3D_5, "ON_PUSH_STRETCH_3D_STATUS_CHANGE");
                break;
        }
    }

    @OnClick({R.id.tv_massage_strength_1, R.id.tv_massage_strength_2,
            R.id.tv_massage_strength_3, R.id.tv_massage_strength_4,
            R.id.tv_massage_strength_5, R.id.tv_massage_strength_6,
            R.id.iv_massage_strength,
            R.id.tv_massage_width_wide, R.id.tv_massage_width_medium,
            R.id.tv_massage_width_narrow, R.id.iv_massage_width,
            R.id.tv_push_stretch_3d_6, R.id.tv_push_stretch_3d_1,
            R.id.tv_push_stretch_3d_2, R.id.tv_push_stretch_3d_3,
            R.id.tv_push_stretch_3d_4, R.id.tv_push_stretch_3d_5,
            R.id.iv_push_stretch_3d,
            R.id.iv_massage_wheel_heating
    })
    protected void onClick(View view) {
        // Arrow taps only fold or unfold a panel locally and send nothing. Option taps show a
        // loading dialog and send one operation code, and the selection changes only when
        // operaSuccess confirms it.
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_massage_strength:
                // Toggles between VISIBLE and GONE, then reads the new visibility so the arrow's
                // selected state follows the panel.
                massageStrengthLL.setVisibility(
                        massageStrengthLL.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                massageStrengthIv.setSelected(
                        massageStrengthLL.getVisibility() == View.VISIBLE);
                break;
            case R.id.iv_massage_width:
                massageWidthLL.setVisibility(
                        massageWidthLL.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                massageWidthIv.setSelected(
                        massageWidthLL.getVisibility() == View.VISIBLE);
                break;
            case R.id.iv_push_stretch_3d:
                pushStretch3dLL.setVisibility(
                        pushStretch3dLL.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                pushStretch3dIv.setSelected(
                        pushStretch3dLL.getVisibility() == View.VISIBLE);
                break;

            case R.id.iv_massage_wheel_heating:
                // The dialog opens before the command is sent; nothing in this method closes it.
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.MASSAGE_WHEEL_HEATING);
                break;
            case R.id.tv_massage_strength_1:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.MASSAGE_STRENGTH_1);
                break;
            case R.id.tv_massage_strength_2:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.MASSAGE_STRENGTH_2);
                break;
            case R.id.tv_massage_strength_3:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.MASSAGE_STRENGTH_3);
                break;
            case R.id.tv_massage_strength_4:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.MASSAGE_STRENGTH_4);
                break;
            case R.id.tv_massage_strength_5:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.MASSAGE_STRENGTH_5);
                break;
            case R.id.tv_massage_strength_6:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.MASSAGE_STRENGTH_6);
                break;
            case R.id.tv_massage_width_wide:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.MASSAGE_WIDTH_WIDE);
                break;
            case R.id.tv_massage_width_medium:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.MASSAGE_WIDTH_MEDIUM);
                break;
            case R.id.tv_massage_width_narrow:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.MASSAGE_WIDTH_NARROW);
                break;
            case R.id.tv_push_stretch_3d_1:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.PUSH_STRETCH_3D_1);
                break;
            case R.id.tv_push_stretch_3d_2:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.PUSH_STRETCH_3D_2);
                break;
            case R.id.tv_push_stretch_3d_3:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.PUSH_STRETCH_3D_3);
                break;
            case R.id.tv_push_stretch_3d_4:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.PUSH_STRETCH_3D_4);
                break;
            case R.id.tv_push_stretch_3d_5:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.PUSH_STRETCH_3D_5);
                break;
            case R.id.tv_push_stretch_3d_6:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.PUSH_STRETCH_3D_6);
                break;
        }
    }

    /**
     * Positions within the option arrays, used by operaSuccess and as EventBus payloads; each
     * equals the device level minus one.
     */
    public static final int MASSAGE_STRENGTH_1 = 0;
    public static final int MASSAGE_STRENGTH_2 = 1;
    public static final int MASSAGE_STRENGTH_3 = 2;
    public static final int MASSAGE_STRENGTH_4 = 3;
    public static final int MASSAGE_STRENGTH_5 = 4;
    public static final int MASSAGE_STRENGTH_6 = 5;
    /**
     * Width positions follow the view order wide, medium, narrow, not the device's width values.
     */
    public static final int MASSAGE_WIDTH_WIDE = 0;
    public static final int MASSAGE_WIDTH_MEDIUM = 1;
    public static final int MASSAGE_WIDTH_NARROW = 2;
    /**
     * Push-stretch positions, with level n at index n-1.
     */
    public static final int PUSH_STRETCH_3D_1 = 0;
    public static final int PUSH_STRETCH_3D_2 = 1;
    public static final int PUSH_STRETCH_3D_3 = 2;
    public static final int PUSH_STRETCH_3D_4 = 3;
    public static final int PUSH_STRETCH_3D_5 = 4;
    public static final int PUSH_STRETCH_3D_6 = 5;
}
