/*
 * Reports a write's progress as current of total, with the bytes just written, or its failure.
 */
package com.jalnefen.tool_ble.tool;

import com.clj.fastble.exception.BleException;

/**
 * Describe:   写入数据后的回调监听
 */
public interface OnWriteCallback {
      void onWriteSuccess(int current, int total, byte[] justWrite);

      void onWriteFailure(BleException exception);

}
