// Replacement for the FastBle library (com.clj.fastble), written for this project: only the members the app calls.
package com.clj.fastble.exception;

/**
 * Why a BLE operation failed: the GATT status (-1 when the stack gave none, as for a timeout) and
 * a description.
 */
public class BleException {

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "' }";
    }
}
