/*
 * Lets the user pick a massage chair model to connect. It loads the model list from the server,
 * checks location permission, Bluetooth and GPS, then scans for BLE devices and shows the models
 * in a two-column grid. onResume starts the chain putDeviceMap → requestPermissions → permission
 * callback → initAndScan → startScan. Each scan result rebuilds the grid through sortDeviceList,
 * which merges the connected device, the scanned devices and the connection history from
 * deviceModelHashMap and bleDeviceDataList. Any failure in the chain goes through scanFail, which
 * swaps the grid for an error panel and offers a settings shortcut.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.page.activity.BaseMitatecActivity;
import com.mitatec.blemassagechair.page.widget.adapter.DeviceModelListAdapter;
import com.mitatec.blemassagechair.util.RetrofitUtil;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;
import com.jalnefen.tool_base.util.DeviceTools;
import com.jalnefen.tool_base.util.LogUtil;
import com.jalnefen.tool_base.util.ToastUtil;
import com.jalnefen.tool_base.util.permission.PermissionHelper;
import com.jalnefen.tool_base.util.permission.PermissionUtil;
import com.jalnefen.tool_base.util.sp.SpUtil;
import com.jalnefen.tool_ble.bean.BleDeviceData;
import com.jalnefen.tool_ble.receiver.BluetoothListenerReceiver;
import com.jalnefen.tool_ble.tool.BLETools;
import com.jalnefen.tool_ble.tool.BLEUtil;
import com.jalnefen.tool_network.bean.BaseEmpty;
import com.jalnefen.tool_network.bean.RecordData;
import com.jalnefen.tool_network.util.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 选择型号
 */
public class ChooseModelActivity extends BaseMitatecActivity {

    /**
     * Backing list given to the adapter. sortDeviceList clears and refills this same list and then
     * notifies the adapter, so the field must not be reassigned.
     */
    private ArrayList<DeviceModel> deviceModelDataList = new ArrayList<>();
    /**
     * Server models keyed by BLE name, so a later record with the same name replaces an earlier
     * one. putDeviceMap clears and refills it.
     */
    private HashMap<String, DeviceModel> deviceModelHashMap = new HashMap<>();
    /**
     * Scan results in arrival order. They are cleared on resume, at the start of each scan and
     * after a connect failure. onModelItemClick searches this list by name to find the device to
     * connect.
     */
    private ArrayList<BleDeviceData> bleDeviceDataList = new ArrayList<>();
    private DeviceModelListAdapter deviceModelListAdapter;
    private BluetoothListenerReceiver receiver;
    /**
     * Last clicked model that was not already connected.
     */
    private DeviceModel chosenModel;
    /**
     * Failure kinds for scanFail. Each one selects the hint text and the settings screen that the
     * confirm button opens. NORMAL means no failure and gets an empty hint.
     */
    private static final int SCAN_FAIL_TYPE_NORMAL = 0;
    private static final int SCAN_FAIL_TYPE_NET_ERROR = 1;
    private static final int SCAN_FAIL_TYPE_PERMISSION_ERROR = 2;
    private static final int SCAN_FAIL_TYPE_BLUETOOTH_DISABLE = 3;
    private static final int SCAN_FAIL_TYPE_GPS_DISABLE = 4;
    private static final int SCAN_FAIL_TYPE_SCAN_OVER = 5;
    /**
     * Latest failure kind. refreshScanView(false) resets it to NORMAL when a new load or scan
     * starts.
     */
    private int scanFailType = SCAN_FAIL_TYPE_NORMAL;
    @BindView(R.id.tv_connect_help)
    protected TextView connectHelpTv;
    @BindView(R.id.rv_model_list)
    protected RecyclerView modelListRv;
    @BindView(R.id.ll_hint)
    protected LinearLayout hintLL;
    @BindView(R.id.ll_scan_fail)
    protected LinearLayout scanFailLL;
    @BindView(R.id.tv_scan_fail_hint)
    protected TextView scanFailHintTv;
    /**
     * Rebuilt with permissionInterface in every onResume. requestPermissions and
     * onRequestPermissionsResult both use the current instance.
     */
    protected PermissionHelper permissionHelper;

    /**
     * Request codes passed to startActivityForResult when the user is sent to turn on Bluetooth or
     * to open location settings.
     */
    private static final int OPEN_BLUETOOTH_CODE = 100001;
    private static final int OPEN_GPS_CODE = 100002;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_model;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBarTitle(getString(R.string.choose_model));
        // Appends a question mark to the help label and underlines it so it reads as a link.
        connectHelpTv.setText(getString(R.string.connect_help) + "?");
        connectHelpTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        initModelListRv();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is created only after permission is granted, so it can still be null here.
        if (receiver != null) {
            getActivityForNotNull().unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any running scan when the screen is left. onResume then restarts the whole
        // load-and-scan chain.
        BLEUtil.cancelScan(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops results from before the pause so the grid is rebuilt from a fresh scan.
        bleDeviceDataList.clear();
        putDeviceMap();
        // putDeviceMap's success callback calls requestPermissions, which uses this field.
        permissionHelper = new PermissionHelper(permissionInterface);


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the helper can call requestPermissionsSuccess or
        // requestPermissionsFail.
        permissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Callbacks for the location permission request. The request and its result both use code 0.
     */
    protected PermissionHelper.PermissionInterface permissionInterface = new PermissionHelper.PermissionInterface() {
        @Override
        public int getPermissionsRequestCode() {
            return 0;
        }

        @Override
        public void requestingPermissions(String[] permissions) {
            PermissionUtil.requestPermissions(getActivityForNotNull(), permissions, getPermissionsRequestCode());
        }

        @Override
        public void requestPermissionsSuccess() {
            // Registers the Bluetooth state receiver first, which does nothing after the first
            // time, then checks the adapter and GPS and scans.
            registerBlueToothReceiver();
            initAndScan();
        }

        @Override
        public void requestPermissionsFail() {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.request_permissions_fail));
            scanFail(SCAN_FAIL_TYPE_PERMISSION_ERROR);
        }
    };

    /**
     * Shows the failure panel, records the kind, sets the panel hint and opens a dialog with the
     * same text. Cancel only closes the dialog. Confirm opens the settings screen that matches
     * type, except for SCAN_OVER, where confirm only closes the dialog. Retrying goes through the
     * rescan button, which calls putDeviceMap.
     */
    private void scanFail(int type) {
        refreshScanView(true);
        scanFailType = type;
        // Stays empty for SCAN_FAIL_TYPE_NORMAL and for any type not listed below.
        String content = "";
        switch (type) {
            case SCAN_FAIL_TYPE_NET_ERROR:
                content = getString(R.string.net_error_hint);
                break;
            case SCAN_FAIL_TYPE_PERMISSION_ERROR:
                content = getString(R.string.permission_error_hint);
                break;
            case SCAN_FAIL_TYPE_BLUETOOTH_DISABLE:
                content = getString(R.string.bluetooth_disable_hint);
                break;
            case SCAN_FAIL_TYPE_GPS_DISABLE:
                content = getString(R.string.gps_disable_hint);
                break;
            case SCAN_FAIL_TYPE_SCAN_OVER:
                content = getString(R.string.scan_over_hint);
                break;
        }
        scanFailHintTv.setText(content);
        DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.hint), content,
                getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.dismissDialog();
                    }
                }, getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.dismissDialog();
                        switch (type) {
                            case SCAN_FAIL_TYPE_NET_ERROR:
                                Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                getActivityForNotNull().startActivityForResult(wifiIntent, 0);
                                break;
                            case SCAN_FAIL_TYPE_PERMISSION_ERROR:
                                DeviceTools.goToAppDetailSetting(getActivityForNotNull(), 0);
                                break;
                            case SCAN_FAIL_TYPE_BLUETOOTH_DISABLE:
                                // Asks the system to turn Bluetooth on. Once it is on, the
                                // registered receiver's onBluetoothOn calls initAndScan.
                                Intent bleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                getActivityForNotNull().startActivityForResult(bleIntent, OPEN_BLUETOOTH_CODE);
                                break;
                            case SCAN_FAIL_TYPE_GPS_DISABLE:
                                Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                getActivityForNotNull().startActivityForResult(gpsIntent, OPEN_GPS_CODE);
                                break;
                            case SCAN_FAIL_TYPE_SCAN_OVER:

                                break;
                        }
                    }
                });
    }

    /**
     * Toggles between the grid with its hint and the failure panel. INVISIBLE keeps the hidden
     * views' layout space. Passing false also clears the stored failure kind.
     */
    private void refreshScanView(boolean isScanFail) {
        if (!isScanFail) {
            scanFailType = SCAN_FAIL_TYPE_NORMAL;
        }
        hintLL.setVisibility(isScanFail ? View.INVISIBLE : View.VISIBLE);
        modelListRv.setVisibility(isScanFail ? View.INVISIBLE : View.VISIBLE);
        scanFailLL.setVisibility(isScanFail ? View.VISIBLE : View.INVISIBLE);
    }

    private void requestPermissions() {
        // Only location permissions are requested here. The result arrives through
        // permissionInterface.
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        permissionHelper.requestPermissions(getActivityForNotNull(), permissions);
    }

    private void initModelListRv() {
        // Two-column grid over deviceModelDataList. Item clicks go to onModelItemClick.
        modelListRv.setLayoutManager(new GridLayoutManager(getActivityForNotNull(), 2));
        deviceModelListAdapter = new DeviceModelListAdapter(getActivityForNotNull(), deviceModelDataList);
        deviceModelListAdapter.openLoadAnimation(false);
        deviceModelListAdapter.setOnItemClickListener(new DeviceModelListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DeviceModel deviceModel) {
                onModelItemClick(deviceModel);
            }
        });
        modelListRv.setAdapter(deviceModelListAdapter);

    }


    /**
     * A model that is already connected is posted as DEVICE_CONNECTED and the screen closes.
     * Otherwise the first scan result whose BLE name equals the model's opens ConnectActivity with
     * both objects. If no name matches, a device-offline toast is shown. History entries are never
     * in the scan list by name, so clicking one shows that toast.
     */
    private void onModelItemClick(DeviceModel deviceModel) {
        if (!deviceModel.isConnect()) {
            chosenModel = deviceModel;
            boolean bleNotFound = true;
            for (BleDeviceData bleDeviceData : bleDeviceDataList) {
                if (deviceModel.getBleName().equals(bleDeviceData.getBleName())) {
                    bleNotFound = false;
                    startActivity(ConnectActivity.initIntent(getActivityForNotNull(), bleDeviceData, deviceModel));
                    break;
                }
            }
            if (bleNotFound) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.device_off_line));
            }
        } else {
            EventBus.getDefault().post(deviceModel, "DEVICE_CONNECTED");
            finish();
        }
    }

    /**
     * Resets the view to its normal state and reloads the model map from the server. On success it
     * rebuilds the grid and then requests permissions, which leads on to scanning. If the response
     * has no data or no records, nothing further happens: no rebuild and no scan. Request failures
     * show the NET_ERROR failure.
     */
    private void putDeviceMap() {
        refreshScanView(false);
        deviceModelHashMap.clear();
        RetrofitFactory.initDeviceApi().getDeviceModelList()
                .compose(RetrofitUtil.schedulersTransformer())
                .subscribe(new BaseObserver<RecordData<DeviceModel>>() {
                    @Override
                    protected void onSuccees(BaseEmpty<RecordData<DeviceModel>> empty) throws Exception {
                        if (empty.getData() != null && empty.getData().getRecords() != null) {
                            for (DeviceModel deviceModel : empty.getData().getRecords()) {
                                // Keyed by BLE name so that scan results and history names can be
                                // looked up directly.
                                deviceModelHashMap.put(deviceModel.getBleName(), deviceModel);
                            }
                            sortDeviceList();
                            requestPermissions();
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        scanFail(SCAN_FAIL_TYPE_NET_ERROR);
                    }
                });
    }

    /**
     * Rebuilds the grid in three groups. First comes the connected device, marked connected with
     * its MAC. Next come scanned devices that match a model, marked online with their own MAC,
     * skipping the one whose MAC equals the connected device's. Last come history names that are
     * neither connected nor scanned. Example: models A, B, C; connected A; history "A、B、D"; scans
     * B then C. A goes first and history keeps only B (D has no model). Both scans become online
     * entries and B leaves history, giving A, B, C.
     */
    private void sortDeviceList() {
        deviceModelDataList.clear();
        String deviceName = BLETools.getDeviceName();
        String deviceMac = BLETools.getDeviceMac();
        if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(deviceMac)) {
            DeviceModel nowDeviceModel = deviceModelHashMap.get(deviceName);
            if (nowDeviceModel != null) {
                // Flags are set on new DeviceModel objects built from the map's models, not on the
                // map entries.
                DeviceModel newNowDeviceModel = new DeviceModel(nowDeviceModel);
                newNowDeviceModel.setBleMac(deviceMac);
                newNowDeviceModel.setConnect(true);
                deviceModelDataList.add(newNowDeviceModel);
            }
        }
        HashMap<String, DeviceModel> historyDeviceModelMap = new HashMap<>();
        String historyDeviceNames = SpUtil.getString("CONNECT_DEVICE_HISTORY");
        if (!TextUtils.isEmpty(historyDeviceNames)) {
            // History is one stored string with names separated by 、. Names without a model in the
            // map are dropped.
            String[] nameArr = historyDeviceNames.split("、");
            for (String name : nameArr) {
                if (!name.equals(deviceName)) {
                    DeviceModel model = deviceModelHashMap.get(name);
                    if (model != null) {
                        historyDeviceModelMap.put(name, new DeviceModel(model));
                    }
                }
            }
        }

        ArrayList<DeviceModel> onlineDeviceDataList = new ArrayList<>();
        if (!bleDeviceDataList.isEmpty()) {
            for (int i = 0; i < bleDeviceDataList.size(); i++) {
                BleDeviceData bleDeviceData = bleDeviceDataList.get(i);
                LogUtil.e(i + "、bleDeviceData : " + bleDeviceData.getBleName());
                DeviceModel model = deviceModelHashMap.get(bleDeviceData.getBleName());
                if (model != null) {
                    // Skips the scan result for the connected device so it is not listed twice.
                    if (bleDeviceData.getBleDevice().getMac().equals(deviceMac)) {
                        continue;
                    }
                    DeviceModel newModel = new DeviceModel(model);
                    newModel.setOnline(true);
                    newModel.setBleMac(bleDeviceData.getBleDevice().getMac());
                    onlineDeviceDataList.add(newModel);
                }
                // A scanned name leaves the history group even when no model matches it.
                historyDeviceModelMap.remove(bleDeviceData.getBleName());
            }
        }

        if (!onlineDeviceDataList.isEmpty()) {
            deviceModelDataList.addAll(onlineDeviceDataList);
        }
        if (!historyDeviceModelMap.isEmpty()) {
            // These come from a HashMap, so history entries do not keep their stored order.
            deviceModelDataList.addAll(historyDeviceModelMap.values());
        }
        // Refreshes the whole grid after every rebuild, which means once per scan result.
        deviceModelListAdapter.notifyDataSetChanged();
    }


    /**
     * Checks the adapter first, then GPS, and starts the scan only when both are on. Each failed
     * check goes to scanFail with its own kind. Runs after permission is granted and again when
     * the receiver sees Bluetooth turned on.
     */
    public void initAndScan() {
        BluetoothManager bluetoothManager = (BluetoothManager) getActivityForNotNull().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            scanFail(SCAN_FAIL_TYPE_BLUETOOTH_DISABLE);
        } else {
            boolean isGpsEnable = DeviceTools.getGpsStatus(getActivityForNotNull());
            if (!isGpsEnable) {
                scanFail(SCAN_FAIL_TYPE_GPS_DISABLE);
            } else {
                startScan();
            }
        }
    }


    /**
     * Resets the view and the scan list, then scans. Each result is appended to bleDeviceDataList
     * and the whole grid is rebuilt.
     */
    private void startScan() {
        refreshScanView(false);
        bleDeviceDataList.clear();
        BLEUtil.OnScanResultListener listener = new BLEUtil.OnScanResultListener() {
            @Override
            public void onScanResult(BleDeviceData bleDeviceData) {
                bleDeviceDataList.add(bleDeviceData);
                sortDeviceList();
            }
        };
        BLEUtil.scanLeDevice(getActivityForNotNull(), listener, 30, false);
    }

    private void registerBlueToothReceiver() {
        // Registered once; onDestroy unregisters this one.
        if (receiver != null) {
            return;
        }
        // Bluetooth on reruns the checks and the scan. Bluetooth off cancels the scan and shows
        // the Bluetooth failure.
        receiver = new BluetoothListenerReceiver();
        receiver.setListener(new BluetoothListenerReceiver.OnBluetoothListener() {
            @Override
            public void onBluetoothOn() {
                initAndScan();
            }

            @Override
            public void onBluetoothOff() {
                BLEUtil.cancelScan(true);
                scanFail(SCAN_FAIL_TYPE_BLUETOOTH_DISABLE);
            }
        });
        getActivityForNotNull().registerReceiver(receiver, makeFilter());
    }

    /**
     * Subscribes to adapter state changes and to ACL connect and disconnect broadcasts.
     * BluetoothListenerReceiver decides which of these reach the listener.
     */
    private IntentFilter makeFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        return filter;
    }


    //region 点击事件
    @OnClick({R.id.tv_connect_help, R.id.tv_try_rescan})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_connect_help:
                startActivity(ConnectHelpActivity.initIntent(getActivityForNotNull()));
                break;
            case R.id.tv_try_rescan:
                // Rescan repeats the whole chain from the server load, not just the scan.
                putDeviceMap();
                break;
        }
    }
    //endregion

    //region EventBus
    @Subscriber(tag = "BLE_CONNECT_STATE_CHANGE", mode = ThreadMode.MAIN)
    private void onBleConnectStateChange(String connectStateChange) {
        // A successful connect changes nothing here. This screen closes in deviceConnected once
        // DEVICE_CONNECTED is posted.
        if ("CONNECT_SUCCESS".equals(connectStateChange)) {

        } else if ("CONNECT_FAIL".equals(connectStateChange)) {
            // Clearing the scan results before the rebuild removes every online entry, leaving
            // only the connected device and the history entries.
            bleDeviceDataList.clear();
            sortDeviceList();
            DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.hint), getString(R.string.connect_fail_hint),
                    getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtil.dismissDialog();
                        }
                    }, getString(R.string.sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtil.dismissDialog();
                        }
                    });

        }
    }

    /**
     * Closes this screen whenever DEVICE_CONNECTED is posted, either by ConnectActivity or by
     * onModelItemClick.
     */
    @Subscriber(tag = "DEVICE_CONNECTED", mode = ThreadMode.MAIN)
    private void deviceConnected(DeviceModel deviceModel) {
        finish();
    }

    /**
     * Shows the SCAN_OVER failure only when no grid entry is connected or online. History-only
     * entries do not count.
     */
    @Subscriber(tag = "ON_SCAN_OVER_TIME", mode = ThreadMode.MAIN)
    private void scanOverTime(String msg) {
        boolean isFindDevice = false;
        for (int i = 0; i < deviceModelDataList.size(); i++) {
            if (deviceModelDataList.get(i).isConnect() || deviceModelDataList.get(i).isOnline()) {
                isFindDevice = true;
                break;
            }
        }
        if (!isFindDevice) {
            scanFail(SCAN_FAIL_TYPE_SCAN_OVER);
        }

    }

    //endregion

}
