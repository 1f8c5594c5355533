/*
 * Builds outgoing frames for a BLE-linked massage device and decodes the frames the device
 * notifies back. sendCommand packs every outgoing message; getDeviceId, sendOpera and the status
 * acknowledgement write frames through BLETools. analysisNotifyData dispatches each incoming frame
 * by its command byte to handlers that post results on the event bus, upload error codes through
 * the device API, or count status frames. All state is static and shared: DEVICE_ID, the
 * status-frame counter, one response timer and its send count. sendOpera starts a response timer
 * that resends until three sends have been made, then feeds a synthetic 0xFF reply through
 * analysisNotifyData; onDeviceDisconnect clears this state.
 */
package com.mitatec.blemassagechair.util;

import static com.mitatec.blemassagechair.util.CommandCodes.RECEIVE_DEVICE_STATUS_IN_POWER_OFF;
import static com.mitatec.blemassagechair.util.CommandCodes.RECEIVE_DEVICE_STATUS_IN_POWER_ON;
import static com.mitatec.blemassagechair.util.CommandCodes.RECEIVE_ERROR_CODE;
import static com.mitatec.blemassagechair.util.CommandCodes.RECEIVE_GET_DEVICE_ID;
import static com.mitatec.blemassagechair.util.CommandCodes.RECEIVE_OPERA;
import static com.mitatec.blemassagechair.util.CommandCodes.SEND_GET_DEVICE_ID;
import static com.mitatec.blemassagechair.util.CommandCodes.SEND_OPERA;
import static com.mitatec.blemassagechair.util.CommandCodes.SEND_RESPOND_DEVICE_STATUS;

import android.text.TextUtils;

import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;
import com.jalnefen.tool_ble.tool.BLETools;
import com.jalnefen.tool_ble.tool.LogUtil;
import com.jalnefen.tool_network.bean.BaseEmpty;
import com.jalnefen.tool_network.util.BaseObserver;

import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

/**
 * Static-only; every caller shares one timer, one device ID and one counter, so only one operation
 * can be awaiting a reply at a time.
 */
public class DeviceControl {
    /**
     * Lowercase hex string of the ID bytes from the last ID reply; an empty value blocks
     * error-code uploads.
     */
    public static String DEVICE_ID = "";
    /**
     * Counts status frames of both power states since the last acknowledgement; reset after the
     * tenth frame and on disconnect.
     */
    public static int RECEIVE_STATUS_DATA_COUNT = 0;
    private static OperaResponseTimer operaResponseTimer;
    /**
     * Number of writes made for the current operation: set to 1 on a fresh send and incremented on
     * each resend.
     */
    private static int sendOperaCount = 0;

    /**
     * Milliseconds to wait for an operation reply before each resend.
     */
    private static final long OPERA_RESPONSE_MAX_TIME = 3000;

    /**
     * Sends a frame with no data bytes; the reply arrives as RECEIVE_GET_DEVICE_ID and fills
     * DEVICE_ID.
     */
    public static void getDeviceId() {
        byte[] data = sendCommand(SEND_GET_DEVICE_ID, new int[]{});
        BLETools.writeCharacteristic(data, false);
    }

    public static void sendOpera(int opera){
        sendOpera(opera, false);
    }

    /**
     * A fresh send restarts the count at 1 and replaces any pending timer, so a new operation
     * cancels the retries of an earlier one.
     */
    public static void sendOpera(int opera, boolean reSend) {
        if (!reSend) {
            sendOperaCount = 1;
        } else {
            sendOperaCount++;
        }
        //发送操作数据给mcu
        byte[] data = sendCommand(SEND_OPERA, new int[]{opera});
        BLETools.writeCharacteristic(data, false);
        // The timer is armed only after the write call, so every write, including a resend, gets
        // its own full wait.
        startOperaResponseTimer(opera);
    }

    /**
     * Synchronized with stopOperaResponseTimer on the class, so creating and cancelling the shared
     * timer do not interleave.
     */
    private static synchronized void startOperaResponseTimer(int opera) {
        // Cancels any earlier timer first, leaving at most one pending response wait.
        stopOperaResponseTimer();
        operaResponseTimer = new OperaResponseTimer();
        operaResponseTimer.setOperaValue(opera);
        // Runs once after OPERA_RESPONSE_MAX_TIME. With no reply: the first write has count 1, so
        // it resends with count 2; the next expiry resends with count 3; the third expiry reaches
        // the timeout branch, about 9 seconds after the first write.
        operaResponseTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (sendOperaCount >= 3) {
                    sendOperaCount = 0;
                    stopOperaResponseTimer();
                    // Builds a reply frame locally, 6 bytes with data byte 0xFF.
                    // analysisNotifyData then posts 255 on RECEIVE_OPERA, so subscribers see a
                    // timeout through the same path as a real reply.
                    byte[] timeoutFrame = DeviceControl.sendCommand(RECEIVE_OPERA,
                            new int[]{0xFF});
                    DeviceControl.analysisNotifyData(timeoutFrame);
                } else {
                    // Resends the same value with reSend true; this calls startOperaResponseTimer,
                    // which cancels the timer running this task and schedules a fresh one.
                    sendOpera(opera, true);
                }
            }
        }, OPERA_RESPONSE_MAX_TIME);
    }

    /**
     * Idempotent: a second call finds null and does nothing.
     */
    public static synchronized void stopOperaResponseTimer() {
        if (operaResponseTimer != null) {
            operaResponseTimer.cancel();
            operaResponseTimer = null;
        }
    }

    //组包: 0x7B + 命令 + 数据长度 + 数据 + 校验和 + 0xB7
    public static byte[] sendCommand(int command, int[] data) {
        // Five fixed bytes (header, command, length, checksum, end) plus one per data value; an
        // empty data array gives a 5-byte frame.
        int length = 5 + data.length;
        byte[] result = new byte[length];
        result[0] = MitatecConstants.FRAME_HEADER;
        result[1] = (byte) command;
        result[2] = (byte) data.length;
        // Sum of the header value, the command, the data count and each data int. It is kept as an
        // int and narrowed only when stored, so it cannot overflow for frames of byte-sized
        // values.
        int checksum = command + MitatecConstants.FRAME_HEADER + data.length;
        for (int i = 0; i < data.length; ++i) {
            result[i + 3] = (byte) data[i];
            checksum += data[i];
        }
        // The cast keeps only the low 8 bits of the sum. For command 0xA0 with data {0x07} the
        // frame is header, 0xA0, 0x01, 0x07, low byte of (header + 0xA0 + 1 + 7), end.
        result[length - 2] = (byte) checksum;
        result[length - 1] = (byte) MitatecConstants.FRAME_END;
        return result;
    }

    /**
     * Takes a whole notified frame in the layout sendCommand builds: data from index 3, checksum
     * and end marker in the last two bytes. The checksum and end marker are not checked here, and
     * command codes outside the five cases are ignored.
     */
    public static void analysisNotifyData(byte[] result) {
        // At least three bytes are needed before the command byte at index 1 is read; shorter
        // frames are dropped.
        if (result.length > 2) {
            int cmd = (result[1] & 0xff);
            switch (cmd) {
                case RECEIVE_OPERA:
                    int receiveValue;
                    // A reply shorter than 6 bytes carries no data byte and posts nothing, but it
                    // still stops the response timer below.
                    if (result.length > 5) {
                        receiveValue = result[3] & 0xff;
                        EventBus.getDefault().post(receiveValue, "RECEIVE_OPERA");
                        BLEDataAnalysisUtil.writeLog(" : 发送操作指令回复 : operaReceiveData = " + receiveValue);
                    }
                    if (null != operaResponseTimer) {
                        stopOperaResponseTimer();
                    }
                    break;
                case RECEIVE_DEVICE_STATUS_IN_POWER_ON:
                    analysisDeviceStatus(result);
                    judgeStatusDataHasToResponse();
                    break;
                case RECEIVE_GET_DEVICE_ID:
                    StringBuilder deviceDID = new StringBuilder();
                    // Frames of 5 bytes or fewer leave DEVICE_ID unchanged, yet the old value is
                    // still posted.
                    if (result.length > 4) {
                        // Skips the last two bytes (checksum and end) and appends each byte as two
                        // lowercase hex digits, so data bytes 0x0A, 0xFF give "0aff".
                        for (int i = 3; i < result.length - 2; i++) {
                            String hexByte = Integer.toString(result[i] & 0xFF, 16);
                            if (hexByte.length() == 1) {
                                hexByte = "0" + hexByte;
                            }
                            deviceDID.append(hexByte);
                        }
                        DEVICE_ID = deviceDID.toString();
                    }
                    // Posted on every ID reply, including one with no ID bytes.
                    EventBus.getDefault().post(DEVICE_ID, "ON_GET_DEVICE_DID");
                    break;
                case RECEIVE_DEVICE_STATUS_IN_POWER_OFF:
                    judgeStatusDataHasToResponse();
                    break;

                case RECEIVE_ERROR_CODE:
                    StringBuilder errorCode = new StringBuilder();
                    if (result.length > 4) {
                        // Same hex encoding as the device ID, so data bytes 0x01, 0x02 give
                        // "0102".
                        for (int i = 3; i < result.length - 2; i++) {
                            String hexByte = Integer.toString(result[i] & 0xFF, 16);
                            if (hexByte.length() == 1) {
                                hexByte = "0" + hexByte;
                            }
                            errorCode.append(hexByte);
                        }
                    }
                    String errorCodeStr = errorCode.toString();
                    // Error codes are uploaded only after an ID reply has set DEVICE_ID; codes
                    // received before that, or with no data bytes, are dropped.
                    if (!TextUtils.isEmpty(DEVICE_ID) && !TextUtils.isEmpty(errorCodeStr)) {
                        try {
                            // "0102" parses to 258, which is sent as the string "258". More than 8
                            // hex digits, or 8 digits above 7fffffff, throw NumberFormatException,
                            // which the catch below swallows.
                            int errorCodeDec = Integer.parseInt(errorCodeStr, 16);
                            LogUtil.e("errorCode : " + errorCodeStr + " , errorCodeDec : " + errorCodeDec);
                            RetrofitFactory.initDeviceApi()
                                    .saveDeviceErrorCode(DEVICE_ID, errorCodeDec + "")
                                    .compose(RetrofitUtil.schedulersTransformer())
                                    .subscribe(new BaseObserver<String>() {
                                        @Override
                                        protected void onSuccees(BaseEmpty<String> t) throws Exception {

                                        }

                                        @Override
                                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Each status byte is decoded only when the frame is long enough to hold it; fields past the
     * end of a short frame are left unset on the new object. Bit fields are read by masking, then
     * shifting, so values stay non-negative despite Java's signed bytes.
     */
    public static void analysisDeviceStatus(byte[] result) {
        DeviceStatusData deviceStatusData = new DeviceStatusData();
        if (result.length >= 4) {
            byte data1 = result[3];
            int powerStatus = 0x01 & data1;
            deviceStatusData.setPowerOn(powerStatus == 0x01);
            int pauseStatus = (0x02 & data1) >> 1;
            deviceStatusData.setPause(pauseStatus == 0x01);
        }
        if (result.length >= 5) {
            byte data2 = result[4];
            boolean isVoicePromptOn = (0x01 & data2) == 0x01;
            deviceStatusData.setVoicePromptOn(isVoicePromptOn);

            // For data byte 0xA5 (1010 0101): voice prompt on, music off, ambient light on, anion
            // off, and the upper nibble gives 10 below.
            boolean isBluetoothMusicOn = ((0x01 << 1) & data2) >> 1 == 0x01;
            deviceStatusData.setBluetoothMusicOn(isBluetoothMusicOn);

            boolean isAmbientLightOn = ((0x01 << 2) & data2) >> 2 == 0x01;
            deviceStatusData.setAmbientLightOn(isAmbientLightOn);

            boolean isAnionOn = ((0x01 << 3) & data2) >> 3 == 0x01;
            deviceStatusData.setAnionOn(isAnionOn);

            // Upper nibble as a value from 0 to 15; the same pattern is used for the other
            // heart-rate, blood-oxygen and fatigue nibbles.
            int lowHeartRateValue = (((0x0F << 4) & data2) >> 4) & 0xFF;
            deviceStatusData.setLowHeartRateValue(lowHeartRateValue);

        }
        if (result.length >= 6) {
            int autoProgram = result[5] & 0xFF;
            deviceStatusData.setAutoProgram(autoProgram);
        }
        if (result.length >= 7) {
            byte data3 = result[6];
            boolean isAngleInitial = (0x01 & data3) == 0x01;
            deviceStatusData.setAngleInitial(isAngleInitial);
            boolean isZeroGravity1 = ((0x01 << 1) & data3) >> 1 == 0x01;
            deviceStatusData.setZeroGravity1(isZeroGravity1);
            boolean isZeroGravity2 = ((0x01 << 2) & data3) >> 2 == 0x01;
            deviceStatusData.setZeroGravity2(isZeroGravity2);
            boolean isZeroGravity3 = ((0x01 << 3) & data3) >> 3 == 0x01;
            deviceStatusData.setZeroGravity3(isZeroGravity3);

            // Priority order initial, 1, 2, 3; when no bit is set the type is also 0, the same as
            // the initial angle.
            if (deviceStatusData.isAngleInitial()) {
                deviceStatusData.setZeroGravityType(0);
            } else if (deviceStatusData.isZeroGravity1()) {
                deviceStatusData.setZeroGravityType(1);
            } else if (deviceStatusData.isZeroGravity2()) {
                deviceStatusData.setZeroGravityType(2);
            } else if (deviceStatusData.isZeroGravity3()) {
                deviceStatusData.setZeroGravityType(3);
            } else {
                deviceStatusData.setZeroGravityType(0);
            }

            int highHeartRateValue = (((0x0F << 4) & data3) >> 4) & 0xFF;
            deviceStatusData.setHighHeartRateValue(highHeartRateValue);
        }
        if (result.length >= 8) {
            byte data4 = result[7];
            boolean isShoulderNeck = (0x01 & data4) == 0x01;
            deviceStatusData.setShoulderNeck(isShoulderNeck);

            boolean isNapeNeck = ((0x01 << 1) & data4) >> 1 == 0x01;
            deviceStatusData.setNapeNeck(isNapeNeck);

            boolean isWaistBack = ((0x01 << 2) & data4) >> 2 == 0x01;
            deviceStatusData.setWaistBack(isWaistBack);

            boolean isWaistHip = ((0x01 << 3) & data4) >> 3 == 0x01;
            deviceStatusData.setWaistHip(isWaistHip);

            boolean isLocation = ((0x01 << 4) & data4) >> 4 == 0x01;
            deviceStatusData.setLocation(isLocation);

            boolean isLocal = ((0x01 << 5) & data4) >> 5 == 0x01;
            deviceStatusData.setLocal(isLocal);

            boolean isWholeCourse = ((0x01 << 6) & data4) >> 6 == 0x01;
            deviceStatusData.setWholeCourse(isWholeCourse);

        }
        if (result.length >= 10) {
            byte data5 = result[9];

            // Bits 0 to 2 give 0 to 7 and bits 3 to 5 give the volume; for 0x9A (1001 1010) force
            // is 2, volume 3, sound control off, rhythmical on.
            int barometricForce = (0x07 & data5) & 0xFF;
            deviceStatusData.setBarometricForce(barometricForce);

            int volume = ((0x07 << 3) & data5) >> 3 & 0xFF;
            deviceStatusData.setVolume(volume);

            boolean isSoundControlOn = ((0x01 << 6) & data5) >> 6 == 0x01;
            deviceStatusData.setSoundControlOn(isSoundControlOn);

            boolean isRhythmicalMassageOn = ((0x01 << 7) & data5) >> 7 == 0x01;
            deviceStatusData.setRhythmicalMassageOn(isRhythmicalMassageOn);
        }
        if (result.length >= 11) {
            byte data6 = result[10];
            int pushStretch3d = (0x07 & data6) & 0xFF;
            deviceStatusData.setPushStretch3d(pushStretch3d);

            // Bit 3 is stored as int 0 or 1 rather than a boolean.
            int acheRun = ((0x01 << 3) & data6) >> 3 & 0xFF;
            deviceStatusData.setAcheRun(acheRun);

            int lowBloodOxygenLevel = ((0x0F << 4) & data6) >> 4 & 0xFF;
            deviceStatusData.setLowBloodOxygenLevel(lowBloodOxygenLevel);
        }
        if (result.length >= 12) {
            byte data7 = result[11];
            int rollerForce = (0x07 & data7) & 0xFF;
            deviceStatusData.setRollerForce(rollerForce);

            int highBloodOxygenLevel = ((0x0F << 4) & data7) >> 4 & 0xFF;
            deviceStatusData.setHighBloodOxygenLevel(highBloodOxygenLevel);
        }
        if (result.length >= 13) {
            byte data8 = result[12];
            int massageStrength = (0x07 & data8) & 0xFF;

            deviceStatusData.setMassageStrength(massageStrength);

            int lowFatigueValue = ((0x0F << 4) & data8) >> 4 & 0xFF;
            deviceStatusData.setLowFatigueValue(lowFatigueValue);
        }
        if (result.length >= 14) {
            byte data9 = result[13];
            boolean isBodyDetecting = (0x01 & data9) == 0x01;
            deviceStatusData.setBodyDetecting(isBodyDetecting);

            boolean isBodyDetected = ((0x01 << 1) & data9) >> 1 == 0x01;
            deviceStatusData.setBodyDetected(isBodyDetected);

            boolean isAllowCoreFineTune = ((0x01 << 2) & data9) >> 2 == 0x01;
            deviceStatusData.setAllowCoreFineTune(isAllowCoreFineTune);
        }
        if (result.length >= 15) {
            byte data10 = result[14];

            boolean isHeating = (0x01 & data10) == 0x01;
            deviceStatusData.setHeating(isHeating);

            boolean isSoleRoller = ((0x01 << 1) & data10) >> 1 == 0x01;
            deviceStatusData.setSoleRoller(isSoleRoller);

            boolean isBarometricPositionShoulder = ((0x01 << 2) & data10) >> 2 == 0x01;
            deviceStatusData.setBarometricPositionShoulder(isBarometricPositionShoulder);

            boolean isBarometricPositionWaist = ((0x01 << 3) & data10) >> 3 == 0x01;
            deviceStatusData.setBarometricPositionWaist(isBarometricPositionWaist);

            boolean isBarometricPositionArm = ((0x01 << 4) & data10) >> 4 == 0x01;
            deviceStatusData.setBarometricPositionArm(isBarometricPositionArm);

            boolean isBarometricPositionLegs = ((0x01 << 5) & data10) >> 5 == 0x01;
            deviceStatusData.setBarometricPositionLegs(isBarometricPositionLegs);

            boolean isBarometricPositionHips = ((0x01 << 6) & data10) >> 6 == 0x01;
            deviceStatusData.setBarometricPositionHips(isBarometricPositionHips);

            boolean isBarometricPositionFeet = ((0x01 << 7) & data10) >> 7 == 0x01;
            deviceStatusData.setBarometricPositionFeet(isBarometricPositionFeet);

        }
        if (result.length >= 16) {
            byte data11 = result[15];
            boolean isBarometricPositionWhole = (0x01 & data11) == 0x01;

            deviceStatusData.setBarometricPositionWhole(isBarometricPositionWhole);

            boolean isTechniqueKnead =
                    ((0x01 << 1) & data11) >> 1 == 0x01;
            deviceStatusData.setTechniqueKnead(isTechniqueKnead);

            boolean isBarometricPositionLegsFeet =
                    ((0x01 << 2) & data11) >> 2 == 0x01;
            deviceStatusData.setBarometricPositionLegsFeet(isBarometricPositionLegsFeet);

            boolean isTechniqueKnock = ((0x01 << 3) & data11) >> 3 == 0x01;
            deviceStatusData.setTechniqueKnock(isTechniqueKnock);

            boolean isTechniqueSlap = ((0x01 << 5) & data11) >> 5 == 0x01;
            deviceStatusData.setTechniqueSlap(isTechniqueSlap);
        }

        if (result.length >= 17) {
            byte data12 = result[16];
            boolean isTechniqueAcupressure =
                    ((0x01 << 1) & data12) >> 1 == 0x01;
            deviceStatusData.setTechniqueAcupressure(isTechniqueAcupressure);

            boolean isTechniqueMassage = ((0x01 << 3) & data12) >> 3 == 0x01;
            deviceStatusData.setTechniqueMassage(isTechniqueMassage);

            boolean isTechniqueHammering = ((0x01 << 4) & data12) >> 4 == 0x01;
            deviceStatusData.setTechniqueHammering(isTechniqueHammering);

        }
        if (result.length >= 18) {
            byte data13 = result[17];
            int massageWidth = (0x07 & data13) & 0xFF;
            deviceStatusData.setMassageWidth(massageWidth);

            int highFatigueValue = ((0x0F << 4) & data13) >> 4 & 0xFF;
            deviceStatusData.setHighFatigueValue(highFatigueValue);
        }
        // A whole byte, read unsigned as 0 to 255.
        if (result.length >= 19) {
            int massageTime = result[18] & 0xFF;
            deviceStatusData.setMassageTime(massageTime);
        }
        if (result.length >= 20) {
            byte data14 = result[19];
            int crusRub = (0x07 & data14) & 0xFF;
            deviceStatusData.setCrusRub(crusRub);

            boolean isMassageWheelHeating = ((0x01 << 4) & data14) >> 4 == 0x01;
            deviceStatusData.setMassageWheelHeating(isMassageWheelHeating);

            boolean isLegHeating = ((0x01 << 5) & data14) >> 5 == 0x01;
            deviceStatusData.setLegHeating(isLegHeating);

            boolean isFootHeating = ((0x01 << 6) & data14) >> 6 == 0x01;
            deviceStatusData.setFootHeating(isFootHeating);

            boolean isBackHeating = ((0x01 << 7) & data14) >> 7 == 0x01;
            deviceStatusData.setBackHeating(isBackHeating);
        }

        if (result.length >= 21) {
            byte data15 = result[20];
            // Two nibbles: the saved-program count in the low four bits and the current saved
            // program in the high four, each 0 to 15.
            int collectCount = (0x0F & data15) & 0xFF;
            deviceStatusData.setCollectCount(collectCount);

            int currentCollectProgram = ((0x0F << 4) & data15) >> 4 & 0xFF;
            deviceStatusData.setCurrentCollectProgram(currentCollectProgram);
        }
        if (result.length >= 22) {
            int bodyDetectProgress = result[21] & 0xFF;
            deviceStatusData.setBodyDetectProgress(bodyDetectProgress);
        }
        LogUtil.e("deviceStatusData : " + deviceStatusData.toString());

        // Always posted once per call, even when the frame is too short to fill any field.
        EventBus.getDefault().post(deviceStatusData, "RECEIVE_DEVICE_STATUS");

    }

    private static void sendStatusDataResponse() {
        byte[] data = sendCommand(SEND_RESPOND_DEVICE_STATUS, new int[]{});
        BLETools.writeCharacteristic(data, false);
    }

    /**
     * Acknowledges every tenth status frame, counting power-on and power-off frames together; the
     * counter returns to 0 after each acknowledgement.
     */
    private static void judgeStatusDataHasToResponse() {
        DeviceControl.RECEIVE_STATUS_DATA_COUNT++;
        if (DeviceControl.RECEIVE_STATUS_DATA_COUNT == 10) {
            sendStatusDataResponse();
            DeviceControl.RECEIVE_STATUS_DATA_COUNT = 0;
        }
    }

    /**
     * Resets the shared state so the next connection starts counting from zero and must fetch the
     * device ID again before error codes upload.
     */
    public static void onDeviceDisconnect() {
        RECEIVE_STATUS_DATA_COUNT = 0;
        DEVICE_ID = "";
        stopOperaResponseTimer();
    }

    /**
     * A java.util.Timer, so each instance has its own background thread, which cancel() ends; the
     * operation value it holds is set when the timer is started.
     */
    private static class OperaResponseTimer extends Timer {

        private int operaValue;

        public int getOperaValue() {
            return operaValue;
        }

        public void setOperaValue(int operaValue) {
            this.operaValue = operaValue;
        }
    }

}
