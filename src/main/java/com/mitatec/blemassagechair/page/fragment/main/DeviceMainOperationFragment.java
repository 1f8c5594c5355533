/*
 * Drives the main control screen for a connected massage chair. It shows a two-page ViewPager2
 * with dot indicators, the power, program and zero-gravity buttons, and entries that open detail
 * activities with the current device model and status. Commands go out through
 * DeviceControl.sendOpera, usually after a loading dialog is shown. The EventBus reply tagged
 * RECEIVE_OPERA closes that dialog and either updates the views or shows a failure toast. Status
 * reports tagged RECEIVE_DEVICE_STATUS refresh the cached state that the click handlers later read
 * to choose the next command.
 */
package com.mitatec.blemassagechair.page.fragment.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.page.activity.device.AdjustActivity;
import com.mitatec.blemassagechair.page.activity.device.AngleActivity;
import com.mitatec.blemassagechair.page.activity.device.AutoMassageActivity;
import com.mitatec.blemassagechair.page.activity.device.CoreActivity;
import com.mitatec.blemassagechair.page.activity.device.CustomizedMassageActivity;
import com.mitatec.blemassagechair.page.activity.device.DeviceSetActivity;
import com.mitatec.blemassagechair.page.fragment.BaseMitatecFragment;
import com.mitatec.blemassagechair.page.widget.adapter.DeviceOperationTabAdapter;
import com.mitatec.blemassagechair.util.AutoMassageUtil;
import com.mitatec.blemassagechair.util.BodyDetectUtil;
import com.mitatec.blemassagechair.util.CommandCodes.OperaValue;
import com.mitatec.blemassagechair.util.DeviceControl;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.mitatec.blemassagechair.util.mvc.UpgradeModel;
import com.jalnefen.tool_base.util.DensityUtil;
import com.jalnefen.tool_base.util.ToastUtil;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DeviceMainOperationFragment extends BaseMitatecFragment {
    public static final String TAG = "DeviceMainOperationFragment";
    @BindView(R.id.tv_device_name)
    protected TextView deviceNameTv;
    @BindView(R.id.iv_power_toggle)
    protected ImageView powerIv;
    @BindView(R.id.iv_collect)
    protected ImageView collectIv;
    @BindView(R.id.view_pager)
    protected ViewPager2 viewPager;
    @BindView(R.id.ll_instructions)
    protected LinearLayout instructionsLL;
    @BindView(R.id.iv_program_toggle)
    protected ImageView programToggleIv;
    @BindView(R.id.ll_core)
    protected LinearLayout coreLL;
    @BindView(R.id.iv_core)
    protected ImageView coreIv;
    @BindView(R.id.tv_core)
    protected TextView coreTv;
    @BindView(R.id.iv_core_up)
    protected ImageView coreUpIv;
    @BindView(R.id.iv_core_down)
    protected ImageView coreDownIv;
    @BindView(R.id.ll_angle_initial)
    protected LinearLayout angleInitialLL;
    @BindView(R.id.iv_angle_initial)
    protected ImageView angleInitialIv;
    @BindView(R.id.tv_angle_initial)
    protected TextView angleInitialTv;
    @BindView(R.id.ll_angle)
    protected LinearLayout angleLL;
    @BindView(R.id.iv_angle)
    protected ImageView angleIv;
    @BindView(R.id.tv_angle)
    protected TextView angleTv;
    @BindView(R.id.ll_adjust)
    protected LinearLayout adjustLL;
    @BindView(R.id.iv_adjust)
    protected ImageView adjustIv;
    @BindView(R.id.tv_adjust)
    protected TextView adjustTv;
    @BindView(R.id.ll_auto_massage)
    protected LinearLayout autoMassageLL;
    @BindView(R.id.iv_auto_massage)
    protected ImageView autoMassageIv;
    @BindView(R.id.tv_auto_massage)
    protected TextView autoMassageTv;
    @BindView(R.id.ll_customized_massage)
    protected LinearLayout customizedMassageLL;
    @BindView(R.id.iv_customized_massage)
    protected ImageView customizedMassageIv;
    @BindView(R.id.tv_customized_massage)
    protected TextView customizedMassageTv;

    /**
     * True only between onResume and onPause, so isShown() tells outside code whether this screen
     * is currently in the foreground.
     */
    private boolean isShown;
    private DeviceModel deviceModel;
    /**
     * Starts as an empty DeviceStatusData in initData, so the collect, settings and massage
     * entries have an object to read before the first status report arrives. Each
     * RECEIVE_DEVICE_STATUS event replaces it whole rather than merging into it.
     */
    private DeviceStatusData deviceStatusData;
    /**
     * One indicator dot per pager page, kept in page order so list index i always matches
     * ViewPager2 position i.
     */
    private final ArrayList<ImageView> instructionsIvList = new ArrayList<>();

    /**
     * Last power state reported by the device, and it decides whether the power button sends
     * POWER_OFF or POWER_ON. It starts false, so a tap before any status report sends POWER_ON.
     */
    private boolean isPowerOn;
    /**
     * 0 means the initial angle and 1 to 3 are the zero-gravity levels. It is set by status
     * reports and by successful zero-gravity replies, drawn by putZeroGravityType, and read by the
     * angle-initial click to pick the next step.
     */
    private int zeroGravityType;
    /**
     * Holds only the most recently shown collect dialog; each tap on the collect icon creates and
     * assigns a new one.
     */
    private CollectFragment collectFragment;

    /**
     * Stores the model in the arguments under the "deviceModel" key, which both initData and
     * operaSuccess read back.
     */
    public static DeviceMainOperationFragment getInstance(DeviceModel deviceModel) {
        DeviceMainOperationFragment deviceMainOperationFragment = new DeviceMainOperationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceModel", deviceModel);
        deviceMainOperationFragment.setArguments(bundle);
        return deviceMainOperationFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_device_main_operation;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected void initData() {
        super.initData();

        // If the arguments are missing, deviceModel stays null. Every model check below tests for
        // null first, so the arrows and the collect icon then keep their default visibility.
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceModel = (DeviceModel) bundle.getSerializable("deviceModel");
        }
        deviceStatusData = new DeviceStatusData();

        initDeviceOperationTabViewPager();
        putDeviceName();

        // Waits 300 ms on the main looper before asking for the device id. The OTA flag is checked
        // when the runnable runs, not when it is posted, so an upgrade that starts within that
        // delay still suppresses the query.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!UpgradeModel.isInOTA) {
                    DeviceControl.getDeviceId();
                }
            }
        }, 300);

         //AI模式同步
        AutoMassageUtil.getAutoMassageMode(getActivityForNotNull(),deviceModel);

        // GR8012 and GR8013 categories hide both core arrows, so the press-and-hold commands in
        // onTouch cannot be started on these models.
        if (deviceModel != null && MitatecConstants.isGR8012ModelCategory(deviceModel)) {
            coreUpIv.setVisibility(View.GONE);
            coreDownIv.setVisibility(View.GONE);
        }
        if (deviceModel != null && MitatecConstants.isGR8013ModelCategory(deviceModel)) {
            coreUpIv.setVisibility(View.GONE);
            coreDownIv.setVisibility(View.GONE);
        }

        // Each of the following checks hides the collect icon, and any single match is enough. For
        // the R805-9 category the icon is hidden only when the type name also matches one of the
        // listed names.
        if (deviceModel != null && (MitatecConstants.isGR8602TypeName(deviceModel)
                || MitatecConstants.isGR8527GR8528TypeName(deviceModel)
                || MitatecConstants.isR6M09TypeName(deviceModel)
                || MitatecConstants.isEC9841TypeName(deviceModel)
                || MitatecConstants.is6M02TypeName(deviceModel)
                || MitatecConstants.is8L03TypeName(deviceModel)
                || MitatecConstants.isJL10040TypeName(deviceModel)) ) {
            collectIv.setVisibility(View.GONE);
        }
        //R805-9类型
        if (deviceModel != null && MitatecConstants.isR8059ModelCategory(deviceModel)
                && (MitatecConstants.isGM1TypeName(deviceModel) || MitatecConstants.isMCHA2TypeName(deviceModel)
                || MitatecConstants.isR6M07TypeName(deviceModel) || MitatecConstants.isM109TypeName(deviceModel)
                || MitatecConstants.isM09TypeName(deviceModel)
                || MitatecConstants.isGR8602AITypeName(deviceModel)
                || MitatecConstants.isGR8527AITypeName(deviceModel))) {
            collectIv.setVisibility(View.GONE);
        }
        if (deviceModel != null && MitatecConstants.isR667TypeName(deviceModel) ) {
            collectIv.setVisibility(View.GONE);
        }
        if (deviceModel != null && MitatecConstants.isEC98411TypeName(deviceModel) ) {
            collectIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set after the superclass has resumed, so isShown() reports true only once the fragment
        // is fully resumed.
        isShown = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause, so a screen covered by another activity reports itself as not shown.
        isShown = false;
    }

    /**
     * Clears the dot list and its layout first, so calling this again does not add duplicate dots.
     * Page 0 is the mode fragment and page 1 the status fragment, and each page's dot is added at
     * the same index.
     */
    private void initDeviceOperationTabViewPager() {
        instructionsIvList.clear();
        instructionsLL.removeAllViews();

        ArrayList<Fragment> fragments = new ArrayList<>();

        DeviceModeFragment deviceModeFragment = new DeviceModeFragment(deviceModel);
        fragments.add(deviceModeFragment);
        ImageView instructionsIv = initInstructIv(0);
        instructionsIvList.add(instructionsIv);

        DeviceStatusFragment deviceStatusFragment = DeviceStatusFragment.getInstance(deviceModel);
        fragments.add(deviceStatusFragment);
        instructionsIv = initInstructIv(1);
        instructionsIvList.add(instructionsIv);

        for (int i = 0; i < instructionsIvList.size(); i++) {
            instructionsLL.addView(instructionsIvList.get(i));
        }

        DeviceOperationTabAdapter adapter = new DeviceOperationTabAdapter(this, fragments);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Marks exactly one dot as selected. For example, swiping to position 1 selects
                // dot 1 and clears dot 0.
                for (int i = 0; i < instructionsIvList.size(); i++) {
                    instructionsIvList.get(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Uses the page count (2) as the offscreen limit, so both pages stay created while the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(instructionsIvList.size());
    }

    /**
     * Builds one 9 dp square dot. The first dot has no left margin and each later one gets 15 dp,
     * so the margins space the dots apart without a leading gap.
     */
    private ImageView initInstructIv(int position) {
        ImageView instructionsIv = new ImageView(getActivityForNotNull());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(getActivityForNotNull(), 9),
                DensityUtil.dip2px(getActivityForNotNull(), 9));
        layoutParams.leftMargin = position == 0 ? 0 : DensityUtil.dip2px(getActivityForNotNull(), 15);
        instructionsIv.setLayoutParams(layoutParams);
        instructionsIv.setImageResource(R.drawable.operation_tab_instructions);
        return instructionsIv;
    }

    /**
     * Shows the model's device type string; nothing is written when there is no model.
     */
    private void putDeviceName() {
        if (deviceModel != null) {
            deviceNameTv.setText(deviceModel.getDeviceType());
        }
    }

    /**
     * Maps zeroGravityType to the matching icon and label. Values outside 0 to 3 leave both views
     * unchanged.
     */
    private void putZeroGravityType() {
        switch (zeroGravityType) {
            case 0:
                angleInitialIv.setImageResource(R.drawable.icon_angle_initial);
                angleInitialTv.setText(R.string.angle_initial);
                break;
            case 1:
                angleInitialIv.setImageResource(R.drawable.icon_angle_one);
                angleInitialTv.setText(R.string.zero_gravity_1);
                break;
            case 2:
                angleInitialIv.setImageResource(R.drawable.icon_angle_two);
                angleInitialTv.setText(R.string.zero_gravity_2);
                break;
            case 3:
                angleInitialIv.setImageResource(R.drawable.icon_angle_three);
                angleInitialTv.setText(R.string.zero_gravity_3);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the success toast, then re-reads the model from the arguments before branching. Reply
     * codes with no case here, such as the power and core codes, only produce the toast, and their
     * views wait for the next status report.
     */
    private void operaSuccess(int deviceOpera) {
        ToastUtil.show(getActivityForNotNull(), getString(R.string.opera_success));
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceModel = (DeviceModel) bundle.getSerializable("deviceModel");
        }
        // The JL10040 branch has no ZERO_GRAVITY_3 case, so a level-3 reply for this model only
        // toasts. This matches the three-step cycle that the click handler sends for this model.
        if (deviceModel != null && MitatecConstants.isJL10040TypeName(deviceModel)) {
            switch (deviceOpera) {
                case OperaValue.PLAY_TOGGLE:
                    // Flips the play indicator locally on the reply rather than waiting for the
                    // next status report; that report later sets it from isPause.
                    programToggleIv.setSelected(!programToggleIv.isSelected());
                    break;
                case OperaValue.ZERO_GRAVITY_INITIAL:
                    zeroGravityType = 0;
                    putZeroGravityType();
                    break;
                case OperaValue.ZERO_GRAVITY_1:
                    zeroGravityType = 1;
                    putZeroGravityType();
                    break;
                case OperaValue.ZERO_GRAVITY_2:
                    zeroGravityType = 2;
                    putZeroGravityType();
                    break;
                default:
                    break;
            }
        } else {
            switch (deviceOpera) {
                case OperaValue.PLAY_TOGGLE:
                    programToggleIv.setSelected(!programToggleIv.isSelected());
                    break;
                case OperaValue.ZERO_GRAVITY_INITIAL:
                    zeroGravityType = 0;
                    putZeroGravityType();
                    break;
                case OperaValue.ZERO_GRAVITY_1:
                    zeroGravityType = 1;
                    putZeroGravityType();
                    break;
                case OperaValue.ZERO_GRAVITY_2:
                    zeroGravityType = 2;
                    putZeroGravityType();
                    break;
                case OperaValue.ZERO_GRAVITY_3:
                    zeroGravityType = 3;
                    putZeroGravityType();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only shows the failure toast; the cached state and the views stay as they were.
     */
    private void operaFail() {
        ToastUtil.show(getActivityForNotNull(), getString(R.string.opera_fail));
    }

    @OnTouch({R.id.iv_core_up, R.id.iv_core_down})
    protected void onTouch(View v, MotionEvent event) {
        // Pressing sends one code and releasing sends another, so the device acts only while the
        // finger is down. Only the release shows the loading dialog, which waits for the
        // RECEIVE_OPERA reply. A cancelled touch releases as a lift does; a move sends nothing.
        switch (v.getId()) {
            case R.id.iv_core_up:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The arrow image switches to the white variant while pressed and back to the
                    // dark blue variant on release, which shows the press as feedback.
                    coreUpIv.setImageResource(R.mipmap.icon_arrows_up_white_bg_golden);
                    DeviceControl.sendOpera(OperaValue.CORE_UP);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    coreUpIv.setImageResource(R.mipmap.icon_arrows_up_dark_blue_bg_golden);
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.CORE_UP_END);
                }
                break;
            case R.id.iv_core_down:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    coreDownIv.setImageResource(R.mipmap.icon_arrows_down_white_bg_golden);
                    DeviceControl.sendOpera(OperaValue.CORE_DOWN);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    coreDownIv.setImageResource(R.mipmap.icon_arrows_down_dark_blue_bg_golden);
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.CORE_DOWN_END);
                }
                break;
            default:
                break;
        }
    }


    @OnClick({
            R.id.iv_back,
            R.id.iv_power_toggle,
            R.id.iv_collect,
            R.id.iv_set,
            R.id.iv_program_toggle,
            R.id.ll_core,
            R.id.ll_angle_initial,
            R.id.ll_angle,
            R.id.ll_adjust,
            R.id.ll_auto_massage,
            R.id.ll_customized_massage
    })
    protected void onClick(View view) {
        // Each branch that sends a command shows the loading dialog first, so the RECEIVE_OPERA
        // reply has a dialog to close. Branches that open screens send nothing.
        switch (view.getId()) {
            //操作
            case R.id.iv_back://返回
                // Posts an empty string tagged DEVICE_MAIN_OPERATE_BACK and leaves the actual
                // navigation to whichever subscriber handles that tag.
                EventBus.getDefault().post("", "DEVICE_MAIN_OPERATE_BACK");
                break;
            case R.id.iv_power_toggle://开关
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                // The power icon is not flipped here; it changes only when a later status report
                // updates isPowerOn.
                DeviceControl.sendOpera(isPowerOn ? OperaValue.POWER_OFF : OperaValue.POWER_ON);
                break;
            case R.id.iv_collect://收藏
                // Passes the collect count from the cached status, which is still the empty object
                // if no report has arrived. showNow commits the dialog immediately rather than
                // queueing it.
                collectFragment = CollectFragment.getInstance(deviceStatusData.getCollectCount());
                collectFragment.showNow(getChildFragmentManager(), "CollectFragment");
                break;
            case R.id.iv_set://设置
                startActivity(DeviceSetActivity.initIntent(getActivityForNotNull(), deviceModel, deviceStatusData));
                break;
            case R.id.iv_program_toggle://程序开关
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.PLAY_TOGGLE);
                break;
            case R.id.ll_core://CORE
                // Clicks the row's icon and label before starting the activity, then opens the
                // core screen with the current model and the cached status object.
                coreIv.performClick();
                coreTv.performClick();
                startActivity(CoreActivity.initIntent(getActivityForNotNull(), deviceModel, deviceStatusData));
                break;
            case R.id.ll_angle_initial://角度初始
                // Sends the next step of the cycle, and the view only advances when the success
                // reply arrives. Other models cycle 0→1→2→3→0, while JL10040 cycles 0→1→2→0. For
                // example, at state 2 a JL10040 sends ZERO_GRAVITY_INITIAL, and the reply sets the
                // state back to 0.
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                angleInitialIv.performClick();
                angleInitialTv.performClick();
                if (deviceModel != null && MitatecConstants.isJL10040TypeName(deviceModel)) {
                    switch (zeroGravityType) {
                        case 0:
                            DeviceControl.sendOpera(OperaValue.ZERO_GRAVITY_1);
                            break;
                        case 1:
                            DeviceControl.sendOpera(OperaValue.ZERO_GRAVITY_2);
                            break;
                        case 2:
                            DeviceControl.sendOpera(OperaValue.ZERO_GRAVITY_INITIAL);
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (zeroGravityType) {
                        case 0:
                            DeviceControl.sendOpera(OperaValue.ZERO_GRAVITY_1);
                            break;
                        case 1:
                            DeviceControl.sendOpera(OperaValue.ZERO_GRAVITY_2);
                            break;
                        case 2:
                            DeviceControl.sendOpera(OperaValue.ZERO_GRAVITY_3);
                            break;
                        case 3:
                            DeviceControl.sendOpera(OperaValue.ZERO_GRAVITY_INITIAL);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.ll_angle://角度
                angleIv.performClick();
                angleTv.performClick();
                startActivity(AngleActivity.initIntent(getActivityForNotNull(), deviceModel, deviceStatusData));
                break;
            case R.id.ll_adjust://调整
                adjustIv.performClick();
                adjustTv.performClick();
                startActivity(AdjustActivity.initIntent(getActivityForNotNull(), deviceModel, deviceStatusData));
                break;
            case R.id.ll_auto_massage://自动按摩
                autoMassageIv.performClick();
                autoMassageTv.performClick();
                // Unlike the other entries, this one passes only the auto program from the cached
                // status, not the whole status object.
                startActivity(AutoMassageActivity.initIntent(getActivityForNotNull(), deviceModel, deviceStatusData.getAutoProgram()));
                break;
            case R.id.ll_customized_massage://自定义按摩
                customizedMassageIv.performClick();
                customizedMassageTv.performClick();
                // This activity takes the status before the model, which is the reverse order of
                // the other initIntent calls.
                startActivity(CustomizedMassageActivity.initIntent(getActivityForNotNull(), deviceStatusData, deviceModel));
                break;
            default:
                break;
        }
    }


    /**
     * Reflects the onResume and onPause flag, so it reads false before the first resume and after
     * any pause.
     */
    public boolean isShown() {
        return isShown;
    }

    /**
     * The loading dialog is closed whatever the result. The reply code 0xff means the operation
     * failed, and any other value is taken as the operation code that succeeded and passed to
     * operaSuccess.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "RECEIVE_OPERA")
    private void onOperaReceive(int deviceOpera) {
        //关闭加载
        DialogUtil.dismissLoadingDialog();
        if (deviceOpera == 0xff) {
            operaFail();
        } else {
            operaSuccess(deviceOpera);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "RECEIVE_DEVICE_STATUS")
    private void onDeviceStatusReceive(DeviceStatusData deviceStatusData) {
        // Replaces the cached status and copies the power state and the zero-gravity step, so the
        // next power or angle-initial tap acts on the latest report.
        this.deviceStatusData = deviceStatusData;
        isPowerOn = deviceStatusData.isPowerOn();
        zeroGravityType = deviceStatusData.getZeroGravityType();

        powerIv.setSelected(isPowerOn);
        // The collect icon is selected while the current collect program is non-zero, and the
        // program toggle is selected while the device is not paused.
        collectIv.setSelected(deviceStatusData.getCurrentCollectProgram() != 0);
        programToggleIv.setSelected(!deviceStatusData.isPause());
        putZeroGravityType();

        //关闭体检弹框
        if (!deviceStatusData.isPowerOn()) {
            // When a report shows the power is off, the body-detection dialog is closed so it does
            // not stay open over a powered-down chair.
            BodyDetectUtil.dismissBodyDetectFragment();
        }
    }

}
