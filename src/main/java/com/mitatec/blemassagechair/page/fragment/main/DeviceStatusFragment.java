/*
 * Shows the chair's current settings as rows of level icons and keeps those rows in step with
 * event-bus messages. getInstance stores the device model in the arguments, and initView reads it
 * back to hide whole rows, trim the strength and push-stretch icon rows and swap row labels by
 * device category and type name. Status arrives either as a full DeviceStatusData, whose 1-based
 * levels become 0-based icon indexes, or as single-row change events that already carry an index.
 * The width event's index runs opposite to the icons, so index 0 maps to level 2 and selects all
 * three width icons. Every row uses one drawing rule: icons at positions up to the level are
 * selected and the rest cleared, so a level of -1 clears the row.
 */
package com.mitatec.blemassagechair.page.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.page.fragment.BaseMitatecFragment;
import com.mitatec.blemassagechair.util.MitatecConstants;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DeviceStatusFragment extends BaseMitatecFragment {

    private DeviceModel deviceModel; // 从传入的bundle中解析获取的对象

    /**
     * 按摩强度
     */
    @BindView(R.id.tv_massage_strength)
    protected TextView massageStrengthTv;
    /**
     * 按摩强度图片
     */
    @BindViews({R.id.iv_massage_strength_1, R.id.iv_massage_strength_2, R.id.iv_massage_strength_3, R.id.iv_massage_strength_4, R.id.iv_massage_strength_5, R.id.iv_massage_strength_6})
    protected ImageView[] massageStrengthIvs;
    /**
     * 推拉3D部分
     */
    @BindView(R.id.tv_push_stretch_3d)
    protected TextView pushStretch3dTv;
    /**
     * Container for the push-stretch icons; it is hidden together with its label so that no empty
     * row is left behind.
     */
    @BindView(R.id.ll_push_stretch_3d)
    protected LinearLayout pushStretch3dLL;
    /**
     * Six icons whose array position is the level index used by putPushStretch3dStatus; position 0
     * is the lowest step.
     */
    @BindViews({R.id.iv_push_stretch_3d_1, R.id.iv_push_stretch_3d_2, R.id.iv_push_stretch_3d_3, R.id.iv_push_stretch_3d_4, R.id.iv_push_stretch_3d_5, R.id.iv_push_stretch_3d_6})
    protected ImageView[] pushStretch3dIvs;
    /**
     * 按摩宽度
     */
    @BindView(R.id.tv_massage_width)
    protected TextView massageWidthTv;
    @BindView(R.id.ll_massage_width)
    protected LinearLayout massageWidthLL;
    /**
     * Three width icons; the width change event maps its index in reverse onto these positions.
     */
    @BindViews({R.id.iv_massage_width_1, R.id.iv_massage_width_2, R.id.iv_massage_width_3})
    protected ImageView[] massageWidthIvs;
    /**
     * 滚轮力道
     */
    @BindViews({R.id.iv_roller_force_1, R.id.iv_roller_force_2, R.id.iv_roller_force_3})
    protected ImageView[] rollerForceIvs;
    /**
     * 气压力道
     */
    @BindViews({R.id.iv_barometric_force_1, R.id.iv_barometric_force_2, R.id.iv_barometric_force_3})
    protected ImageView[] barometricForceIvs;

    /**
     * The model is stored as a Serializable under "deviceModel", the same key initView reads, so
     * the two keys must match; arguments survive fragment recreation.
     */
    public static DeviceStatusFragment getInstance(DeviceModel deviceModel) {
        DeviceStatusFragment deviceStatusFragment = new DeviceStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceModel", deviceModel);
        deviceStatusFragment.setArguments(bundle);
        return deviceStatusFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_device_status;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceModel = (DeviceModel) bundle.getSerializable("deviceModel");
        }
        // 不同功能的设备进行显示和隐藏
        if (deviceModel == null || MitatecConstants.isR8059Series(deviceModel)) { // 不显示推拉3D的部分
            pushStretch3dTv.setVisibility(View.GONE);
            pushStretch3dLL.setVisibility(View.GONE);
        }
        // GR8013 devices, and a missing model, lose the width row; GR8013 devices are also cut to
        // three strength icons below.
        if (deviceModel == null || MitatecConstants.isGR8013ModelCategory(deviceModel)) { // 不显示宽度调节部分
            massageWidthTv.setVisibility(View.GONE);
            massageWidthLL.setVisibility(View.GONE);
        }

        // Strength has six icons; indexes 0 to 2 stay visible and 3 to 5 are set to GONE. Only
        // visibility changes, so a later level of 5 still selects the hidden icons.
        if (deviceModel != null && MitatecConstants.isGR8012ModelCategory(deviceModel)) { // 按摩强度只显示3个强度
            for (int i = 0; i < massageStrengthIvs.length; i++) {
                massageStrengthIvs[i].setVisibility(i < 3 ? View.VISIBLE : View.GONE);
            }
        }

        if (deviceModel != null && MitatecConstants.isGR8013ModelCategory(deviceModel)) { // 按摩强度只显示3个强度
            for (int i = 0; i < massageStrengthIvs.length; i++) {
                massageStrengthIvs[i].setVisibility(i < 3 ? View.VISIBLE : View.GONE);
            }
        }

        // TMC413 devices relabel the row as 4D and show five of the six icons, hiding index 5.
        if (deviceModel != null && MitatecConstants.isTMC413Category(deviceModel)) { // 显示4D的
            // -------------------------------------------------------- 推拉3D部分
            pushStretch3dTv.setText(R.string.push_stretch_4d);
            for (int i = 0; i < pushStretch3dIvs.length; i++) {
                pushStretch3dIvs[i].setVisibility(i < 5 ? View.VISIBLE : View.GONE);
            }
        }

        // The 4D label set here is only a default: the type-name checks below run afterwards and
        // overwrite it. A GR8676 or R6P05 match wins over 8L03 because it runs last.
        if (deviceModel != null && MitatecConstants.is6P01Category(deviceModel)) { // 显示4D的
            // -------------------------------------------------------- 推拉3D部分
            pushStretch3dTv.setText(R.string.push_stretch_4d);
            if (MitatecConstants.is8L03TypeName(deviceModel)) {
                massageStrengthTv.setText(R.string.massage_strength_8L03);
                pushStretch3dTv.setText(R.string.push_stretch_4d_8L03);
            }
            if (MitatecConstants.isGR8676TypeName(deviceModel) || MitatecConstants.isR6P05TypeName(deviceModel)) {
                pushStretch3dTv.setText(R.string.push_stretch_3d);
            }
            // JL10040 devices show five push-stretch icons, the same as TMC413.
            if (MitatecConstants.isJL10040TypeName(deviceModel)) { // JL10040
                if (MitatecConstants.isJL10040TypeName(deviceModel)) {
                    for (int i = 0; i < pushStretch3dIvs.length; i++) {
                        pushStretch3dIvs[i].setVisibility(i < 5 ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }

    }

    /**
     * 放置滚轮力度状态
     *
     * @param level 显示级别
     */
    private void putRollerForceStatus(int level) {
        // Icon i is selected when i <= level. For example, level 1 selects icons 0 and 1, and
        // level -1 selects none. A level at or above the last index selects the whole row.
        for (int i = 0; i < rollerForceIvs.length; i++) {
            rollerForceIvs[i].setSelected(i <= level);
        }
    }

    /**
     * 放置气压力度状态
     *
     * @param level 显示级别
     */
    private void putBarometricForceStatus(int level) {
        for (int i = 0; i < barometricForceIvs.length; i++) {
            barometricForceIvs[i].setSelected(i <= level);
        }
    }

    /**
     * 放置按摩宽度状态
     *
     * @param level 显示级别
     */
    private void putMassageWidthStatus(int level) {
        for (int i = 0; i < massageWidthIvs.length; i++) {
            massageWidthIvs[i].setSelected(i <= level);
        }
    }

    /**
     * 放置按摩强度状态
     *
     * @param level 显示级别
     */
    private void putMassageStrengthStatus(int level) {
        for (int i = 0; i < massageStrengthIvs.length; i++) {
            massageStrengthIvs[i].setSelected(i <= level);
        }
    }

    /**
     * 放置推拉3D强度状态
     *
     * @param level 显示级别
     */
    private void putPushStretch3dStatus(int level) {
        for (int i = 0; i < pushStretch3dIvs.length; i++) {
            pushStretch3dIvs[i].setSelected(i <= level);
        }
    }

    /**
     * 接收设备状态
     *
     * @param deviceStatusData 设备状态
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "RECEIVE_DEVICE_STATUS")
    private void onDeviceStatusReceive(DeviceStatusData deviceStatusData) {
        // Device values are 1-based. A value in range becomes value-1, and anything else becomes
        // -1, which clears the row. For example, a roller force of 2 gives level 1, so the first
        // two icons are lit; 0 or 4 clears all three.
        int rollerForce = deviceStatusData.getRollerForce();
        putRollerForceStatus(rollerForce >= 1 && rollerForce <= 3 ? rollerForce - 1 : -1);
        int barometricForce = deviceStatusData.getBarometricForce();
        putBarometricForceStatus(barometricForce >= 1 && barometricForce <= 3 ? barometricForce - 1 : -1);
        int massageStrength = deviceStatusData.getMassageStrength();
        // Strength and push-stretch accept 1 to 6 to match their six icons, even on devices where
        // initView has hidden some of them.
        putMassageStrengthStatus(massageStrength >= 1 && massageStrength <= 6 ? massageStrength - 1 : -1);
        int massageWidth = deviceStatusData.getMassageWidth();
        putMassageWidthStatus(massageWidth >= 1 && massageWidth <= 3 ? massageWidth - 1 : -1);
        int pushStretch3d = deviceStatusData.getPushStretch3d();
        putPushStretch3dStatus(pushStretch3d >= 1 && pushStretch3d <= 6 ? pushStretch3d - 1 : -1);
    }

    /**
     * 按摩强度状态改变
     *
     * @param index 索引
     */
    @Subscriber(tag = "ON_MASSAGE_STRENGTH_STATUS_CHANGE")
    private void onMassageStrengthStatusChange(int index) {
        // The index is passed on unchanged, so it is treated as already 0-based; -1 clears the
        // row.
        putMassageStrengthStatus(index);
    }

    /**
     * 按摩宽度状态改变
     *
     * @param index 索引
     */
    @Subscriber(tag = "ON_MASSAGE_WIDTH_STATUS_CHANGE")
    private void onMassageWidthStatuschange(int index) {
        // 索引与显示顺序相反，需要反转
        putMassageWidthStatus(index == 0 ? 2 : index == 1 ? 1 : index == 2 ? 0 : -1);
    }

    /**
     * 推拉3D状态改变
     *
     * @param index 索引
     */
    @Subscriber(tag = "ON_PUSH_STRETCH_3D_STATUS_CHANGE")
    private void onPushStretch3dStatuschange(int index) {
        // Unlike width, the push-stretch index is used in the same order as the icons.
        putPushStretch3dStatus(index);
    }

}
