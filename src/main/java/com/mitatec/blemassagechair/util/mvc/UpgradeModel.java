package com.mitatec.blemassagechair.util.mvc;

import static com.mitatec.blemassagechair.util.CommandCodes.MCU_GET_FIRMWARE_VERSION;
import static com.mitatec.blemassagechair.util.CommandCodes.MCU_REQUEST_OTA;
import static com.mitatec.blemassagechair.util.CommandCodes.MCU_UPGRADE_PROGRESS;
import static com.mitatec.blemassagechair.util.CommandCodes.MCU_UPGRADE_RESULT;
import static com.mitatec.blemassagechair.util.MitatecConstants.MCU_UPGRADE_FLAG;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.OTAInfo;
import com.mitatec.blemassagechair.util.CRC16Util;
import com.mitatec.blemassagechair.util.RetrofitUtil;
import com.mitatec.blemassagechair.util.net.MitatecBaseObserver;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;
import com.jalnefen.tool_ble.tool.BLETools;
import com.jalnefen.tool_ble.tool.LogUtil;
import com.jalnefen.tool_ble.tool.YModemUtils;
import com.jalnefen.tool_network.bean.BaseEmpty;
import com.jalnefen.tool_network.util.FileDownLoadObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.simple.eventbus.EventBus;

/**
 * 固件升级：版本查询、升级文件下载、YModem 上传给 mcu。
 * <p>
 * MCU frames (both ways, the 0x90 framing BLEDataAnalysisUtil parses):
 * 0x90, cmd, len, data[len], check (XOR of all bytes before it), 0x90.
 * <ul>
 * <li>app → chair: 90 12 00 82 90 asks the firmware version; 90 13 00 83 90 asks the chair to
 * enter its upgrade mode (not sent when "has skip upgrade" is ticked: the chair is then already
 * waiting for the file).</li>
 * <li>chair → app: cmd 0x12, data = version as ASCII text ("1.0.2") → MCU_GET_DEVICE_VERSION;
 * cmd 0x15, data = 1 byte progress 0..100 (0 first) → MCU_UPGRADE_PROGRESS_RECEIVER;
 * cmd 0x14, data = 1 byte result (0 ok, 1 fail, other timeout) → MCU_UPGRADE_RESULT_RECEIVER.</li>
 * </ul>
 * YModem (CRC, 128 byte blocks): each block is YModemUtils.putDataArrays(0x95, n, data, false,
 * CRC16Cal(data)) = 95, n, ~n, 128 data bytes, crc high, crc low, 95. Block 0 holds the file name,
 * NUL, the size in decimal ASCII, NUL, zero padded; blocks 1..N hold the file, the last padded
 * with 0x1A. The chair answers each step with ONE byte, in its own notification or after another:
 * 'C' (0x43) ready → block 0 is sent; ACK (0x06) → the next block, after block N an EOT (0x04),
 * and an ACK of the EOT ends the upload; NAK (0x15) → the same block again (10 at most);
 * CAN (0x18) → the upload fails. The app aborts an upload by writing CAN CAN (18 18).
 */
public class UpgradeModel {

    /**
     * ota 上传或升级中：BLEDataAnalysisUtil 此时把一次通知中的 YModem 回复字节交给 receiverNotifyData
     */
    public static boolean isInOTA = false;

    private static final int BLOCK_SIZE = 128;
    /**
     * retryCount is compared with > so ten resends are allowed and the eleventh NAK in a row
     * aborts.
     */
    private static final int MAX_RETRY = 10;
    private static final byte EOT = 0x04;
    private static final byte ACK = 0x06;
    private static final byte NAK = 0x15;
    private static final byte CAN = 0x18;
    private static final byte CRC_REQUEST = 0x43;// 'C'
    /**
     * Padding byte for the unused tail of the last data block.
     */
    private static final byte CPMEOF = 0x1A;

    private Activity activity;
    private UpgradeView upgradeView;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean hasSkipUpgrade = false;
    /**
     * Only turns on per-answer logging.
     */
    private boolean isTest = false;
    private OTAInfo otaInfo;
    private File otaFile;
    private FileDownLoadObserver<File> downLoadObserver;

    private byte[] otaData;// 上传中的升级文件，null 表示没有上传
    private int blockCount;
    /**
     * -1: waiting for 'C'; 0: block 0; 1..blockCount: data blocks; blockCount + 1: EOT
     */
    private int packetIndex;
    private int retryCount;

    public UpgradeModel(Activity activity, UpgradeView upgradeView) {
        this.activity = activity;
        this.upgradeView = upgradeView;
    }

    public void setHasSkipUpgrade(boolean hasSkipUpgrade) {
        this.hasSkipUpgrade = hasSkipUpgrade;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public OTAInfo getOtaInfo() {
        return otaInfo;
    }

    /**
     * mcu 回复数据（非 0x7B 帧）
     */
    public static void receiverNotifyData(byte[] data) {
        // data must hold at least one byte. Any first byte other than the 0x90 flag is treated as
        // a YModem answer and posted whole.
        if ((data[0] & 0xFF) != MCU_UPGRADE_FLAG) {
            EventBus.getDefault().post(data, "Y_MODEM_RECEIVER");
            return;
        }
        // The shortest frame is flag, cmd, len, check, flag: 5 bytes with no data.
        if (data.length < 5)
            return;
        switch (data[1] & 0xFF) {
            case MCU_GET_FIRMWARE_VERSION:
                // Text lies between the length byte and the check byte: for 90 12 05 31 2E 30 2E
                // 32 ck 90 that is data[3..7] = "1.0.2". The length byte itself is not read.
                String version = new String(data, 3, data.length - 5, StandardCharsets.US_ASCII);
                EventBus.getDefault().post(version, "MCU_GET_DEVICE_VERSION");
                break;
            case MCU_UPGRADE_PROGRESS:
                // More than 5 bytes means at least one data byte; data[3] is that byte.
                if (data.length > 5)
                    EventBus.getDefault().post(data[3] & 0xFF, "MCU_UPGRADE_PROGRESS_RECEIVER");
                break;
            case MCU_UPGRADE_RESULT:
                if (data.length > 5)
                    EventBus.getDefault().post(data[3] & 0xFF, "MCU_UPGRADE_RESULT_RECEIVER");
                break;
        }
    }

    /**
     * 向 mcu 查询当前固件版本，回复为 MCU_GET_DEVICE_VERSION
     */
    public void getCurrentOTAVersion() {
        // Sends 90 12 00 82 90; the answer comes back through receiverNotifyData.
        BLETools.writeCharacteristic(mcuFrame(MCU_GET_FIRMWARE_VERSION), false);
    }

    /**
     * 从服务器获取最新版本信息
     */
    public void getNewestOTAVersion(String modelId, String did) {
        // Callbacks run on the main thread through the transformer; failures are only logged, so
        // the view hears nothing on failure.
        RetrofitFactory.initDeviceApi().getOTAInfo(modelId, did)
                .compose(RetrofitUtil.schedulersTransformer())
                .subscribe(new MitatecBaseObserver<OTAInfo>() {
                    @Override
                    protected void onSuccees(BaseEmpty<OTAInfo> data) throws Exception {
                        otaInfo = data.getData();
                        upgradeView.getNewestVersionResult(otaInfo);
                    }

                    @Override
                    protected void onFail(BaseEmpty<OTAInfo> data) throws Exception {
                        LogUtil.e("getOTAInfo fail : " + data.getMsg());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.e("getOTAInfo failure : " + e);
                    }
                });
    }

    /**
     * @return true 不需要升级（最新版本不高于当前版本）
     */
    public boolean judgeSoftwareVersion(String newestVersion, String currentVersion) {
        // Everything but digits and dots is dropped, so "V1.0.2" compares as 1.0.2. "1.0.10"
        // against "1.0.9" gives 10 > 9, so false (upgrade). Equal versions give true.
        String[] newest = newestVersion.replaceAll("[^0-9.]", "").split("\\.");
        String[] current = currentVersion.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(newest.length, current.length); i++) {
            int n = versionPart(newest, i);
            int c = versionPart(current, i);
            if (n != c)
                return n < c;
        }
        return true;
    }

    private static int versionPart(String[] parts, int i) {
        // Missing or empty parts read as 0, so "1.0" equals "1.0.0".
        return i < parts.length && !TextUtils.isEmpty(parts[i]) ? Integer.parseInt(parts[i]) : 0;
    }

    /**
     * 下载升级文件到 app 缓存目录
     */
    public void downloadOTAFile() {
        // otaInfo must already be loaded by getNewestOTAVersion. The version in the name gives
        // each version its own cache file.
        final File file = new File(activity.getCacheDir(), "firmware_" + otaInfo.getVersion() + ".bin");
        final FileDownLoadObserver<File> observer = new FileDownLoadObserver<File>() {
            @Override
            public void onDownLoadSuccess(File downloadFile) {
                otaFile = downloadFile;
                upgradeView.onDownloadResult(true, "");
            }

            @Override
            public void onDownLoadFail(Throwable throwable) {
                upgradeView.onDownloadResult(false, throwable.getMessage());
            }

            @Override
            public void onProgress(final int progress, long total) {
                // saveFile reports progress from the io thread, and UpgradeView is called on the
                // main thread, so progress is posted there.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        upgradeView.changeDownloadProgress(progress);
                    }
                });
            }
        };
        // Kept so stopDownloadFile can stop this download.
        downLoadObserver = observer;
        RetrofitFactory.initDeviceApi().downloadFile(otaInfo.getUrl())
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {
                        return observer.saveFile(body, file);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void stopDownloadFile() {
        if (downLoadObserver != null)
            downLoadObserver.stopDownload();
    }

    /**
     * 开始把下载好的文件用 YModem 发给 mcu
     */
    public void requestUploadOTAFile() {
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(otaFile));
            // The whole file is held in memory for the upload.
            otaData = new byte[(int) otaFile.length()];
            in.readFully(otaData);
            in.close();
        } catch (IOException e) {
            otaData = null;
            upgradeView.onUploadResult(false, e.getMessage());
            return;
        }
        // Ceiling division: 300 bytes give 3 blocks (128, 128, 44); an empty file gives 0, so EOT
        // follows block 0.
        blockCount = (otaData.length + BLOCK_SIZE - 1) / BLOCK_SIZE;
        retryCount = 0;
        // Set before the first write so the chair's answers are routed to the YModem path.
        isInOTA = true;
        if (hasSkipUpgrade) {//已进入升级模式，直接发文件
            packetIndex = 0;
            sendPacket();
        } else {
            // -1 until the chair's 'C' after the upgrade-mode request.
            packetIndex = -1;
            BLETools.writeCharacteristic(mcuFrame(MCU_REQUEST_OTA), false);
        }
    }

    /**
     * mcu 的 YModem 回复
     */
    public void receiverYModemData(byte[] data) {
        // Earlier bytes of a notification are handled first, one at a time; a one-byte array skips
        // the loop.
        for (int i = 0; i < data.length - 1; i++)// several answers in one notification: each in turn
            receiverYModemData(new byte[]{data[i]});
        // Answers after completion or abort are ignored.
        if (otaData == null)
            return;
        byte answer = data[data.length - 1];
        if (isTest)
            LogUtil.e("UpgradeModel", "yModem answer " + answer + " , packet " + packetIndex + "/" + blockCount);
        // Only the first 'C' starts the upload; a 'C' while blocks are going out is ignored.
        if (answer == CRC_REQUEST) {
            if (packetIndex < 0) {
                packetIndex = 0;
                sendPacket();
            }
        } else if (answer == ACK && packetIndex >= 0) {
            retryCount = 0;
            // packetIndex blockCount + 1 is the EOT, so this ACK ends the upload.
            if (packetIndex > blockCount) {// EOT 已确认，上传完成
                otaData = null;
                upgradeView.changeUploadProgress(100);
                upgradeView.onUploadResult(true, "");
                return;
            }
            // Progress of the block just acknowledged: with 3 blocks, ACKs of blocks 0..3 give 0,
            // 25, 50, 75, and the EOT's ACK 100.
            upgradeView.changeUploadProgress(packetIndex * 100 / (blockCount + 1));
            packetIndex++;
            sendPacket();
        } else if (answer == NAK && packetIndex >= 0) {
            // NAK or ACK before the 'C' (packetIndex -1) is ignored; a NAK resends the same
            // packet.
            if (++retryCount > MAX_RETRY) {
                abortUpload(activity.getString(R.string.update_fail));
            } else {
                sendPacket();
            }
        } else if (answer == CAN) {
            // CAN aborts at any stage, even before the 'C'.
            abortUpload(activity.getString(R.string.update_fail));
        }
    }

    /**
     * 取消上传（上传未进行时不做处理）
     */
    public void stopUploadFile(String reason) {
        // Nothing is written when no upload runs.
        if (otaData == null)
            return;
        LogUtil.e("UpgradeModel", "stopUploadFile : " + reason);
        // The reason is only logged; the view gets the cancel string.
        abortUpload(activity.getString(R.string.cancel));
    }

    /**
     * ota 结束（mcu 已回复升级结果）
     */
    public void otaStop() {
        // Writes no CAN and calls no view; the chair has already finished.
        otaData = null;
        isInOTA = false;
    }

    private void abortUpload(String result) {
        // CAN CAN goes out first; clearing otaData then makes later answers ignored.
        BLETools.writeCharacteristic(new byte[]{CAN, CAN}, false);
        otaData = null;
        isInOTA = false;
        // onDestroy 时页面已关闭，不再回调
        if (!activity.isFinishing())
            upgradeView.onUploadResult(false, result);
    }

    private void sendPacket() {
        byte[] packet;
        // The EOT is one bare byte, sent without 0x95 framing.
        if (packetIndex > blockCount) {
            packet = new byte[]{EOT};
        } else {
            byte[] block = new byte[BLOCK_SIZE];
            // The block is zero filled, so the NUL after the name and the padding need no writes:
            // an 18-byte name puts the size at index 19.
            if (packetIndex == 0) {//文件名 + 0 + 文件大小 + 0
                byte[] name = otaFile.getName().getBytes();
                byte[] size = String.valueOf(otaData.length).getBytes();
                System.arraycopy(name, 0, block, 0, name.length);
                System.arraycopy(size, 0, block, name.length + 1, size.length);
            } else {
                int from = (packetIndex - 1) * BLOCK_SIZE;
                int count = Math.min(BLOCK_SIZE, otaData.length - from);
                // count is below 128 only for the last block: 300 bytes, block 3 starts at 256,
                // count 44, bytes 44..127 are 0x1A.
                Arrays.fill(block, count, BLOCK_SIZE, CPMEOF);
                System.arraycopy(otaData, from, block, 0, count);
            }
            packet = YModemUtils.putDataArrays(YModemUtils.STX.STX_CODE_128B, packetIndex, block,
                    false, CRC16Util.CRC16Cal(block));
        }
        BLETools.writeCharacteristic(packet, false);
    }

    /**
     * 0x90 + 命令 + 长度 0 + 异或校验 + 0x90
     */
    private static byte[] mcuFrame(int command) {
        // The check XORs flag, command and the 0 length: 0x90 ^ 0x12 = 0x82.
        return new byte[]{(byte) MCU_UPGRADE_FLAG, (byte) command, 0,
                (byte) (MCU_UPGRADE_FLAG ^ command), (byte) MCU_UPGRADE_FLAG};
    }
}
