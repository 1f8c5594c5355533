/*
 * Turns system Bluetooth broadcasts into calls on one optional OnBluetoothListener: adapter state
 * changes map to the four turning and on/off callbacks, and ACL link events map to device
 * connected and disconnected. STATE_ON and ACL_CONNECTED are delivered after a delay through a
 * Handler, the others at once, and every call is skipped while no listener is set.
 */
package com.jalnefen.tool_ble.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

public class BluetoothListenerReceiver extends BroadcastReceiver {

    private OnBluetoothListener listener;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions other than the three handled here are ignored.
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // The default 0 matches none of the four state cases, so a broadcast without
                // EXTRA_STATE does nothing.
                @SuppressWarnings("ResourceType") final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        if (null != listener) {
                            listener.onBluetoothTurningOn();
                        }
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.e("BluetoothListener", "STATE_ON");
                        if (null != listener){
                            // onBluetoothOn is delayed 2500 ms after STATE_ON so the listener does
                            // not act before the adapter has settled; the listener is read when the
                            // call runs, so one cleared meanwhile is not called.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) {
                                        listener.onBluetoothOn();
                                    }
                                }
                            },2500);

                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        if (null != listener) {
                            listener.onBluetoothTurningOff();
                        }
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        if (null != listener) {
                            listener.onBluetoothOff();
                        }
                        break;
                }
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                Log.e("BluetoothListener", "ACTION_ACL_CONNECTED");
                if (null != listener){
                    // Same deferred, re-checked pattern as STATE_ON, with 1800 ms; new Handler()
                    // binds to the looper of the thread running onReceive, normally the main
                    // thread, so the listener is called there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != listener) {
                                listener.onDeviceConnected();
                            }
                        }
                    },1800);

                }

                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                // Disconnection is reported at once, so it can arrive before a still pending
                // connected call from an earlier ACL_CONNECTED.
                if (null != listener) {
                    listener.onDeviceDisconnected();
                }
                break;
        }
    }

    /**
     * Replacing or clearing the listener also affects delayed calls already posted, since they
     * read this field when they run.
     */
    public void setListener(OnBluetoothListener listener) {
        this.listener = listener;
    }

    /**
     * A class with empty bodies rather than an interface, so a subclass overrides only the events
     * it needs.
     */
    public static class OnBluetoothListener {

        /**
         * 蓝牙正在打开
         */
        public void onBluetoothTurningOn() {

        }

        /**
         * 蓝牙已打开
         */
        public void onBluetoothOn() {

        }

        /**
         * 蓝牙正在关闭
         */
        public void onBluetoothTurningOff() {

        }

        /**
         * 蓝牙已关闭
         */
        public void onBluetoothOff() {

        }

        /**
         * 设备连接
         */
        public void onDeviceConnected() {

        }

        /**
         * 设备断开连接
         */
        public void onDeviceDisconnected() {

        }
    }
}
