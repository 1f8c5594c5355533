/*
 * Computes a 16-bit CRC with polynomial 0x1021 and initial value 0 over a byte array, shifting
 * message bits in most significant first.
 */
package com.mitatec.blemassagechair.util;

public class CRC16Util {


    // ---------------------------------------------------------
    // CRC-16/XMODEM
    // ---------------------------------------------------------
    private static int updateCRC16(int crcValue, byte newByte) {
        crcValue = crcValue & 0xFFFF;
        int temp = newByte & 0x00FF;
        temp = temp | 0x100;
        // Runs eight rounds: the 0x100 marker in temp reaches 0x10000 after eight shifts. Each
        // round moves one message bit into crc and XORs 0x1021 when bit 16 is set.
        do {
            crcValue = crcValue << 1;
            temp = temp << 1;
            if ((temp & 0x100) != 0)
                crcValue++;
            if ((crcValue & 0x10000) != 0) crcValue = (crcValue) ^ 0x1021;
        } while ((temp & 0x10000) == 0);
        crcValue = (crcValue & 0xFFFF);
        return crcValue;
    }

    /**
     * CRC16校验算法
     */
    public static int CRC16Cal(byte[] msg) {
        if (msg == null || msg.length == 0)
            return 0;
        int crc = 0;
        for (int i = 0; i < msg.length; ++i) {
            crc = updateCRC16(crc, msg[i]);
        }
        // Two zero bytes push the last 16 message bits through the register to give the final
        // value. Null or empty input returns 0.
        crc = updateCRC16(crc, (byte) 0x00);
        crc = updateCRC16(crc, (byte) 0x00);
        return (crc & 0xffff);
    }
}
