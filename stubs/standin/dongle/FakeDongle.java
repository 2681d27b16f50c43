// Stand-in for the car dongle (the BLE device the app pairs with), played under Robolectric's
// Bluetooth shadows: it is found by a LE scan under its name and MAC, accepts the GATT connection,
// exposes service ffe1 (ffe3 written by the app, ffe2 notifying), ffe4 (ffe6 written, ffe5 notifying)
// and the OTA service of BlePatchUpdater (ffd0: commands written to ffd1 and answered there with a
// status byte, the file written to ffd2, ffd3 read for the version text). Each frame the app writes (AA 03 07 LEN CMD SUB ... CK) is checked with the app's
// own ChecksumUtils and answered on ffe2 as AA 07 03 LEN CMD SUB ... CK, the way the app's parsers
// read it, from the state fields below, which the run sets.
package standin.dongle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import minerix.com.ebat.utils.ChecksumUtils;

public class FakeDongle {
    public static final String BASE = "-0000-1000-8000-00805f9b34fb";
    public static final UUID FFE1 = UUID.fromString("0000ffe1" + BASE);
    public static final UUID FFE2 = UUID.fromString("0000ffe2" + BASE);
    public static final UUID FFE3 = UUID.fromString("0000ffe3" + BASE);
    public static final UUID FFE4 = UUID.fromString("0000ffe4" + BASE);
    public static final UUID FFE5 = UUID.fromString("0000ffe5" + BASE);
    public static final UUID FFE6 = UUID.fromString("0000ffe6" + BASE);
    public static final UUID OTA = UUID.fromString("0000ffd0" + BASE);
    public static final UUID OTA_NOTIFY = UUID.fromString("0000ffd1" + BASE);
    public static final UUID OTA_WRITE = UUID.fromString("0000ffd2" + BASE);
    public static final UUID OTA_CONTROL = UUID.fromString("0000ffd3" + BASE);
    public static final UUID CCCD = UUID.fromString("00002902" + BASE);

    // --- state, set by the run ---
    public final String name;
    public final String mac;
    public int rssi = -65;
    /** Whether a GATT connection is accepted. */
    public boolean accept = true;
    /** Versions as the app prints them, "major.minor" with two hex digits each side. */
    public String softwareVersion = "1.23";
    public String hardwareVersion = "2.01";
    /** 16 20 OBD module versions. */
    public String obdSoftwareVersion = "3.10";
    public String obdHardwareVersion = "1.02";
    /** 16 bytes; the app keeps the first 13 hex digits. */
    public byte[] sn = {0x08, 0x07, 0x06, 0x05, 0x04, 0x03, 0x02, 0x01, 0x10, 0x20, 0x30, 0x40, 0x50, 0x60, 0x70, (byte) 0x80};
    /** 10 07 module bits: 0x04 OBD, 0x02 TPMS, 0x01 PM2.5. */
    public int moduleBits = 0x07;
    /** 10 00 air values. */
    public int pm25 = 35;
    public float tvoc = 0.42f;
    public float voltage = 12.5f;
    public float portACurrent = 1.2f;
    public float portBCurrent = 0.8f;
    /** 10 50 payload: 16 base bytes, then the OBD item bytes; sent on its own every 3 s while subscribed with the OBD bit set. */
    public byte[] obdData = defaultObd();
    /** 63 00 tyre records, 8 bytes each (see tyre()). */
    public List<byte[]> tyres = new ArrayList<>();
    /** Tyre records paired so far by 66 01..04; 66 11 answers them as those answers. */
    public final List<byte[]> paired = new ArrayList<>();
    /** 62 00 TPMS settings in tenths of a bar (max, min) and the temperature limit in C (sent + 50); 62 10 writes store them and answer AA. */
    public int maxPressure = 35;
    public int minPressure = 18;
    public int maxTemp = 75;
    /** 10 52 power state reply: true answers BB, false AA. */
    public boolean powerOn = true;
    /** 10 53 fault-code payload and 10 54 batch items (key, length, value ...). */
    public byte[] faultCodes = new byte[]{0x00};
    public byte[] batchItems = new byte[]{0x01, 0x02, 0x00, 0x64};
    /** 10 20..23 share values, two 32-bit numbers per sub-function. */
    public long[][] shareValues = {{1000, 20}, {300, 4}, {50, 6}, {70, 8}};
    /** Text on the OTA control characteristic, read for the version ("...V1.0"). */
    public String controlText = "EBATV1.0";
    /** Silent update (16 2x): the 16 21 header's type (1 TKB, 2 OBD), version, packet count and size; the bytes taken. */
    public int updateType;
    public String updateVersion;
    public int updatePackets;
    public long updateSize;
    public final ByteArrayOutputStream updateBytes = new ByteArrayOutputStream();
    /** OTA (ffd1 commands 01 size, 02, 03 CRC32, little-endian): the announced size and the bytes taken on ffd2. */
    public int otaSize = -1;
    public final ByteArrayOutputStream otaBytes = new ByteArrayOutputStream();
    /** Old TKB transfer after 10 02 ("TKB READY"): -2 idle, -1 waiting for AA 55 55 AA + size, else the file size; bytes go to updateBytes. */
    public int tkbSize = -2;
    /** 16 26: the OBD file version the dongle keeps from a finished OBD update (null: none, FF FF). */
    public String obdFileVersion;
    /** Replies for other commands, by (cmd << 8 | sub): each entry is one frame's payload. */
    public final Map<Integer, List<byte[]>> answers = new HashMap<>();

    // --- what the app did ---
    public final List<byte[]> received = new ArrayList<>();
    public boolean subscribed;

    /** The 1 KB packet the app announced with 16 24 (1-based, 0: none) and its 20-byte slices so far. */
    private int updatePid;
    private final ByteArrayOutputStream packet = new ByteArrayOutputStream();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic ffe2;
    private BluetoothGattCharacteristic otaNotify;
    private boolean otaSubscribed;
    private final Runnable obdPush = new Runnable() {
        @Override
        public void run() {
            if (!subscribed) {
                return;
            }
            if ((moduleBits & 0x04) != 0) {
                notifyRaw(frame(0x10, 0x50, obdData));
            }
            main.postDelayed(this, 3000);
        }
    };

    private FakeDongle(String name, String mac) {
        this.name = name;
        this.mac = mac;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice sd = Shadow.extract(device);
        sd.setName(name);
        sd.setGattConnectionInterceptor(this::onConnect);
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(device, null, rssi, 0L));
    }

    /**
     * Switches the phone's Bluetooth LE on and puts the dongle in range, advertising.
     */
    public static FakeDongle install(Context context, String name, String mac) {
        ShadowPackageManager pm = Shadow.extract(context.getPackageManager());
        pm.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ShadowBluetoothAdapter sa = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        sa.setEnabled(true);
        return new FakeDongle(name, mac);
    }

    /** Plays the phone's radio: sets the adapter state and broadcasts the change as Android does. */
    public static void radio(Context context, boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int old = adapter.isEnabled() ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF;
        ShadowBluetoothAdapter sa = Shadow.extract(adapter);
        sa.setEnabled(on);
        announce(context, old);
    }

    /** Broadcasts the adapter's current state, e.g. after the app switched it. */
    public static void announce(Context context, int oldState) {
        Intent i = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
        i.putExtra(BluetoothAdapter.EXTRA_STATE,
                BluetoothAdapter.getDefaultAdapter().isEnabled() ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
        i.putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, oldState);
        context.sendBroadcast(i);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean isConnected() {
        return gatt != null && ((ShadowBluetoothGatt) Shadow.extract(gatt)).isConnected();
    }

    /** The dongle drops the link (out of range, switched off). */
    public void drop() {
        if (gatt != null) {
            ShadowBluetoothGatt sg = Shadow.extract(gatt);
            subscribed = false;
            sg.notifyDisconnection(mac);
        }
    }

    /** Sends raw bytes on ffe2, e.g. a text reply or a hand-made frame. */
    public void notifyRaw(byte[] value) {
        if (gatt == null || app == null || !subscribed) {
            return;
        }
        ffe2.setValue(value);
        app.onCharacteristicChanged(gatt, ffe2);
    }

    public void sendText(String text) {
        notifyRaw(text.getBytes());
    }

    /** A device frame: AA 07 03 LEN CMD SUB payload CK, LEN counting the whole frame. */
    public static byte[] frame(int cmd, int sub, byte... payload) {
        int len = payload.length + 9;
        byte[] f = new byte[len];
        f[0] = (byte) 0xAA;
        f[1] = 0x07;
        f[2] = 0x03;
        f[3] = (byte) (len >> 8);
        f[4] = (byte) len;
        f[5] = (byte) cmd;
        f[6] = (byte) sub;
        System.arraycopy(payload, 0, f, 7, payload.length);
        byte[] ck = ChecksumUtils.checksum(f, 0, len - 2);
        f[len - 2] = ck[0];
        f[len - 1] = ck[1];
        return f;
    }

    /** One tyre record: position, 3-byte id (6 hex digits), 10-bit raw pressure, temperature in C, state. */
    public static byte[] tyre(int position, String id, int pressureRaw, int tempC, int state) {
        return new byte[]{(byte) position, (byte) Integer.parseInt(id.substring(0, 2), 16),
                (byte) Integer.parseInt(id.substring(2, 4), 16), (byte) Integer.parseInt(id.substring(4, 6), 16),
                (byte) ((pressureRaw >> 8) & 0x03), (byte) pressureRaw, (byte) (tempC + 50), (byte) state};
    }

    /** Frames the app wrote with the given command and sub-function. */
    public int count(int cmd, int sub) {
        int n = 0;
        for (byte[] f : received) {
            if (f.length >= 7 && (f[5] & 0xFF) == cmd && (f[6] & 0xFF) == sub) {
                n++;
            }
        }
        return n;
    }

    /** The full layout the app parses (16 base bytes, the items up to offset 86): 12.6 V at 8, 60.0 km/h at 64, coolant 90 C (raw 130) at 75. */
    private static byte[] defaultObd() {
        byte[] b = new byte[16 + 86];
        b[16 + 9] = 126;
        b[16 + 64] = 0x02;
        b[16 + 65] = 0x58;
        b[16 + 75] = (byte) 130;
        return b;
    }

    private void onConnect(BluetoothGatt g) {
        ShadowBluetoothGatt sg = Shadow.extract(g);
        BluetoothGattService s1 = new BluetoothGattService(FFE1, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        ffe2 = notifying(FFE2, 0);
        s1.addCharacteristic(ffe2);
        s1.addCharacteristic(writable(FFE3));
        BluetoothGattService s2 = new BluetoothGattService(FFE4, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ffe5 = notifying(FFE5, 0);
        s2.addCharacteristic(ffe5);
        s2.addCharacteristic(writable(FFE6));
        BluetoothGattService ota = new BluetoothGattService(OTA, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        otaNotify = notifying(OTA_NOTIFY, BluetoothGattCharacteristic.PROPERTY_WRITE);
        ota.addCharacteristic(otaNotify);
        ota.addCharacteristic(writable(OTA_WRITE));
        BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(OTA_CONTROL,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        control.setValue(controlText.getBytes());
        ota.addCharacteristic(control);
        for (BluetoothGattService s : new BluetoothGattService[]{s1, s2, ota}) {
            sg.addDiscoverableService(s);
        }
        sg.allowCharacteristicNotification(ffe2);
        sg.allowCharacteristicNotification(ffe5);
        sg.allowCharacteristicNotification(otaNotify);
        sg.setRssi(rssi);
        gatt = g;
        app = sg.getGattCallback();
        subscribed = false;
        sg.setGattCallback(new Link(app));
        if (accept) {
            main.post(() -> sg.notifyConnection(mac));
        } else {
            main.post(() -> app.onConnectionStateChange(g, 133, BluetoothGatt.STATE_DISCONNECTED));
        }
    }

    private static BluetoothGattCharacteristic notifying(UUID uuid, int more) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | more, BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    private static BluetoothGattCharacteristic writable(UUID uuid) {
        return new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    /** Decodes one app frame and answers it; frames with a bad header, length or checksum are ignored. */
    private void onFrame(byte[] f) {
        received.add(f);
        if (tkbSize > -2 && onTkbBytes(f)) {
            return;
        }
        if (updatePid > 0 && f.length == 20 && (f[0] & 0xFF) == (updateType == 1 ? 0xBB : 0xCC)) {
            onSlice(f);
            return;
        }
        if (f.length < 9 || (f[0] & 0xFF) != 0xAA || f[1] != 0x03 || f[2] != 0x07
                || (((f[3] & 0xFF) << 8) | (f[4] & 0xFF)) != f.length) {
            return;
        }
        byte[] ck = ChecksumUtils.checksum(f, 0, f.length - 2);
        if (ck[0] != f[f.length - 2] || ck[1] != f[f.length - 1]) {
            return;
        }
        int cmd = f[5] & 0xFF;
        int sub = f[6] & 0xFF;
        if (cmd == 0x62 && sub == 0x10 && f.length >= 20) {
            // 62 10 high, low, high, low, 6 zeros, temperature + 50
            maxPressure = f[7] & 0xFF;
            minPressure = f[8] & 0xFF;
            maxTemp = (f[17] & 0xFF) - 50;
        }
        if (cmd == 0x16 && sub == 0x21 && f.length >= 20) {
            // 16 21 type, version (2), packet count (2), size (4), CRC (2)
            updateType = f[7];
            updateVersion = String.format("%x.%02x", f[8] & 0xFF, f[9] & 0xFF);
            updatePackets = ((f[10] & 0xFF) << 8) | (f[11] & 0xFF);
            updateSize = ((f[12] & 0xFFL) << 24) | ((f[13] & 0xFF) << 16) | ((f[14] & 0xFF) << 8) | (f[15] & 0xFF);
            updateBytes.reset();
        }
        if (cmd == 0x10 && sub == 0x02) {
            tkbSize = -1;
            sendText("TKB READY");
            return;
        }
        if (cmd == 0x16 && sub == 0x24 && f.length >= 11) {
            // 16 24 type, pid (2): the packet's slices follow
            updatePid = ((f[8] & 0xFF) << 8) | (f[9] & 0xFF);
            packet.reset();
        }
        for (byte[] reply : replies(cmd, sub, f)) {
            notifyRaw(reply);
        }
    }

    /** One 20-byte slice (frame type, index, 18 bytes): a whole packet (data + CRC) is acked by 16 23 with 16 25 progress; the last one ends with 16 24 success and the new version (OBD: then 10 71 02). */
    private void onSlice(byte[] f) {
        packet.write(f, 2, 18);
        int len = (int) Math.min(1024, updateSize - (updatePid - 1) * 1024L);
        if (packet.size() < len + 2) {
            return;
        }
        updateBytes.write(packet.toByteArray(), 0, len);
        int pid = updatePid;
        updatePid = 0;
        notifyRaw(frame(0x16, 0x23, (byte) updateType, (byte) (pid >> 8), (byte) pid));
        notifyRaw(frame(0x16, 0x25, (byte) updateType, (byte) (pid * 100 / updatePackets)));
        if (pid == updatePackets) {
            if (updateType == 1) {
                softwareVersion = updateVersion;
            } else {
                obdSoftwareVersion = updateVersion;
                obdFileVersion = updateVersion;
            }
            notifyRaw(frame(0x16, 0x24, (byte) updateType, (byte) 1));
            if (updateType == 2) {
                // 10 71 02: the OBD module flashed the file
                notifyRaw(frame(0x10, 0x71, (byte) 2));
            }
        }
    }

    /** Old TKB transfer (false: not part of it): AA 55 55 AA + 4-byte size, raw chunks, then CRC16 (CCITT, FFFF) + 55 AA AA 55; answers "Transfer Done!" or "Transfer Error!". */
    private boolean onTkbBytes(byte[] f) {
        if (tkbSize == -1) {
            if (f.length != 8 || (f[0] & 0xFF) != 0xAA || f[1] != 0x55 || f[2] != 0x55 || (f[3] & 0xFF) != 0xAA) {
                return false;
            }
            tkbSize = ((f[4] & 0xFF) << 24) | ((f[5] & 0xFF) << 16) | ((f[6] & 0xFF) << 8) | (f[7] & 0xFF);
            updateBytes.reset();
            return true;
        }
        if (updateBytes.size() < tkbSize) {
            updateBytes.write(f, 0, f.length);
            return true;
        }
        tkbSize = -2;
        byte[] file = updateBytes.toByteArray();
        int crc = 0xFFFF;
        for (byte b : file) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        boolean ok = f.length == 6 && f[0] == (byte) (crc >> 8) && f[1] == (byte) crc && f[2] == 0x55
                && (f[3] & 0xFF) == 0xAA && (f[4] & 0xFF) == 0xAA && f[5] == 0x55;
        sendText(ok ? "Transfer Done!" : "Transfer Error!");
        return true;
    }

    /** OTA command on ffd1, answered on ffd1 with a status byte (0 OK): 01 size starts, 02 readies, 03 checks the CRC32 of what came on ffd2. */
    private void onOtaCommand(byte[] f) {
        int status = 0;
        if (f.length == 3 && f[0] == 1) {
            otaSize = (f[1] & 0xFF) | ((f[2] & 0xFF) << 8);
            otaBytes.reset();
        } else if (f.length == 5 && f[0] == 3) {
            CRC32 crc = new CRC32();
            crc.update(otaBytes.toByteArray());
            int sent = (f[1] & 0xFF) | ((f[2] & 0xFF) << 8) | ((f[3] & 0xFF) << 16) | ((f[4] & 0xFF) << 24);
            status = otaBytes.size() == otaSize && sent == (int) crc.getValue() ? 0 : 1;
        } else if (f.length != 1 || f[0] != 2) {
            status = 0xFF;
        }
        if (otaSubscribed) {
            otaNotify.setValue(new byte[]{(byte) status});
            app.onCharacteristicChanged(gatt, otaNotify);
        }
    }

    private List<byte[]> replies(int cmd, int sub, byte[] f) {
        List<byte[]> out = new ArrayList<>();
        List<byte[]> set = answers.get(cmd << 8 | sub);
        if (set != null) {
            for (byte[] p : set) {
                out.add(frame(cmd, sub, p));
            }
            return out;
        }
        switch (cmd << 8 | sub) {
            case 0x1001:
                out.add(frame(cmd, sub, concat(version(softwareVersion), version(hardwareVersion))));
                break;
            case 0x1005:
                out.add(frame(cmd, sub, Arrays.copyOfRange(sn, 0, 11)));
                out.add(frame(cmd, sub, Arrays.copyOfRange(sn, 11, 16)));
                break;
            case 0x1007:
                out.add(frame(cmd, sub, (byte) 0, (byte) moduleBits));
                break;
            case 0x1000: {
                int t = Math.round(tvoc * 100);
                out.add(frame(cmd, sub, (byte) (pm25 >> 8), (byte) pm25, (byte) (t >> 8), (byte) t,
                        (byte) Math.round(voltage * 10), (byte) Math.round(portACurrent * 100),
                        (byte) Math.round(portBCurrent * 100)));
                break;
            }
            case 0x1050:
                out.add(frame(cmd, sub, obdData));
                break;
            case 0x1052:
                out.add(frame(cmd, sub, (byte) (powerOn ? 0xBB : 0xAA)));
                break;
            case 0x1053:
                out.add(frame(cmd, sub, faultCodes));
                break;
            case 0x1054: {
                // only the items whose keys the request names
                ByteArrayOutputStream asked = new ByteArrayOutputStream();
                for (int i = 0; i + 1 < batchItems.length; i += 2 + batchItems[i + 1]) {
                    for (int k = 7; k < f.length - 2; k++) {
                        if (f[k] == batchItems[i]) {
                            asked.write(batchItems, i, 2 + batchItems[i + 1]);
                            break;
                        }
                    }
                }
                out.add(frame(cmd, sub, asked.toByteArray()));
                break;
            }
            case 0x1020:
            case 0x1021:
            case 0x1022:
            case 0x1023: {
                long[] v = shareValues[sub - 0x20];
                out.add(frame(cmd, sub, concat(u32(v[0]), u32(v[1]))));
                break;
            }
            case 0x6300:
                for (byte[] t : tyres) {
                    out.add(frame(cmd, sub, t));
                }
                break;
            case 0x6611:
                for (byte[] t : paired) {
                    out.add(frame(cmd, t[0], Arrays.copyOfRange(t, 1, 8)));
                }
                break;
            case 0x1620:
                out.add(frame(cmd, sub, concat(version(obdSoftwareVersion), version(obdHardwareVersion))));
                break;
            case 0x6200:
                out.add(frame(cmd, sub, (byte) maxPressure, (byte) minPressure, (byte) (maxTemp + 50)));
                break;
            case 0x1626:
                out.add(frame(cmd, sub, concat(new byte[]{0x02},
                        obdFileVersion == null ? new byte[]{(byte) 0xFF, (byte) 0xFF} : version(obdFileVersion))));
                break;
            case 0x1621:
                // ready: the app starts at pid 0 + 1
                out.add(frame(cmd, sub, (byte) updateType, (byte) 0, (byte) 0));
                break;
            case 0x6210:
            case 0x1314:
            case 0x66E1:
                out.add(frame(cmd, sub, (byte) 0xAA));
                break;
            default:
                // 66 01..04: pairing the tyre at that position answers its record (without the position)
                if (cmd == 0x66 && sub >= 1 && sub <= 4) {
                    for (byte[] t : tyres) {
                        if (t[0] == sub) {
                            out.add(frame(cmd, sub, Arrays.copyOfRange(t, 1, 8)));
                            if (!paired.contains(t)) {
                                paired.add(t);
                            }
                        }
                    }
                }
                break;
        }
        return out;
    }

    private static byte[] version(String v) {
        String[] p = v.split("\\.");
        return new byte[]{(byte) Integer.parseInt(p[0], 16), (byte) Integer.parseInt(p[1], 16)};
    }

    private static byte[] u32(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(a, 0, a.length);
        o.write(b, 0, b.length);
        return o.toByteArray();
    }

    /** Passes every GATT event on to the app and plays the device's side of writes and subscriptions. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            final byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            // queued before the app's callback, which may write the next chunk at once
            if (FFE3.equals(c.getUuid())) {
                main.post(() -> onFrame(value));
            } else if (OTA_NOTIFY.equals(c.getUuid())) {
                main.post(() -> onOtaCommand(value));
            } else if (OTA_WRITE.equals(c.getUuid())) {
                otaBytes.write(value, 0, value.length);
            }
            app.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (FFE2.equals(d.getCharacteristic().getUuid())) {
                subscribed = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                main.removeCallbacks(obdPush);
                main.postDelayed(obdPush, 3000);
            } else if (OTA_NOTIFY.equals(d.getCharacteristic().getUuid())) {
                otaSubscribed = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int value, int status) {
            app.onReadRemoteRssi(g, value, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }
    }
}
