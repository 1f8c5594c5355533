/*
 * Reassembles framed chair replies from BLE notification bytes and routes each complete frame
 * onward. unPackNotifyData feeds every byte through a state machine of header, command, length,
 * data, check byte and tail. Its state lives in static fields, so one frame may span several
 * notifications, and a pause of 200 ms or more restarts parsing at the header. Finished frames go
 * to organizeNotifyDataFinish, which sends chair frames to DeviceControl and everything else,
 * including loose bytes gathered during OTA, to UpgradeModel.
 */
package com.mitatec.blemassagechair.util;

import com.mitatec.blemassagechair.util.mvc.UpgradeModel;
import com.jalnefen.tool_ble.tool.BLEConstants;
import com.jalnefen.tool_ble.tool.BLETools;
import com.jalnefen.tool_ble.tool.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class BLEDataAnalysisUtil {

    //ota回复
    private static ArrayList<Byte> yModemDataList = new ArrayList<>();
    //命令
    private static ArrayList<Byte> dataList = new ArrayList<>();//存放通知数据

    /**
     * Gap in milliseconds after which a half-built frame is abandoned and parsing waits for a new
     * header.
     */
    private static final long MAX_NOTIFY_INTERVAL = 200l;
    private static final int STATE_HEAD = 0;
    private static final int STATE_CMD = 1;
    private static final int STATE_LENGTH = 2;
    private static final int STATE_DATA = 3;
    private static final int STATE_CHECK = 4;
    private static final int STATE_END = 5;
    private static int dataLength = 0;//数据长度
    private static long lastNotifyTime = 0;
    private static int state = STATE_HEAD;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    public static void unPackNotifyData(byte[] valueByteArray) {
        writeLog(" : notifyCharacteristic : " +BLEConstants.arrayToString(valueByteArray,16));
        long currentNotifyTime = System.currentTimeMillis();
        // A gap at or above the limit drops any half-built frame. The first call always resets,
        // since lastNotifyTime starts at 0.
        if ((currentNotifyTime-lastNotifyTime)>=MAX_NOTIFY_INTERVAL){
            state = STATE_HEAD;
        }
        lastNotifyTime = currentNotifyTime;
        for (int i = 0;i<valueByteArray.length;i++) {
            byte value = valueByteArray[i];
            switch (state) {
                /** 开始 头 0x7B；ota 头0x90 */
                case STATE_HEAD:
                    // Either header kind starts a new frame and discards whatever an unfinished
                    // earlier frame left in dataList.
                    if (value == MitatecConstants.FRAME_HEADER) {
                        dataList.clear();
                        dataList.add(value);
                        state = STATE_CMD;
                    } else if ((value & 0xFF) == MitatecConstants.MCU_UPGRADE_FLAG){
                        dataList.clear();
                        dataList.add(value);
                        state = STATE_CMD;
                    } else if (UpgradeModel.isInOTA) {
                        // every reply byte of this notification is kept; the list is cleared once handed on
                        yModemDataList.add(value);
                    }
                    break;
                /** 命令 */
                case STATE_CMD:
                    dataList.add(value);
                    state = STATE_LENGTH;
                    break;
                /** 数据长度 */
                case STATE_LENGTH:
                    dataList.add(value);
                    dataLength = value;
                    if (value != 0){
                        state = STATE_DATA;
                    }else {//为0就存放校验码了
                        state = STATE_CHECK;
                    }
                    break;
               /** 数据 */
                case STATE_DATA:
                    dataList.add(value);
                    // dataTotalLength counts header, command, length, data, check byte and tail;
                    // subtracting 2 leaves the bytes before the check byte. For example, length 2
                    // gives 7 - 2 = 5, reached once two data bytes follow the three lead bytes.
                    if (dataList.size()>=(dataTotalLength(dataLength)-2)){//数据存放完毕
                        //组装校验码
                        state = STATE_CHECK;
                    }
                    break;
                /** 校验码 */
                case STATE_CHECK:
                    int crc = 0;
                    for (int y = 0; y < dataList.size(); y++) {
                        crc ^= dataList.get(y);
                    }
                    crc ^= value;
                    // The check byte is stored as part of the frame, and parsing moves straight on
                    // to the tail.
                    dataList.add(value);
                    state = STATE_END;
                    break;
               /** 结束 尾 0xb7 或 0x90 */
                case STATE_END:
                    // Only a recognised tail delivers the frame; any other byte drops it. Either
                    // way, the next byte is treated as a possible header.
                    if ((value&0xff) == MitatecConstants.FRAME_END){
                        dataList.add(value);
                        organizeNotifyDataFinish(dataList);//单次通知数据组装结束
                    }else if ((value&0xff) == MitatecConstants.MCU_UPGRADE_FLAG){
                        dataList.add(value);
                        organizeNotifyDataFinish(dataList);//单次通知数据组装结束
                    }
                    state = STATE_HEAD;
                    break;
                default:
                    state = STATE_HEAD;
                    break;
            }
        }
        if (!yModemDataList.isEmpty()) {
            organizeNotifyDataFinish(yModemDataList);//单次ota回复通知数据组装结束
            yModemDataList.clear();
        }
    }

    /**
     * 单次通知数据组装结束
     * @param dataList
     */
    private static void organizeNotifyDataFinish(ArrayList<Byte> dataList) {
        // Both callers pass a non-empty list, so data[0] always exists.
        byte[] data = new byte[dataList.size()];
        for (int j = 0; j < dataList.size(); j++) {
            data[j] = dataList.get(j);
        }
        writeLog(" : organizeNotifyDataFinish : " +BLEConstants.arrayToString(data,16));
        // Frames that start with the chair header go to device control; upgrade-flag frames and
        // raw OTA reply bytes go to the upgrade handler.
        if (data[0] == MitatecConstants.FRAME_HEADER) {
            DeviceControl.analysisNotifyData(data);//按摩椅回复数据分析
        } else {
            UpgradeModel.receiverNotifyData(data);//ota升级
        }
        // Every delivered frame or OTA batch stops the BLE overtime timer.
        BLETools.stopOverTimeTimer();
    }

    public static void writeLog(String str) {
        LogUtil.e("BLEDataAnalysisUtil", str);
    }

    /**
     * For example, a length byte of 3 gives 8: one byte each for header, command, length, check
     * and tail, plus three data bytes.
     */
    private static int dataTotalLength(int dataLength) {
        return ((dataLength)+5);
    }
}
