/*
 * Holds the connection-state strings passed to the BLE callback, plus two helpers that format
 * UUIDs and byte arrays for matching and logging.
 */
package com.jalnefen.tool_ble.tool;

import java.util.UUID;

public class BLEConstants {
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * 连接成功
     */
    public static final String CONNECT_SUCCESS = "CONNECT_SUCCESS";

    /**
     * 连接失败
     */
    public static final String CONNECT_FAIL = "CONNECT_FAIL";

    /**
     * 断开连接
     */
    public static final String DISCONNECT = "DISCONNECT";

    public static String generateShortUuid(UUID uuid) {
        // Keeps the last four characters of the UUID's first group, so
        // 0000abcd-0000-1000-8000-00805f9b34fb becomes abcd.
        return uuid.toString().split("-")[0].substring(4);
    }

    /**
     * 字节数组通过radix进制转换为字符串
     *
     * @param a
     * @param radix
     * @return
     */
    public static String arrayToString(byte[] a, int radix) {
        if (a == null)
            return "null";
        int iMax = a.length - 1;
        if (iMax == -1)
            return "[]";

        StringBuilder b = new StringBuilder();
        b.append('[');
        for (int i = 0; ; i++) {
            // Values below the radix get one leading zero, so in base 16 each byte takes two
            // digits and {0x05, 0xab} prints as [05 ab].
            if (Math.abs(a[i] & 0xff) < radix) {
                b.append("0");
            }
            b.append(Integer.toString(a[i] & 0xff, radix));
            if (i == iMax)
                return b.append(']').toString();
            b.append(" ");
        }
    }

}
