// Replacement for the FastBle library (com.clj.fastble), written for this project: only the members the app calls.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Result of BleManager.write, delivered on the main thread. */
public abstract class BleWriteCallback {

    /** Called once per packet written: current counts from 1 up to total. */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
