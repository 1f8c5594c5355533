/*
 * Holds one pending write for the BLETools write queue: the bytes, whether they may be split
 * across packets, and the callback to tell about that write.
 */
package com.jalnefen.tool_ble.bean;

import com.jalnefen.tool_ble.tool.OnWriteCallback;

public class WriteValuesData {
    private byte[] values;
    private OnWriteCallback onWriteCallback;
    /**
     * Passed on as the split argument of BleManager.write when this entry is written.
     */
    private boolean split;
    public WriteValuesData(byte[] values,boolean split, OnWriteCallback onWriteCallback) {
        this.values = values;
        this.onWriteCallback = onWriteCallback;
        this.split = split;
    }

    public byte[] getValues() {
        return values;
    }

    public void setValues(byte[] values) {
        this.values = values;
    }

    public boolean isSplit() {
        return split;
    }

    public void setSplit(boolean split) {
        this.split = split;
    }

    public OnWriteCallback getOnWriteCallback() {
        return onWriteCallback;
    }

    public void setOnWriteCallback(OnWriteCallback onWriteCallback) {
        this.onWriteCallback = onWriteCallback;
    }
}
