package com.mitatec.blemassagechair.page.activity.device;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.page.activity.BaseMitatecActivity;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Base of the screens that drive a connected chair. It receives the device's status and the
 * replies to sent operations from the event bus, and closes the screen when the link is lost.
 * Subclasses override the three hooks and call super where they need the base handling.
 */
public abstract class BaseDeviceOperaActivity extends BaseMitatecActivity {

    /**
     * Called with every status the chair reports, and by subclasses with the status handed over
     * in their intent (which may be null). The bus calls the subclass override through this
     * method; an override that carries the annotation itself (HealthDetectionActivity) is
     * registered instead of this one, so each status still arrives once.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "RECEIVE_DEVICE_STATUS")
    protected void onDeviceStatusReceive(DeviceStatusData deviceStatusData) {

    }

    /**
     * Called for every reply other than 0xFF, with the echoed opera code.
     */
    protected void operaSuccess(int opera) {

    }

    /**
     * By default a lost link closes the screen.
     */
    protected void onBLEDisconnect() {
        // Subclasses that override this without calling super stay open after the link drops.
        finish();
    }

    /**
     * The handler is delivered on the main thread, which lets it dismiss the dialog and touch
     * views directly.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "RECEIVE_OPERA")
    private void onOperaReceive(int deviceOpera) {
        //关闭加载
        DialogUtil.dismissLoadingDialog();
        // 0xff is the only reply treated as failure; the device control page below shows the toast.
        if (deviceOpera != 0xff) {
            // Every other reply reaches operaSuccess, including 0, which AutoMassageActivity reads
            // as "no program".
            operaSuccess(deviceOpera);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "BLE_CONNECT_STATE_CHANGE")
    private void onBleConnectStateChange(String bleConnectState) {
        // Any state other than CONNECT_SUCCESS counts as a disconnect.
        if (!"CONNECT_SUCCESS".equals(bleConnectState)) {
            // A null state also lands here, because the literal is the receiver of equals.
            onBLEDisconnect();
        }
    }
}
