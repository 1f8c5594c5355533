/*
 * Drives the settings screen for a connected massage chair. It shows on/off icons for device
 * features, a five-step volume selector, and rows that open health, firmware, purchase, guide,
 * warranty, after-sales and repair pages. initIntent packs a DeviceModel and a DeviceStatusData
 * into the intent; initView reads them back, applies the status once, and then hides or relabels
 * rows according to the model. Tapping a feature icon or volume step only shows a loading dialog
 * and sends an operation code through DeviceControl. The icons change later, in the operaSuccess
 * override or from a full status snapshot in onDeviceStatusReceive.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.mitatec.blemassagechair.page.activity.function.PostSaleChannelActivity;
import com.mitatec.blemassagechair.util.CommandCodes.OperaValue;
import com.mitatec.blemassagechair.util.DeviceControl;
import com.mitatec.blemassagechair.util.MitatecConstants;

/**
 * 设备设置页
 */
public class DeviceSetActivity extends BaseDeviceOperaActivity {

    /**
     * Its selected state means the reported volume is non-zero, and that state also decides
     * whether volumeLL is shown.
     */
    @BindView(R.id.iv_voice_prompt)
    protected ImageView voicePromptIv;
    @BindView(R.id.iv_bluetooth_music)
    protected ImageView bluetoothMusicIv;
    @BindView(R.id.iv_ambient_light)
    protected ImageView ambientLightIv;
    @BindView(R.id.iv_anion_on)
    protected ImageView anionOnIv;
    @BindView(R.id.iv_sound_control_switch)
    protected ImageView soundControlSwitchIv;
    /**
     * Label of the sound control row; some GR8013-category models relabel it as remote
     * broadcasting.
     */
    @BindView(R.id.tv_sound_control_switch)
    protected TextView soundControlSwitchTV;
    @BindView(R.id.iv_rhythmical_massage)
    protected ImageView rhythmicalMassageIv;

    @BindView(R.id.ll_health_detection)
    protected LinearLayout healthDetectionLL;//健康检测
    @BindView(R.id.ll_health_data)
    protected LinearLayout healthDataLL;//健康数据
    @BindView(R.id.ll_body_detect)
    protected LinearLayout bodyDetectLL;//体位检测
    @BindView(R.id.ll_rhythmical_massage)
    protected LinearLayout rhythmicalMassageLL;//节律按摩
    /**
     * Holds the five volume steps. onDeviceStatusReceive shows it only while voicePromptIv is
     * selected, but initViewByDeviceMode forces it visible for BMR8L03.
     */
    @BindView(R.id.ll_volume)
    protected LinearLayout volumeLL;//音量
    @BindView(R.id.ll_qnion_on)
    protected LinearLayout anionOnLL;//阴离子
    @BindView(R.id.tv_qnion_on)
    protected TextView anionOnTv;
    @BindView(R.id.tv_volume)
    protected TextView volumeTv;
    @BindView(R.id.tv_ambient_light)
    protected TextView ambientLightTv;
    @BindView(R.id.ll_ambient_light)
    protected LinearLayout ambientLightLL;//氛围灯开关
    @BindView(R.id.ll_sound_control_switch)
    protected LinearLayout soundControlSwitchLL;//声控开关
    /**
     * A separate volume container from volumeLL; the model rules hide this one for whole
     * categories, whatever the status says.
     */
    @BindView(R.id.cl_volume)
    protected ConstraintLayout volumeCL;//音量
    /**
     * Within the 6P01 category this row stays only for P03 and P03P type names; other categories
     * keep the layout default.
     */
    @BindView(R.id.ll_firmware_version)
    protected LinearLayout firmwareVersionLL;//固件升级

    /**
     * Ordered so that index i stands for volume gear i + 1; putVolume marks exactly one of them,
     * or none.
     */
    @BindViews({R.id.tv_volume_1, R.id.tv_volume_2, R.id.tv_volume_3, R.id.tv_volume_4, R.id.tv_volume_5})
    protected TextView[] volumeTvs;

    @BindView(R.id.ll_official_mall)
    protected LinearLayout officialMallLL;//官方商城
    @BindView(R.id.ll_guidance)
    protected LinearLayout guidanceLL;//使用指导
    @BindView(R.id.ll_warranty_documents)
    protected LinearLayout warrantyDocumentsLL;//保修单
    @BindView(R.id.ll_channel)
    protected LinearLayout channelLL;//售后渠道
    @BindView(R.id.ll_fault_feedback)
    protected LinearLayout faultFeedbackLL;//故障反馈


    /**
     * Indices into volumeTvs, 0..4, used as the selected volume position.
     */
    public static final int VOLUME_1 = 0x00;
    public static final int VOLUME_2 = 0x01;
    public static final int VOLUME_3 = 0x02;
    public static final int VOLUME_4 = 0x03;
    public static final int VOLUME_5 = 0x04;

    /**
     * Read from the intent in initView and null when the extra is missing; the title, the link
     * rows and most model branches test for null before using it.
     */
    private DeviceModel deviceModel;
    /**
     * Only the launch snapshot is kept here; later snapshots reach onDeviceStatusReceive as a
     * parameter and are not stored in this field.
     */
    private DeviceStatusData deviceStatusData;

    /**
     * The extra keys must match the ones initView passes to getSerializableExtra, or both fields
     * come back null.
     */
    public static Intent initIntent(Context context, DeviceModel deviceModel, DeviceStatusData deviceStatusData) {
        Intent intent = new Intent(context, DeviceSetActivity.class);
        intent.putExtra("deviceModel", deviceModel);
        intent.putExtra("deviceStatusData", deviceStatusData);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_set;
    }

    @Override
    protected void initView() {
        super.initView();

        deviceModel = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
        deviceStatusData = (DeviceStatusData) getIntent().getSerializableExtra("deviceStatusData");
        // The status is applied before the model rules, so a model rule can override what the
        // status set. For example, BMR8L03 gets volumeLL back even when the volume is 0. With no
        // status, the icons keep their layout state until one arrives.
        if (deviceStatusData != null)
            onDeviceStatusReceive(deviceStatusData);

        initViewByDeviceMode();
    }

    /**
     * 根据设备型号初始化界面控件
     */
    private void initViewByDeviceMode() {
        // Falls back to an empty title when no model was passed.
        setTitleBarTitle(deviceModel == null ? "" : deviceModel.getDeviceType());

        // The blocks below are independent ifs, so a model that matches several categories gets
        // every matching change. Only this block and the BMR8L03 branch make rows visible; all
        // other branches hide rows or change labels.
        if (MitatecConstants.isEC9841TypeName(deviceModel) || MitatecConstants.isR667TypeName(deviceModel) || MitatecConstants.isEC98411TypeName(deviceModel)) {//健康检测和健康数据
            healthDetectionLL.setVisibility(View.VISIBLE);
            healthDataLL.setVisibility(View.VISIBLE);
        }
        if (deviceModel != null && MitatecConstants.isR8059Series(deviceModel)) {
            bodyDetectLL.setVisibility(View.GONE);
            rhythmicalMassageLL.setVisibility(View.GONE);
            voicePromptIv.setVisibility(View.GONE);
        }
        // Every R8059-category model loses sound control and volume; the listed type names also
        // lose ambient light and anion, and R6M07 and M09 lose only anion.
        if (deviceModel != null && MitatecConstants.isR8059ModelCategory(deviceModel)) {
            if (MitatecConstants.isGR8602TypeName(deviceModel) ||
                    MitatecConstants.isGR8527GR8528TypeName(deviceModel) ||
                    MitatecConstants.isR6M09TypeName(deviceModel) ||
                    MitatecConstants.is6M02TypeName(deviceModel) ||
                    MitatecConstants.isGM1TypeName(deviceModel) ||
                    MitatecConstants.isM109TypeName(deviceModel) || MitatecConstants.isGR8602AITypeName(deviceModel) || MitatecConstants.isGR8527AITypeName(deviceModel)) {
                ambientLightLL.setVisibility(View.GONE);
                anionOnLL.setVisibility(View.GONE);
            }
            if (MitatecConstants.isR6M07TypeName(deviceModel) || MitatecConstants.isM09TypeName(deviceModel))
                anionOnLL.setVisibility(View.GONE);
            soundControlSwitchLL.setVisibility(View.GONE);
            volumeCL.setVisibility(View.GONE);
        }
        if (deviceModel != null && MitatecConstants.isGR8012ModelCategory(deviceModel)) {
            soundControlSwitchLL.setVisibility(View.GONE);
            volumeCL.setVisibility(View.GONE);
            anionOnLL.setVisibility(View.GONE);
            ambientLightLL.setVisibility(View.GONE);
        }
        // For GR8013-category models, volume and anion are always hidden. GR8287, R8311 and
        // BMEC8316 show the sound control row as remote broadcasting, and R312 hides that row
        // entirely.
        if (deviceModel != null && MitatecConstants.isGR8013ModelCategory(deviceModel)) {
            volumeCL.setVisibility(View.GONE);
            anionOnLL.setVisibility(View.GONE);
            if (MitatecConstants.isGR8287TypeName(deviceModel))
                soundControlSwitchTV.setText(R.string.remote_broadcasting);
            if (MitatecConstants.isR8311TypeName(deviceModel) || MitatecConstants.isBMEC8316TypeName(deviceModel)) {
                ambientLightLL.setVisibility(View.GONE);
                soundControlSwitchTV.setText(R.string.remote_broadcasting);
            }
            // "R312" is matched by exact device type string rather than through a MitatecConstants
            // helper.
            if (TextUtils.equals(deviceModel.getDeviceType(), "R312"))
                soundControlSwitchLL.setVisibility(View.GONE);
        }
        // Matches either the whole GR8686 category or the single MCHA2 type name, regardless of
        // category.
        if (deviceModel != null && (MitatecConstants.isGR8686ModelCategory(deviceModel) || MitatecConstants.isMCHA2TypeName(deviceModel))) {
            ambientLightLL.setVisibility(View.GONE);
            anionOnLL.setVisibility(View.GONE);
        }
        if (deviceModel != null && MitatecConstants.isR8661ModelCategory(deviceModel)) {
            ambientLightLL.setVisibility(View.GONE);
        }
        if (deviceModel != null && MitatecConstants.isGR8661TypeName(deviceModel)) {
            soundControlSwitchLL.setVisibility(View.GONE);
            volumeCL.setVisibility(View.GONE);
        }
        if (deviceModel != null && MitatecConstants.isTMC413Category(deviceModel)) {
            bodyDetectLL.setVisibility(View.GONE);
            rhythmicalMassageLL.setVisibility(View.GONE);
        }
        // Every 6P01 model loses body detection and rhythmical massage, and gets its own ambient
        // light and anion labels; the nested checks then hide further rows per type name.
        if (deviceModel != null && MitatecConstants.is6P01Category(deviceModel)) {
            if (MitatecConstants.isR8656TypeName(deviceModel) || MitatecConstants.isBMR8L03TypeName(deviceModel))
                anionOnLL.setVisibility(View.GONE);
            // BMR8L03 drops the voice prompt icon but forces the volume row visible, so the gear
            // buttons remain without the toggle that normally governs them. A later status with
            // volume 0 hides the row again through onDeviceStatusReceive.
            if (MitatecConstants.isBMR8L03TypeName(deviceModel)) {
                voicePromptIv.setVisibility(View.GONE);
                volumeLL.setVisibility(View.VISIBLE);
                anionOnLL.setVisibility(View.GONE);
            }
            if (!MitatecConstants.isP03TypeName(deviceModel) && !MitatecConstants.isP03PTypeName(deviceModel))
                firmwareVersionLL.setVisibility(View.GONE);
            if (MitatecConstants.isR6P05TypeName(deviceModel)) {
                ambientLightLL.setVisibility(View.GONE);
                soundControlSwitchLL.setVisibility(View.GONE);
            }
            if (MitatecConstants.isJL10040TypeName(deviceModel))
                ambientLightLL.setVisibility(View.GONE);
            if (MitatecConstants.is8L03TypeName(deviceModel))
                volumeTv.setText(R.string.volume_8L03);
            ambientLightTv.setText(getString(R.string.ambient_light_6P01));
            anionOnTv.setText(getString(R.string.qnion_on_6p01));
            bodyDetectLL.setVisibility(View.GONE);
            rhythmicalMassageLL.setVisibility(View.GONE);
        }
        // Applies to GR8287 whatever category matched above, so that type loses ambient light in
        // addition to any GR8013 changes.
        if (deviceModel != null && MitatecConstants.isGR8287TypeName(deviceModel)) {
            ambientLightLL.setVisibility(View.GONE);
        }
        if (deviceModel != null && MitatecConstants.isEC98411TypeName(deviceModel)) {
            anionOnLL.setVisibility(View.GONE);
        }

        // Each link row appears only when its URL is non-empty. The channel row appears when any
        // one of email, phone or contact URL is set; for example, a model with only a phone number
        // still shows it.
        guidanceLL.setVisibility(deviceModel == null || TextUtils.isEmpty(deviceModel.getGuideUrl()) ? View.GONE : View.VISIBLE);
        officialMallLL.setVisibility(deviceModel == null || TextUtils.isEmpty(deviceModel.getBuyUrl()) ? View.GONE : View.VISIBLE);
        warrantyDocumentsLL.setVisibility(deviceModel == null || TextUtils.isEmpty(deviceModel.getDocUrl()) ? View.GONE : View.VISIBLE);
        channelLL.setVisibility(deviceModel == null || (TextUtils.isEmpty(deviceModel.getContactEmail())
                && TextUtils.isEmpty(deviceModel.getContactPhone()) && TextUtils.isEmpty(deviceModel.getContactUrl())) ? View.GONE : View.VISIBLE);
        faultFeedbackLL.setVisibility(deviceModel == null || TextUtils.isEmpty(deviceModel.getRepairUrl()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Navigation rows open pages or the browser at once. Device toggles and volume steps only send
     * a command and leave the icons untouched until operaSuccess or a new status updates them.
     */
    @OnClick({R.id.iv_voice_prompt, R.id.iv_bluetooth_music, R.id.iv_ambient_light, R.id.iv_anion_on, R.id.iv_sound_control_switch,
            R.id.iv_rhythmical_massage, R.id.tv_volume_1, R.id.tv_volume_2, R.id.tv_volume_3, R.id.tv_volume_4, R.id.tv_volume_5,
            R.id.ll_body_detect, R.id.ll_firmware_version, R.id.ll_health_detection, R.id.ll_health_data, R.id.ll_official_mall, R.id.ll_guidance, R.id.ll_warranty_documents, R.id.ll_channel, R.id.ll_fault_feedback
    })
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_health_data://健康数据
                // The URL and model checks in these cases repeat the visibility rules, so a click
                // that reaches here without data does nothing.
                if (this.deviceModel != null)
                    startActivity(HealthDataActivity.initIntent(getActivityForNotNull(), deviceModel));
                break;
            case R.id.ll_health_detection://健康检测
                if (this.deviceModel != null)
                    startActivity(HealthDetectionActivity.initIntent(getActivityForNotNull(), deviceModel));
                break;
            case R.id.ll_official_mall:
                if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getBuyUrl()))
                    MitatecConstants.openUrlByBrowser(getActivityForNotNull(), deviceModel.getBuyUrl());
                break;
            case R.id.ll_guidance:
                if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getGuideUrl()))
                    MitatecConstants.openUrlByBrowser(getActivityForNotNull(), deviceModel.getGuideUrl());
                break;
            case R.id.ll_warranty_documents:
                if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getDocUrl()))
                    MitatecConstants.openUrlByBrowser(getActivityForNotNull(), deviceModel.getDocUrl());
                break;
            case R.id.ll_channel:
                // No null check here; this row is GONE whenever deviceModel is null, so it is only
                // clickable with a model present.
                startActivity(PostSaleChannelActivity.initIntent(getActivityForNotNull(), deviceModel));
                break;
            case R.id.ll_fault_feedback:
                if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getRepairUrl()))
                    MitatecConstants.openUrlByBrowser(getActivityForNotNull(), deviceModel.getRepairUrl());
                break;
            case R.id.ll_firmware_version:
                if (this.deviceModel != null) {
                    // Starts the firmware page in its before-download state for the current model.
                    startActivity(FirmwareActivity.initIntent(getActivityForNotNull(), deviceModel, FirmwareActivity.STATE_BEFORE_DOWNLOAD));
                }
                break;
            case R.id.iv_voice_prompt://语音提示
                // operaSuccess has no VOICE_PROMPT case, so this icon and the volume row change
                // only when the next status reports a zero or non-zero volume.
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.VOICE_PROMPT);
                break;
            case R.id.iv_bluetooth_music://蓝牙音乐
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.BLUETOOTH_MUSIC);
                break;
            case R.id.iv_ambient_light://氛围灯
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.AMBIENT_LIGHT);
                break;
            case R.id.iv_anion_on://负氧离子
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.ANION_ON);
                break;
            case R.id.iv_sound_control_switch://声控开关
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.SOUND_CONTROL_SWITCH);
                break;
            case R.id.iv_rhythmical_massage://节律按摩
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.RHYTHMICAL_MASSAGE);
                break;
            case R.id.ll_body_detect:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                // operaSuccess has no case for BODY_DETECT either, so this row changes no view on
                // success.
                DeviceControl.sendOpera(OperaValue.BODY_DETECT);//体位检测
                break;
            // The steps map in order to the gear codes FIRST through FIFTH; the selection moves
            // only when operaSuccess sees the matching code.
            case R.id.tv_volume_1:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.VOLUME_GEAR_FIRST);
                break;
            case R.id.tv_volume_2:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.VOLUME_GEAR_SECOND);
                break;
            case R.id.tv_volume_3:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.VOLUME_GEAR_THIRD);
                break;
            case R.id.tv_volume_4:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.VOLUME_GEAR_FOURTH);
                break;
            case R.id.tv_volume_5:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.VOLUME_GEAR_FIFTH);
                break;
        }
    }


    /**
     * 蓝牙返回的设备状态数据
     */
    @Override
    protected void onDeviceStatusReceive(DeviceStatusData deviceStatusData) {
        // Rebuilds every icon from the snapshot rather than flipping it, which corrects any drift
        // left by the toggles in operaSuccess. The voice prompt state is taken from the volume,
        // not from a separate flag.
        super.onDeviceStatusReceive(deviceStatusData);

        voicePromptIv.setSelected(deviceStatusData.getVolume() != 0);
        volumeLL.setVisibility(voicePromptIv.isSelected() ? View.VISIBLE : View.GONE);
        bluetoothMusicIv.setSelected(deviceStatusData.isBluetoothMusicOn());
        ambientLightIv.setSelected(deviceStatusData.isAmbientLightOn());
        anionOnIv.setSelected(deviceStatusData.isAnionOn());
        soundControlSwitchIv.setSelected(deviceStatusData.isSoundControlOn());
        rhythmicalMassageIv.setSelected(deviceStatusData.isRhythmicalMassageOn());

        // Maps reported volume 1..5 to indices 0..4; for example, volume 3 gives VOLUME_3 (2) and
        // selects the third step. A volume of 0, or any value above 5, leaves -1, which clears
        // every step.
        int volume = deviceStatusData.getVolume();
        int volumePosition = -1;
        if (volume == 0x01) {
            volumePosition = VOLUME_1;
        } else if (volume == 0x02) {
            volumePosition = VOLUME_2;
        } else if (volume == 0x03) {
            volumePosition = VOLUME_3;
        } else if (volume == 0x04) {
            volumePosition = VOLUME_4;
        } else if (volume == 0x05) {
            volumePosition = VOLUME_5;
        }
        putVolume(volumePosition);
    }

    /**
     * Feature toggles invert the icon's current selected state rather than reading the device, so
     * the result is only right if the icon matched the device before the command. Volume codes set
     * an absolute step instead. Codes with no case here, such as VOICE_PROMPT and BODY_DETECT,
     * leave the views unchanged.
     */
    @Override
    protected void operaSuccess(int operaCode) {
        super.operaSuccess(operaCode);

        switch (operaCode) {
            case OperaValue.BLUETOOTH_MUSIC:
                bluetoothMusicIv.setSelected(!bluetoothMusicIv.isSelected());
                break;
            case OperaValue.AMBIENT_LIGHT:
                ambientLightIv.setSelected(!ambientLightIv.isSelected());
                break;
            case OperaValue.ANION_ON:
                anionOnIv.setSelected(!anionOnIv.isSelected());
                break;
            case OperaValue.SOUND_CONTROL_SWITCH:
                soundControlSwitchIv.setSelected(!soundControlSwitchIv.isSelected());
                break;
            case OperaValue.RHYTHMICAL_MASSAGE:
                rhythmicalMassageIv.setSelected(!rhythmicalMassageIv.isSelected());
                break;
            case OperaValue.VOLUME_GEAR_FIRST:
                putVolume(VOLUME_1);
                break;
            case OperaValue.VOLUME_GEAR_SECOND:
                putVolume(VOLUME_2);
                break;
            case OperaValue.VOLUME_GEAR_THIRD:
                putVolume(VOLUME_3);
                break;
            case OperaValue.VOLUME_GEAR_FOURTH:
                putVolume(VOLUME_4);
                break;
            case OperaValue.VOLUME_GEAR_FIFTH:
                putVolume(VOLUME_5);
                break;
        }
    }


    /**
     * Selects the view whose index equals the argument and deselects the rest; for example,
     * putVolume(1) selects tv_volume_2. Any index outside 0..4, such as -1, deselects all five.
     */
    private void putVolume(int volume) {
        for (int i = 0; i < volumeTvs.length; i++) {
            volumeTvs[i].setSelected(i == volume);
        }
    }
}
