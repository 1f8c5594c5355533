// Replacement for the FastBle library (com.clj.fastble), written for this project: only the members the app calls.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Result of BleManager.read, delivered on the main thread. */
public abstract class BleReadCallback {

    public abstract void onReadSuccess(byte[] data);

    public abstract void onReadFailure(BleException exception);
}
