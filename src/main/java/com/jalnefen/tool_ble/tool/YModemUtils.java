/*
 * Builds one framed packet: start code, packet number and its ones' complement, payload, an
 * optional 16-bit byte sum, the caller's CRC16 (high byte first), then the start code again.
 * putDataArrays copies the list-building result into a byte array.
 */
package com.jalnefen.tool_ble.tool;

import java.util.ArrayList;

public class YModemUtils {



    /**
     * STX 字符
     */
    public interface STX {
        /**
         * One start code per block size from 8 to 4096 bytes; putDataArrayList writes the low byte
         * of whatever stx it gets and does not check it against data length.
         */
        int STX_CODE_8B = 0x91,
                STX_CODE_16B = 0x92,
                STX_CODE_32B = 0x93,
                STX_CODE_64B = 0x94,
                STX_CODE_128B = 0x95,
                STX_CODE_256B = 0x96,
                STX_CODE_512B = 0x97,
                STX_CODE_1024B = 0x98,
                STX_CODE_2048B = 0x99,
                STX_CODE_4096B = 0x9A;
    }

    public static ArrayList<Byte> putDataArrayList(int stx, int packet_number, byte[] data, boolean isCheckSum, int crc16) {
        ArrayList<Byte> sendBuff = new ArrayList<>();
        int sum = 0;
        byte stxCode = (byte) (stx & 0xFF);
        sendBuff.add(stxCode);
        sendBuff.add((byte) (packet_number & 0xFF));
        // Packet number and complement, e.g. packet 1 gives 0x01, 0xFE.
        sendBuff.add((byte) ((~packet_number) & 0xFF));
        for (byte datum : data) {
            sendBuff.add(datum);
            sum = sum + (datum & 0xFF);
        }
        // Sum of unsigned bytes, low 16 bits, high byte first: 128 bytes of 0xFF sum to 32640 =
        // 0x7F80, giving 0x7F, 0x80. Frame length is data + 5, or data + 7 with the sum.
        if (isCheckSum) {
            sendBuff.add((byte) ((sum >> 8) & 0xFF));
            sendBuff.add((byte) (sum & 0xFF));
        }
        // The CRC is taken as given, not computed over data here.
        sendBuff.add((byte) ((crc16 >> 8) & 0xFF));
        sendBuff.add((byte) (crc16 & 0xFF));
        sendBuff.add(stxCode);
        return sendBuff;
    }

    /**
     * 根据 Stx 包号, 数据包数组，是否进行 CheckSum 和 校验码数值拼接成需要发送的数组
     */
    public static byte[] putDataArrays(int stx, int packet_number, byte[] data, boolean isCheckSum, int crc16) {
        ArrayList<Byte> sendBuff = putDataArrayList(stx, packet_number, data, isCheckSum, crc16);
        byte[] bytes = new byte[sendBuff.size()];
        for (int i = 0; i < sendBuff.size(); i++) {
            bytes[i] = sendBuff.get(i);
        }
        return bytes;
    }
}
