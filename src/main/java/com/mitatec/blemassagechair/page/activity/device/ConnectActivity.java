/*
 * Connects to a device picked on the model screen and verifies it before accepting it. initData
 * starts the BLE connection. A CONNECT_SUCCESS event schedules a characteristic read 500 ms later.
 * The read result is hashed and compared with the tail of the manufacturer-specific data in the
 * device's scan record. On a match it posts DEVICE_CONNECTED with the model, saves the name to
 * connection history and closes; on a mismatch it disconnects every device. Any other connect
 * state closes the screen, except during the first 500 ms.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.page.activity.BaseMitatecActivity;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.jalnefen.tool_ble.bean.BleDeviceData;
import com.jalnefen.tool_ble.tool.BLEConstants;
import com.jalnefen.tool_ble.tool.BLETools;
import com.jalnefen.tool_ble.tool.BLEUtil;
import com.jalnefen.tool_ble.tool.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ConnectActivity extends BaseMitatecActivity {

    private BleDeviceData bleDeviceData;
    private DeviceModel deviceModel;
    private long startTime;

    /**
     * Carries the scan result as a Parcelable and the model as a Serializable. initData reads them
     * back under the same keys.
     */
    public static Intent initIntent(Context context, BleDeviceData bleDeviceData, DeviceModel deviceModel) {
        Intent intent = new Intent(context, ConnectActivity.class);
        intent.putExtra("bleDeviceData", bleDeviceData);
        intent.putExtra("deviceModel", deviceModel);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_connect;
    }

    @Override
    protected void initView() {
        super.initView();
        // Start of the 500 ms window in which onBleConnectStateChange ignores every state except
        // success.
        startTime = System.currentTimeMillis();
        setTitleBarTitle(getString(R.string.connect_device));

    }

    @Override
    protected void initData() {
        super.initData();
        bleDeviceData = getIntent().getParcelableExtra("bleDeviceData");
        deviceModel = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
        // The connect outcome is handled by the BLE_CONNECT_STATE_CHANGE subscriber.
        BLEUtil.connect(bleDeviceData.getBleDevice());
    }

    /**
     * Walks the scan record as BLE advertising structures: a length byte, a type byte, then length
     * minus 1 data bytes. Returns the data of the last structure with type 0xFF, the
     * manufacturer-specific type, or null if there is none. Example: the structure 03 01 x y gives
     * length 3 and type 01, so 2 bytes are skipped to reach the next structure. Parsing stops at a
     * zero length or when 2 or fewer bytes remain.
     */
    private byte[] getCustomData() {
        ByteBuffer buffer = ByteBuffer.wrap(bleDeviceData.getBleDevice().getScanRecord()).order(ByteOrder.LITTLE_ENDIAN);
        byte[] customField = null;

        // 遍历所有字段
        while (buffer.remaining() > 2) {
            int length = buffer.get();
            if (length == 0) break;

            byte type = buffer.get();
            // 字段长度包含类型字节
            byte dataLength = (byte) (length - 1);

            // 检查是否为自定义字段（type = 0xFF）
            if (type == (byte) 0xFF) {
                customField = new byte[dataLength];
                buffer.get(customField, 0, dataLength);
                // Set to zero because those bytes were just consumed, so the skip below does not
                // move past them a second time.
                dataLength = 0;
            }

            // 跳过当前字段
            if (dataLength > 0) {
                buffer.position(buffer.position() + dataLength);
            }
        }

        if (customField != null && customField.length > 0) {
            LogUtil.e("customData : " + BLEConstants.arrayToString(customField, 16));
        }
        return customField;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //region EventBus
    @Subscriber(tag = "BLE_CONNECT_STATE_CHANGE")
    private void onBleConnectStateChange(String connectStateChange) {
        // During the first 500 ms only success is acted on. Any other state is dropped here
        // instead of closing the screen.
        if (System.currentTimeMillis() - startTime < 500) {
            if (!"CONNECT_SUCCESS".equals(connectStateChange)) {
                return;
            }
        }
        if ("CONNECT_SUCCESS".equals(connectStateChange)) {
            // Reads on the main thread after a 500 ms delay. The value comes back as a
            // BLE_READ_RESULT event.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    BLETools.readCharacteristic();
                }
            }, 500);
        } else {
            finish();
        }
    }

    /**
     * Turns the read bytes into an uppercase hex string and hashes it with MD5. It then folds the
     * first 16 hash bytes into 8 by adding adjacent pairs with byte wraparound: 0x10 and 0x20 give
     * 0x30, while 0x80 and 0x90 give 0x10. These 8 bytes must equal the last 8 bytes of the
     * manufacturer data for the device to be accepted.
     */
    @Subscriber(tag = "BLE_READ_RESULT")
    private void onReadResult(byte[] result) {
        StringBuilder readResult = new StringBuilder();
        for (byte b : result) {
            readResult.append(String.format("%02x", b).toUpperCase());
        }
        LogUtil.e("readResult ： " + readResult);

        byte[] md5 = MitatecConstants.MD5(readResult.toString(),32);
        byte[] md5Tmp = new byte[8];
        for (int i = 0; i < 8; i++) {
            if (md5!=null){
                for (int j = 0; j < 2; j++) {
                    int index = i*2+j;
                    // Keeps reads inside md5 when it is shorter than 16 bytes.
                    if (index < md5.length){
                        md5Tmp[i]+=md5[index];
                    }
                }
            }
        }
        LogUtil.e("md5 : "+ BLEConstants.arrayToString(md5,16));
        LogUtil.e("md5Tmp : "+ BLEConstants.arrayToString(md5Tmp,16));
        byte[] customData = getCustomData();
        byte[] customDataTmp = new byte[8];
        if (customData != null && customData.length >= 8) {
            for (int i = 0; i < 8; i++) {
                // Copies the last 8 bytes of the field; for a 10-byte field that means indexes 2
                // to 9.
                customDataTmp[i] = customData[customData.length - 8 + i];
            }
        }
        LogUtil.e("customDataTmp : "+ BLEConstants.arrayToString(customDataTmp,16));

        if (Arrays.equals(md5Tmp, customDataTmp)) {
            EventBus.getDefault().post(deviceModel, "DEVICE_CONNECTED");

            if (bleDeviceData != null) {
                // Records the device name in connection history.
                MitatecConstants.saveConnectHistory(bleDeviceData.getBleName());
            }

            finish();
        } else {
            // A mismatch drops the connection but does not close the screen here.
            BLEUtil.disconnectAllDevice();
        }
    }

    //endregion
}
