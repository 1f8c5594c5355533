// Stand-in for the massage chair, for tests and the start command: a BLE device played on
// Robolectric's Bluetooth shadows. It speaks the app's frames (DeviceControl, DeviceStatusData,
// UpgradeModel) from the chair's side; it is not the chair's firmware.
package chair;

import static com.mitatec.blemassagechair.util.CommandCodes.OperaValue.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.mitatec.blemassagechair.util.CRC16Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * One chair: it advertises its name with manufacturer data made from its FF01 value, accepts a
 * GATT connection (service FF00: FF01 read, FF02 write, FF03 notify), and answers what the app
 * writes to FF02 with notifications on FF03. Everything it sends is posted to the main looper, so
 * a test sees it after {@code shadowOf(getMainLooper()).idle()}.
 * <pre>
 * ChairStandIn chair = new ChairStandIn("CHAIR-EC9841", "AA:BB:CC:DD:EE:01").advertise();
 * // the app scans and connects; then
 * chair.writtenOps(); chair.state().powerOn; chair.sendErrorCode(0x12); chair.disconnect();
 * </pre>
 */
public class ChairStandIn {

    public static final UUID SERVICE = shortUuid("ff00");
    public static final UUID FF01 = shortUuid("ff01");
    public static final UUID FF02 = shortUuid("ff02");
    public static final UUID FF03 = shortUuid("ff03");
    private static final UUID CCCD = shortUuid("2902");
    private static final int COMPANY_ID = 0xFFFF; // the Bluetooth SIG's id for tests
    private static final byte EOT = 0x04, ACK = 0x06, NAK = 0x15, CAN = 0x18, CRC_REQUEST = 'C';

    /** What the chair is doing. The operations change it, every status frame reports it; a test may set it too. */
    public static class State {
        public boolean powerOn, pause;
        public boolean voicePrompt = true, bluetoothMusic, ambientLight, anion, soundControl, rhythm;
        public int volume = 3;             // 1..5, reported as 0 while the voice prompt is off
        public int autoProgram;            // the opera code of the running auto / health program, 0 none
        public int zeroGravity;            // 0 initial, 1..3
        public int site, technique, barometricPosition; // the opera code of the chosen one, 0 none
        public int barometricForce;        // 0 off, 1 weak, 2 medium, 3 strong
        public int pushStretch3d, massageStrength, massageWidth; // 1..6, 1..6, 1 narrow..3 wide
        public int rollerForce, crusRub;   // sole roller and calf rub: 0 off, 1..3
        public boolean heating, backHeating, footHeating, legHeating, massageWheelHeating;
        public int massageTime;            // minutes
        public int collectCount, currentCollectProgram;
        public boolean bodyDetecting, bodyDetected, allowCoreFineTune;
        public int bodyDetectProgress;
        public boolean acheRun;            // health detection running
        public int heartRate, bloodOxygen, fatigue; // its results, 0..159
    }

    /** The status byte and bit of each site, technique and air-pressure position. */
    private static final int[][] BITS = {
            {SITE_SHOULDER_NECK, 7, 0}, {SITE_NAPE_NECK, 7, 1}, {SITE_WAIST_BACK, 7, 2}, {SITE_WAIST_HIP, 7, 3},
            {SITE_LOCATION, 7, 4}, {SITE_LOCAL, 7, 5}, {SITE_WHOLE_COURSE, 7, 6},
            {TECHNIQUE_KNEAD, 15, 1}, {TECHNIQUE_KNOCK, 15, 3}, {TECHNIQUE_SLAP, 15, 5},
            {TECHNIQUE_ACUPRESSURE, 16, 1}, {TECHNIQUE_MASSAGE, 16, 3}, {TECHNIQUE_HAMMERING, 16, 4},
            {BAROMETRIC_POSITION_SHOULDER, 14, 2}, {BAROMETRIC_POSITION_WAIST, 14, 3}, {BAROMETRIC_POSITION_ARM, 14, 4},
            {BAROMETRIC_POSITION_LEGS, 14, 5}, {BAROMETRIC_POSITION_HIPS, 14, 6}, {BAROMETRIC_POSITION_FEET, 14, 7},
            {BAROMETRIC_POSITION_WHOLE_BODY, 15, 0}, {BAROMETRIC_POSITION_LEG_FEET, 15, 2}};

    private final String name;
    private final String mac;
    private final byte[] ff01Value;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final State state = new State();
    private final List<Integer> ops = new ArrayList<>();
    private final List<byte[]> frames = new ArrayList<>();
    private byte[] pending = new byte[0];
    private boolean fake, failNext, silent, split, reportedOn;
    private String deviceId;
    private int statusAcks;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic ff03;

    // firmware
    private String version = "1.0.0";
    private String versionAfterUpgrade;
    private boolean failUpgrade, damageNextBlock, requestAfterBlock0;
    private boolean receiving;
    private int nextBlock;
    private String fileName;
    private int fileSize;
    private ByteArrayOutputStream file;
    private byte[] firmware;

    public ChairStandIn(String bleName, String mac) {
        this.name = bleName;
        this.mac = mac;
        this.deviceId = mac.replace(":", "").toLowerCase();
        this.ff01Value = Arrays.copyOf(md5((bleName + mac).getBytes(StandardCharsets.US_ASCII)), 8);
    }

    // ---- settings ----

    /** Advertise manufacturer data that does not match FF01: a chair the app must refuse. */
    public ChairStandIn fake() {
        fake = true;
        return this;
    }

    /** The next operation is answered with the failure echo (B0 FF) and not carried out. */
    public ChairStandIn failNext() {
        failNext = true;
        return this;
    }

    /** A silent chair records what it gets but answers nothing. */
    public ChairStandIn silent(boolean silent) {
        this.silent = silent;
        return this;
    }

    /** Send every frame in pieces of 3 bytes, one notification each. */
    public ChairStandIn splitNotifications(boolean split) {
        this.split = split;
        return this;
    }

    /** The device id (hex) answered to A6. */
    public ChairStandIn deviceId(String hex) {
        deviceId = hex;
        return this;
    }

    /** The firmware version now, and the one a successful upgrade brings (null: read off the file name). */
    public ChairStandIn firmware(String version, String versionAfterUpgrade) {
        this.version = version;
        this.versionAfterUpgrade = versionAfterUpgrade;
        return this;
    }

    /** The upgrade after the next transfer reports failure (90 14 01 01). */
    public ChairStandIn failUpgrade(boolean fail) {
        failUpgrade = fail;
        return this;
    }

    /** The next YModem block arrives damaged: it is refused with NAK. */
    public ChairStandIn damageNextBlock() {
        damageNextBlock = true;
        return this;
    }

    /** Block 0 is answered as YModem receivers do: ACK and 'C' in one notification. */
    public ChairStandIn requestAfterBlock0() {
        requestAfterBlock0 = true;
        return this;
    }

    // ---- what a test reads ----

    public State state() {
        return state;
    }

    /** The opera codes received (A0 frames), in order. */
    public List<Integer> writtenOps() {
        return ops;
    }

    /** Every frame received whole, in order (7B and 90 frames, YModem blocks, EOT, CAN). */
    public List<byte[]> frames() {
        return frames;
    }

    public int statusAcks() {
        return statusAcks;
    }

    public String deviceId() {
        return deviceId;
    }

    public String version() {
        return version;
    }

    /** The firmware file of the last complete transfer (its size from block 0), or null. */
    public byte[] receivedFirmware() {
        return firmware;
    }

    public boolean isConnected() {
        return app != null;
    }

    // ---- radio ----

    /**
     * Switches the phone's Bluetooth on (BLE feature, adapter enabled) and advertises: the scan
     * result is kept for scans started later and given to the scans already running.
     */
    public ChairStandIn advertise() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(scanRecord()), -50,
                SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            if (scan.scanCallback() != null && (scan.scanFilters() == null || scan.scanFilters().isEmpty()
                    || scan.scanFilters().stream().anyMatch((ScanFilter f) -> f.matches(result)))) {
                main.post(() -> scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result));
            }
        }
        return this;
    }

    /** A lost connection (out of range, switched off). */
    public void disconnect() {
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(mac);
        }
    }

    /** Flags, the complete local name, and 0xFF manufacturer data: company id + 8 bytes folded from MD5(FF01 as hex). */
    private byte[] scanRecord() {
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        byte[] check = fold(md5(hex(ff01Value).getBytes(StandardCharsets.US_ASCII)));
        if (fake) {
            check[0] ^= 0x5A;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        out.write(11);
        out.write(0xFF);
        out.write(COMPANY_ID & 0xFF);
        out.write(COMPANY_ID >> 8);
        out.write(check, 0, 8);
        return out.toByteArray();
    }

    /** A new GATT connection from the app: offer the service and accept it. */
    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ff01 = characteristic(FF01, BluetoothGattCharacteristic.PROPERTY_READ);
        ff01.setValue(ff01Value);
        BluetoothGattCharacteristic notify = characteristic(FF03, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        service.addCharacteristic(ff01);
        service.addCharacteristic(characteristic(FF02, BluetoothGattCharacteristic.PROPERTY_WRITE));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Link(newGatt, notify, shadow.getGattCallback()));
        main.post(() -> shadow.notifyConnection(mac));
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    /** Sends one frame on FF03, in pieces when asked. Nothing goes out without a connection. */
    private void send(byte[] frame) {
        if (app == null) {
            return;
        }
        int size = split ? 3 : frame.length;
        for (int from = 0; from < frame.length; from += size) {
            byte[] piece = Arrays.copyOfRange(frame, from, Math.min(frame.length, from + size));
            app.onCharacteristicChanged(gatt, ff03, piece);
        }
    }

    // ---- the chair's answers ----

    /**
     * Sends the status: B1 while powered on, B3 while off; the first status after a power-off is
     * still B1, with the power bit clear, since the app reads the power-off from B1 only.
     */
    public void sendStatus() {
        boolean b1 = state.powerOn || reportedOn;
        reportedOn = state.powerOn;
        send(frame(b1 ? 0xB1 : 0xB3, status()));
    }

    /** Reports the progress of an upgrade under way (90 15 p), as the chair does while it installs. */
    public void sendUpgradeProgress(int progress) {
        send(mcuFrame(0x15, new byte[]{(byte) progress}));
    }

    /** Reports an error code (B8, two bytes). */
    public void sendErrorCode(int code) {
        send(frame(0xB8, new byte[]{(byte) (code >> 8), (byte) code}));
    }

    /** Writes to FF02 arrive here (on the main thread); they are joined back into frames, whatever the packet size. */
    private void received(byte[] bytes) {
        pending = concat(pending, bytes);
        while (pending.length > 0) {
            int head = pending[0] & 0xFF;
            int size = head == 0x7B || head == 0x90 ? (pending.length < 3 ? Integer.MAX_VALUE : (pending[2] & 0xFF) + 5)
                    : head == 0x95 ? 134 : 1;
            if (pending.length < size) {
                return;
            }
            byte[] frame = Arrays.copyOf(pending, size);
            pending = Arrays.copyOfRange(pending, size, pending.length);
            frames.add(frame);
            if (head == 0x7B) {
                command(frame[1] & 0xFF, frame);
            } else if (head == 0x90) {
                mcu(frame[1] & 0xFF);
            } else if (head == 0x95) {
                block(frame);
            } else if (frame[0] == EOT) {
                endOfTransfer();
            } else if (frame[0] == CAN) {
                receiving = false;
            }
        }
    }

    private void command(int cmd, byte[] frame) {
        if (cmd == 0xA0 && frame.length > 5) {
            int op = frame[3] & 0xFF;
            ops.add(op);
            if (silent) {
                return;
            }
            if (failNext) {
                failNext = false;
                send(frame(0xB0, new byte[]{(byte) 0xFF}));
                return;
            }
            apply(op);
            send(frame(0xB0, new byte[]{(byte) op}));
            sendStatus();
        } else if (cmd == 0xA6 && !silent) {
            byte[] id = new byte[deviceId.length() / 2];
            for (int i = 0; i < id.length; i++) {
                id[i] = (byte) Integer.parseInt(deviceId.substring(2 * i, 2 * i + 2), 16);
            }
            send(frame(0xB6, id));
        } else if (cmd == 0xA3) {
            statusAcks++;
        }
    }

    private void apply(int op) {
        State s = state;
        switch (op) {
            case POWER_ON: s.powerOn = true; s.pause = false; break;
            case POWER_OFF: s.powerOn = false; s.autoProgram = 0; s.massageTime = 0; break;
            case PLAY_TOGGLE: s.pause = !s.pause; break;
            case PAIN_DETECTION: s.acheRun = true; break;
            case AUTO_MODE_OFF: s.autoProgram = 0; break;
            case RHYTHMICAL_MASSAGE: s.rhythm = !s.rhythm; break;
            case PUSH_STRETCH_3D_6: s.pushStretch3d = 6; break;
            case MASSAGE_WIDTH_WIDE: s.massageWidth = 3; break;
            case MASSAGE_WIDTH_MEDIUM: s.massageWidth = 2; break;
            case MASSAGE_WIDTH_NARROW: s.massageWidth = 1; break;
            case BAROMETRIC_OFF: s.barometricForce = 0; break;
            case BAROMETRIC_ON: s.barometricForce = s.barometricForce == 0 ? 2 : s.barometricForce; break;
            case BAROMETRIC_FORCE_STRONG: s.barometricForce = 3; break;
            case BAROMETRIC_FORCE_MEDIUM: s.barometricForce = 2; break;
            case BAROMETRIC_FORCE_WEAK: s.barometricForce = 1; break;
            case COLLECT_PROGRAM:
                if (s.collectCount < 8) {
                    s.currentCollectProgram = ++s.collectCount;
                }
                break;
            case HEATING: s.heating = !s.heating; break;
            case BACK_HEATING: s.backHeating = !s.backHeating; break;
            case FOOT_HEATING: s.footHeating = !s.footHeating; break;
            case LEG_HEATING: s.legHeating = !s.legHeating; break;
            case MASSAGE_WHEEL_HEATING: s.massageWheelHeating = !s.massageWheelHeating; break;
            case BODY_DETECT: s.bodyDetecting = true; s.bodyDetected = false; s.allowCoreFineTune = false; s.bodyDetectProgress = 0; break;
            case STOP_BODY_DETECT: s.bodyDetecting = false; s.bodyDetected = true; s.allowCoreFineTune = false; break;
            case CRUS_RUB_ON: s.crusRub = s.crusRub == 0 ? 2 : s.crusRub; break;
            case CRUS_RUB_OFF: s.crusRub = 0; break;
            case SOLE_ROLLER_CLOSE: s.rollerForce = 0; break;
            case VOICE_PROMPT: s.voicePrompt = !s.voicePrompt; break;
            case BLUETOOTH_MUSIC: s.bluetoothMusic = !s.bluetoothMusic; break;
            case AMBIENT_LIGHT: s.ambientLight = !s.ambientLight; break;
            case ANION_ON: s.anion = !s.anion; break;
            case SOUND_CONTROL_SWITCH: s.soundControl = !s.soundControl; break;
            default:
                if (in(op, AUTO_MODE_1, AUTO_MODE_24) || in(op, HEALTH_PRESERVATION_1, HEALTH_PRESERVATION_12)) {
                    s.autoProgram = op;
                } else if (in(op, ZERO_GRAVITY_INITIAL, ZERO_GRAVITY_3)) {
                    s.zeroGravity = op - ZERO_GRAVITY_INITIAL;
                } else if (in(op, PUSH_STRETCH_3D_1, PUSH_STRETCH_3D_5)) {
                    s.pushStretch3d = op - PUSH_STRETCH_3D_1 + 1;
                } else if (in(op, MASSAGE_STRENGTH_1, MASSAGE_STRENGTH_6)) {
                    s.massageStrength = op - MASSAGE_STRENGTH_1 + 1;
                } else if (in(op, SOLE_ROLLER_1, SOLE_ROLLER_3)) {
                    s.rollerForce = op - SOLE_ROLLER_1 + 1;
                } else if (in(op, CRUS_RUB_1, CRUS_RUB_3)) {
                    s.crusRub = op - CRUS_RUB_1 + 1;
                } else if (in(op, TIMING_5_MIN, TIMING_30_MIN)) {
                    s.massageTime = (op - TIMING_5_MIN + 1) * 5;
                } else if (in(op, VOLUME_GEAR_FIRST, VOLUME_GEAR_FIFTH)) {
                    s.volume = op - VOLUME_GEAR_FIRST + 1;
                } else if (in(op, RUN_COLLECT_PROGRAM_1, RUN_COLLECT_PROGRAM_5)) {
                    s.currentCollectProgram = op - RUN_COLLECT_PROGRAM_1 + 1;
                } else if (in(op, RUN_COLLECT_PROGRAM_6, RUN_COLLECT_PROGRAM_8)) {
                    s.currentCollectProgram = op - RUN_COLLECT_PROGRAM_6 + 6;
                } else if (in(op, DELETE_COLLECT_PROGRAM_1, DELETE_COLLECT_PROGRAM_8)) {
                    s.collectCount = Math.max(0, s.collectCount - 1);
                    s.currentCollectProgram = s.currentCollectProgram == op - DELETE_COLLECT_PROGRAM_1 + 1 ? 0 : s.currentCollectProgram;
                } else if (op == SITE_LOCAL || in(op, SITE_SHOULDER_NECK, SITE_LOCATION)) {
                    s.site = op;
                } else if (in(op, TECHNIQUE_MASSAGE, TECHNIQUE_ACUPRESSURE)) {
                    s.technique = op;
                } else if (in(op, BAROMETRIC_POSITION_SHOULDER, BAROMETRIC_POSITION_WHOLE_BODY) || op == BAROMETRIC_POSITION_LEG_FEET) {
                    s.barometricPosition = op;
                }
                // movements (back, leg, core and their _END), leg-length detection: nothing to report
        }
    }

    /** The status data, bytes 3..21 of the frame as DeviceStatusData reads them (index 0 here = frame byte 3). */
    private byte[] status() {
        State s = state;
        int[] d = new int[19];
        d[0] = (s.powerOn ? 1 : 0) | (s.pause ? 2 : 0);
        d[1] = (s.voicePrompt ? 1 : 0) | (s.bluetoothMusic ? 2 : 0) | (s.ambientLight ? 4 : 0) | (s.anion ? 8 : 0)
                | (s.heartRate % 10) << 4;
        d[2] = s.autoProgram;
        d[3] = 1 << s.zeroGravity | (s.heartRate / 10) << 4;
        d[6] = s.barometricForce | (s.voicePrompt ? s.volume : 0) << 3 | (s.soundControl ? 0x40 : 0) | (s.rhythm ? 0x80 : 0);
        d[7] = s.pushStretch3d | (s.acheRun ? 8 : 0) | (s.bloodOxygen % 10) << 4;
        d[8] = s.rollerForce | (s.bloodOxygen / 10) << 4;
        d[9] = s.massageStrength | (s.fatigue % 10) << 4;
        d[10] = (s.bodyDetecting ? 1 : 0) | (s.bodyDetected ? 2 : 0) | (s.allowCoreFineTune ? 4 : 0);
        d[11] = (s.heating ? 1 : 0) | (s.rollerForce > 0 ? 2 : 0);
        d[14] = s.massageWidth | (s.fatigue / 10) << 4;
        d[15] = s.massageTime;
        d[16] = s.crusRub | (s.massageWheelHeating ? 0x10 : 0) | (s.legHeating ? 0x20 : 0) | (s.footHeating ? 0x40 : 0)
                | (s.backHeating ? 0x80 : 0);
        d[17] = s.collectCount | s.currentCollectProgram << 4;
        d[18] = s.bodyDetectProgress;
        for (int[] b : BITS) {
            if (s.site == b[0] || s.technique == b[0] || s.barometricPosition == b[0]) {
                d[b[1] - 3] |= 1 << b[2];
            }
        }
        byte[] data = new byte[d.length];
        for (int i = 0; i < d.length; i++) {
            data[i] = (byte) d[i];
        }
        return data;
    }

    // ---- firmware (UpgradeModel's framing) ----

    private void mcu(int cmd) {
        if (silent) {
            return;
        }
        if (cmd == 0x12) {
            send(mcuFrame(0x12, version.getBytes(StandardCharsets.US_ASCII)));
        } else if (cmd == 0x13) {
            send(new byte[]{CRC_REQUEST});
        }
    }

    /**
     * 95 n ~n data[128] crcH crcL 95: ACK when whole (a repeat of the last block is ACKed again, not
     * kept), NAK otherwise. Block 0 (re)starts a transfer.
     */
    private void block(byte[] b) {
        byte[] data = Arrays.copyOfRange(b, 3, 131);
        int n = b[1] & 0xFF;
        boolean whole = !damageNextBlock && (b[2] & 0xFF) == (~n & 0xFF) && (b[133] & 0xFF) == 0x95
                && CRC16Util.CRC16Cal(data) == ((b[131] & 0xFF) << 8 | (b[132] & 0xFF));
        damageNextBlock = false;
        if (whole && n == 0) {
            receiving = true;
            nextBlock = 0;
            file = new ByteArrayOutputStream();
        }
        if (!whole || !receiving || (n != (nextBlock & 0xFF) && n != ((nextBlock - 1) & 0xFF))) {
            send(new byte[]{NAK});
            return;
        }
        if (n == (nextBlock & 0xFF)) {
            if (nextBlock == 0) {// file name NUL size NUL
                int end = 0;
                while (data[end] != 0) end++;
                fileName = new String(data, 0, end, StandardCharsets.US_ASCII);
                int sizeEnd = end + 1;
                while (data[sizeEnd] != 0) sizeEnd++;
                fileSize = Integer.parseInt(new String(data, end + 1, sizeEnd - end - 1, StandardCharsets.US_ASCII));
            } else {
                file.write(data, 0, data.length);
            }
            nextBlock++;
        }
        send(n == 0 && requestAfterBlock0 ? new byte[]{ACK, CRC_REQUEST} : new byte[]{ACK});
    }

    /** EOT: ACK it, then report the upgrade's progress and result, and run the new version. */
    private void endOfTransfer() {
        if (!receiving) {
            return;
        }
        receiving = false;
        send(new byte[]{ACK});
        firmware = Arrays.copyOf(file.toByteArray(), fileSize);
        for (int progress : failUpgrade ? new int[]{0, 50} : new int[]{0, 50, 100}) {
            send(mcuFrame(0x15, new byte[]{(byte) progress}));
        }
        send(mcuFrame(0x14, new byte[]{(byte) (failUpgrade ? 1 : 0)}));
        if (!failUpgrade) {
            version = versionAfterUpgrade != null ? versionAfterUpgrade
                    : fileName.replaceAll("[^0-9.]", "").replaceAll("^\\.+|\\.+$", "");
        }
    }

    // ---- frames ----

    /** 7B cmd len data sum B7, the sum as DeviceControl.sendCommand makes it. */
    private static byte[] frame(int cmd, byte[] data) {
        byte[] f = new byte[data.length + 5];
        int sum = 0x7B + cmd + data.length;
        f[0] = 0x7B;
        f[1] = (byte) cmd;
        f[2] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            f[3 + i] = data[i];
            sum += data[i] & 0xFF;
        }
        f[f.length - 2] = (byte) sum;
        f[f.length - 1] = (byte) 0xB7;
        return f;
    }

    /** 90 cmd len data check 90, the check the XOR of the bytes before it. */
    private static byte[] mcuFrame(int cmd, byte[] data) {
        byte[] f = new byte[data.length + 5];
        f[0] = (byte) 0x90;
        f[1] = (byte) cmd;
        f[2] = (byte) data.length;
        System.arraycopy(data, 0, f, 3, data.length);
        for (int i = 0; i < f.length - 2; i++) {
            f[f.length - 2] ^= f[i];
        }
        f[f.length - 1] = (byte) 0x90;
        return f;
    }

    private static boolean in(int op, int from, int to) {
        return op >= from && op <= to;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the 16 bytes in pairs: 8 bytes. */
    private static byte[] fold(byte[] md5) {
        byte[] folded = new byte[8];
        for (int i = 0; i < 8; i++) {
            folded[i] = (byte) (md5[2 * i] + md5[2 * i + 1]);
        }
        return folded;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static UUID shortUuid(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    /** The app's GATT callback with the chair in between: it sees the writes to FF02 and the connection state. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGatt linkGatt;
        private final BluetoothGattCharacteristic notify;
        private final BluetoothGattCallback inner;

        Link(BluetoothGatt gatt, BluetoothGattCharacteristic notify, BluetoothGattCallback inner) {
            this.linkGatt = gatt;
            this.notify = notify;
            this.inner = inner;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt = linkGatt;
                ff03 = notify;
                app = inner;
                pending = new byte[0];
            } else if (gatt == linkGatt) {
                app = null;
                receiving = false;
            }
            inner.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] written = c.getValue().clone();
            inner.onCharacteristicWrite(g, c, status);
            if (FF02.equals(c.getUuid())) {
                main.post(() -> {
                    if (gatt == linkGatt && app != null) {
                        received(written);
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            inner.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            inner.onMtuChanged(g, mtu, status);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            inner.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            inner.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            inner.onCharacteristicChanged(g, c, value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            inner.onDescriptorWrite(g, d, status);
        }
    }
}
