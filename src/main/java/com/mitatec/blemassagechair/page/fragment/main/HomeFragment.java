/*
 * Hosts one child fragment in fl_content and switches it between a not-connected screen and the
 * main device-control screen as BLE connection events arrive. Two flags, isDeviceConnect and
 * hasShowDeviceMainOperate, decide which child contentDisplay puts in place. Event handlers change
 * the flags, and contentDisplay runs in onResume and after disconnect or back events. A connection
 * event builds the control fragment for the chosen model, and any state other than CONNECT_SUCCESS
 * discards it and resets the flags. The class also sends the device's did with its model id to the
 * device API, and reopens the firmware screen when MCU upgrade progress arrives.
 */
package com.mitatec.blemassagechair.page.fragment.main;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceData;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.page.activity.device.FirmwareActivity;
import com.mitatec.blemassagechair.page.fragment.BaseMitatecFragment;
import com.mitatec.blemassagechair.util.DeviceControl;
import com.mitatec.blemassagechair.util.RetrofitUtil;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;
import com.jalnefen.tool_base.util.ActivityManager;
import com.jalnefen.tool_base.util.LogUtil;
import com.jalnefen.tool_network.bean.BaseEmpty;
import com.jalnefen.tool_network.util.BaseObserver;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class HomeFragment extends BaseMitatecFragment {

    public static final String TAG = "HomeFragment";

    /**
     * Set only by DEVICE_CONNECTED and cleared by any connection state other than CONNECT_SUCCESS.
     */
    private boolean isDeviceConnect;
    private boolean hasShowDeviceMainOperate; // 是否已经显示了设备总控制界面 --> 用于主动点击返回再次显示设备未连接状态显示

    private DeviceModel selectedDeviceModelData; // 当前选择连接的DeviceData对象

    /**
     * Lets the disconnect handler skip contentDisplay while paused, since onResume redraws on
     * return.
     */
    private boolean isPause;

    private DeviceNotConnectFragment deviceNotConnectFragment; // 设备未连接界面
    private DeviceMainOperationFragment deviceMainOperationFragment; // 设备总控制界面

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        super.initData();
        // 初始化fragment
        initFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 选择显示的fragment
        contentDisplay();
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Looks up the child by the same tag that replaceFragment uses, so a child restored by the
        // fragment manager is reused instead of creating a second instance.
        deviceNotConnectFragment = (DeviceNotConnectFragment) this.getChildFragmentManager().findFragmentByTag("DeviceNotConnectFragment");
        if (deviceNotConnectFragment == null) {
            deviceNotConnectFragment = new DeviceNotConnectFragment();
        }
        /* 设备总控界面在连接成功后创建 */
    }

    /**
     * 内容选择显示
     */
    private void contentDisplay() {
        // Both flags must be true. After a back event the not-connected screen is shown even
        // though the device is still connected.
        if (isDeviceConnect && hasShowDeviceMainOperate) { // 当前已连接设备并且需要显示设备控制界面
            if (deviceMainOperationFragment == null /*可能已经是空的了*/ || !deviceMainOperationFragment.isShown()/*当前没有再显示*/) {
                replaceFragment(deviceMainOperationFragment, "DeviceMainOperationFragment");
            }
        } else { // 显示设备未连接
            if (!deviceNotConnectFragment.isShown()) { // 如果当前没有再显示deviceNotConnectFragment(已被替换), 则替换回来再显示
                replaceFragment(deviceNotConnectFragment, "DeviceNotConnectFragment");
            }
        }
    }

    /**
     * 替换fragment显示的内容
     *
     * @param fragment 替换的fragment
     * @param tag      fragment标记
     */
    private void replaceFragment(Fragment fragment, String tag) {
        // replace removes whatever child currently occupies fl_content. commit schedules the
        // transaction instead of running it immediately.
        this.getChildFragmentManager().beginTransaction().replace(R.id.fl_content, fragment, tag).commit();
    }

    /**
     * 设备总控制界面是否已经显示
     *
     * @return 是否已经显示
     */
    public boolean isDeviceMainOperaFragmentShown() {
        return deviceMainOperationFragment != null && deviceMainOperationFragment.isShown();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_CONNECTED")
    private void deviceConnected(DeviceModel deviceModel) {
        // This handler does not switch the screen itself; the control screen appears at the next
        // contentDisplay call, such as in onResume.
        isDeviceConnect = true;
        selectedDeviceModelData = deviceModel;

        hasShowDeviceMainOperate = true;
        // 创建control fragment
        deviceMainOperationFragment = DeviceMainOperationFragment.getInstance(deviceModel);
    }

    /**
     * 当连接状态发生改变时
     *
     * @param bleConnectState 被改变的连接状态
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "BLE_CONNECT_STATE_CHANGE")
    private void onBleConnectStateChange(String bleConnectState) {
        // The comparison starts from the literal, so a null state also counts as not connected.
        if (!"CONNECT_SUCCESS"/* 表示BLE设备已连接状态 */.equals(bleConnectState)) {
            isDeviceConnect = false;
            selectedDeviceModelData = null;

            hasShowDeviceMainOperate = false;
            deviceMainOperationFragment = null;

            if (!isPause/* 当且仅当页面没暂停，会自动在onResume的时候设置了，这里可免重复设置 */) {
                contentDisplay();
            }

            // 处理设备断开相关业务
            DeviceControl.onDeviceDisconnect();
        }
    }

    /**
     * 设备总控制界面返回
     *
     * @param msg 携带的信息
     */
    @Subscriber(tag = "DEVICE_MAIN_OPERATE_BACK")
    private void deviceMainOperateBack(String msg) {
        // Only the display flag is cleared; the connection and the control fragment are kept, so a
        // later connect or a change to the flag can bring the control screen back.
        hasShowDeviceMainOperate = false;
        contentDisplay();
    }

    /**
     * 获取设备的did成功后，更新设备信息
     *
     * @param did 设备did
     */
    @Subscriber(tag = "ON_GET_DEVICE_DID")
    private void afterGetDeviceDid(String did) {
        // Nothing is sent unless the did is non-empty and a model is selected, which means no
        // request goes out after a disconnect.
        if (!TextUtils.isEmpty(did) && selectedDeviceModelData != null) {
            DeviceData deviceData = new DeviceData();
            deviceData.setDid(did);
            // Pairs the device's did with the id of the connected model type.
            deviceData.setDeviceTypeKeyid(selectedDeviceModelData.getId());
            RetrofitFactory.initDeviceApi().addOrUpdateDevice(deviceData).compose(RetrofitUtil.schedulersTransformer()).subscribe(new BaseObserver<DeviceData>() {
                @Override
                protected void onSuccees(BaseEmpty<DeviceData> baseEmpty) throws Exception {
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                }
            });
        }
    }

    /**
     * Time of the last opening of the firmware screen; it starts at 0, so the first progress event
     * always passes the 1 s check.
     */
    private long lastGetUpgradeProgressReceiveTime = 0;

    /**
     * mcu升级的返回
     *
     * @param progress 升级状态
     */
    @Subscriber(tag = "MCU_UPGRADE_PROGRESS_RECEIVER")
    private void mcuUpgradeProgressReceiver(int progress) { // 再次打开FirmwareActivity
        LogUtil.e("mcuUpgradeProgressReceiver1");

        // If the firmware screen is already on top, progress events are ignored.
        if(ActivityManager.topActivity() instanceof FirmwareActivity){
            return;
        }

        LogUtil.e("mcuUpgradeProgressReceiver2");
        // The timestamp is updated only when the screen opens. For example, events at 0 ms, 400 ms
        // and 1200 ms open the screen at 0 ms and 1200 ms.
        if (System.currentTimeMillis() - lastGetUpgradeProgressReceiveTime < 1000) { // 距上次打开升级页面不足1s则忽略
            return;
        }
        lastGetUpgradeProgressReceiveTime = System.currentTimeMillis();
        LogUtil.e("mcuUpgradeProgressReceiver3 --> lastGetUpgradeProgressReceiveTime = " + lastGetUpgradeProgressReceiveTime);
        // Passes the current model, which is null when no device is connected, and starts the
        // screen in its upgrading state.
        startActivity(FirmwareActivity.initIntent(getActivityForNotNull(), selectedDeviceModelData, FirmwareActivity.STATE_UPGRADING));
    }

}
