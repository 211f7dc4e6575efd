/*
 * Runs the device SDK calls one after another and prints each call with its result: buzzer and
 * LED, device information, then the RFID reader. RFID read results arrive later at a listener that
 * puts them on a queue, and printResults empties that queue between steps. The first tag ID that
 * the inventory reports becomes the filter for the write, read, lock, kill and ID-write steps, so
 * those steps depend on that inventory reporting a tag. Each SDK object is released at the end of
 * its section, and the listener is removed before the reader is released.
 */
package examples;

import android.content.Context;

import com.fendelin.autoid.sdk.deviceinfo.DeviceInfo;
import com.fendelin.autoid.sdk.deviceinfo.LicenceInfo;
import com.fendelin.autoid.sdk.deviceinfo.UnitInfo;
import com.fendelin.autoid.sdk.notification.Notification;
import com.fendelin.autoid.sdk.rfid.Filter;
import com.fendelin.autoid.sdk.rfid.RFIDReader;
import com.fendelin.autoid.sdk.rfid.ReadResult;
import com.fendelin.autoid.sdk.rfid.params.CommonParams;
import com.fendelin.autoid.sdk.rfid.params.IDType;
import com.fendelin.autoid.sdk.rfid.params.InventoryMode;
import com.fendelin.autoid.sdk.rfid.params.InventoryParams;
import com.fendelin.autoid.sdk.rfid.params.KillParams;
import com.fendelin.autoid.sdk.rfid.params.LockField;
import com.fendelin.autoid.sdk.rfid.params.LockParams;
import com.fendelin.autoid.sdk.rfid.params.LockPrivilege;
import com.fendelin.autoid.sdk.rfid.params.LockType;
import com.fendelin.autoid.sdk.rfid.params.MemoryBank;
import com.fendelin.autoid.sdk.rfid.params.ReadParams;
import com.fendelin.autoid.sdk.rfid.params.SingleReadParams;
import com.fendelin.autoid.sdk.rfid.params.WriteIDParams;
import com.fendelin.autoid.sdk.rfid.params.WriteParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.ScannerService;

/**
 * Example of the SDK calls that the app itself does not make: buzzer and LED, device information
 * and the RFID reader. It runs under Robolectric against the scanner service and RF unit
 * stand-ins and prints what each call returned.
 *
 *     mvn -q test -Dtest=SdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    /**
     * The listener fills this queue on whatever thread delivers results, and printResults drains
     * it. A blocking queue lets the test thread wait for results with a timeout.
     */
    private final BlockingQueue<ReadResult> results = new LinkedBlockingQueue<>();

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ScannerService service = ScannerService.register();

        Notification notification = Notification.createNotification(context);
        print("startBuzzer(3, 100, 200, 2)", notification.startBuzzer(3, 100, 200, 2));
        // Repeats the previous call with only the first argument changed from 3 to 17, so both
        // results are printed.
        print("startBuzzer(17, 100, 200, 2)", notification.startBuzzer(17, 100, 200, 2));
        notification.stopBuzzer();
        print("startLed(GREEN, 500, 250, 3)", notification.startLed(Notification.Led.GREEN, 500, 250, 3));
        notification.stopLed();
        // Shows what the buzzer and LED calls sent to the service object registered above.
        print("  actions the scanner service got", service.actions);
        notification.releaseNotification();

        DeviceInfo deviceInfo = DeviceInfo.createDeviceInfo(context);
        print("getSerial()", deviceInfo.getSerial());
        print("getIMEI()", deviceInfo.getIMEI());
        print("getWiFiMACAddress()", deviceInfo.getWiFiMACAddress());
        print("getBluetoothMACAddress()", deviceInfo.getBluetoothMACAddress());
        print("getModel()", deviceInfo.getModel());
        // getLicenceInfo is evaluated before isEnable in this left-to-right concatenation, so
        // isEnable reports the object after the call has had it.
        LicenceInfo licence = new LicenceInfo(LicenceInfo.FunctionType.OCR);
        print("getLicenceInfo(OCR)", deviceInfo.getLicenceInfo(licence) + ", isEnable " + licence.isEnable());
        UnitInfo unit = new UnitInfo();
        // As with the licence, getUnitInfo runs before getUnitType is read in the same expression.
        print("getUnitInfo()", deviceInfo.getUnitInfo(unit) + ", " + unit.getUnitType());
        deviceInfo.releaseDeviceInfo();

        RFIDReader reader = RFIDReader.createRFIDReader(context);
        print("getFirmwareVersion()", reader.getFirmwareVersion());
        print("getUnitModel()", reader.getUnitModel());
        // Each ReadResult delivered is added to results. The same instance must go to
        // removeReadResultListener at the end.
        RFIDReader.ReadResultListener listener = results::add;
        print("addReadResultListener(listener)", reader.addReadResultListener(listener));
        // Only the start status comes back here. Tags arrive through the listener afterwards, so
        // printResults must run before closeInventory.
        print("openInventory(all tags, NORMAL)", reader.openInventory(null, new InventoryParams()));
        // This is null if no result with a tag ID arrived before a one-second wait ran out.
        String tagID = printResults();
        print("closeInventory()", reader.closeInventory());

        Filter filter = Filter.createTagIDFilter(tagID);
        WriteParams write = new WriteParams();
        write.memoryBank = MemoryBank.USER;
        // Two bytes, printed by hex as "CAFE": one 16-bit word, which matches the one-word read
        // below.
        write.data = new byte[]{(byte) 0xCA, (byte) 0xFE};
        print("writeTag(" + tagID + ", USER, CAFE)", reader.writeTag(filter, write));
        ReadParams read = new ReadParams();
        read.memoryBank = MemoryBank.USER;
        // readTag returns its ReadResult directly instead of through the listener. hex prints its
        // bank data, or an empty string if there is none.
        ReadResult readResult = reader.readTag(filter, read);
        print("readTag(" + tagID + ", USER, 1 word)", readResult.getStatus() + " " + hex(readResult.getBankData()));
        LockParams lock = new LockParams();
        // A single privilege entry, so only the USER field is locked.
        lock.lockPrivileges = new LockPrivilege[]{new LockPrivilege()};
        lock.lockPrivileges[0].lockField = LockField.USER;
        lock.lockPrivileges[0].lockType = LockType.LOCK;
        print("lockTag(" + tagID + ", USER)", reader.lockTag(filter, lock));
        // The same write is repeated after the lock, so its result can be set beside the first
        // write's result.
        print("writeTag(" + tagID + ", USER, CAFE)", reader.writeTag(filter, write));
        KillParams kill = new KillParams();
        kill.killPassword = "12345678";
        print("killTag(" + tagID + ", 12345678)", reader.killTag(filter, kill));
        WriteIDParams writeID = new WriteIDParams();
        writeID.idType = IDType.TAG_ID;
        writeID.id = "300833B2DDD90140000000AA";
        print("writeID(" + tagID + ", TAG_ID " + writeID.id + ")", reader.writeID(filter, writeID));
        InventoryParams detail = new InventoryParams();
        detail.inventoryMode = InventoryMode.DETAIL;
        detail.memoryBank = MemoryBank.USER;
        // Filtered by the ID just written rather than the original tagID.
        print("openInventory(" + writeID.id + ", DETAIL USER)",
                reader.openInventory(Filter.createTagIDFilter(writeID.id), detail));
        // The return value is ignored. Draining here keeps these results out of the single-read
        // output further down.
        printResults();
        print("closeInventory()", reader.closeInventory());

        CommonParams common = new CommonParams();
        common.transmitPower = 25;
        common.frequencyChannel = new int[]{3, 7};
        print("setConfig(common: power 25, channels 3,7)", reader.setConfig(common));
        // A fresh object, so the printed values are the ones getConfig filled in, not the ones
        // just set.
        CommonParams gotCommon = new CommonParams();
        print("getConfig(common)", reader.getConfig(gotCommon) + ", power " + gotCommon.transmitPower
                + ", channels " + Arrays.toString(gotCommon.frequencyChannel) + ", session " + gotCommon.sessionFlag);
        SingleReadParams single = new SingleReadParams();
        print("getConfig(single read)", reader.getConfig(single) + ", enabled " + single.enabled
                + ", terminator " + single.dataOutput.keyStrokeOutput.terminator);
        // Only the prefix changes on the object read above, so every other single-read field goes
        // back to the unit as it was read.
        single.dataFormat.prefix = "<";
        print("setConfig(single read: prefix <)", reader.setConfig(single));
        SingleReadParams gotSingle = new SingleReadParams();
        print("getConfig(single read)", reader.getConfig(gotSingle) + ", prefix " + gotSingle.dataFormat.prefix);
        // Single-read results also arrive through the listener, and printResults shows their
        // getSingleReadData.
        print("startSingleRead()", reader.startSingleRead());
        printResults();
        print("stopSingleRead()", reader.stopSingleRead());
        print("removeReadResultListener(listener)", reader.removeReadResultListener(listener));
        reader.releaseRFIDReader();
    }

    /** Prints the read results that arrive at the listener; returns the first one's tag ID. */
    private String printResults() throws InterruptedException {
        String first = null;
        // poll returns null once a second passes with nothing queued, which ends the loop. So each
        // call takes at least one second.
        for (ReadResult r; (r = results.poll(1, TimeUnit.SECONDS)) != null; ) {
            print("  listener got", r.getStatus() + " tag " + r.getTagID() + ", PC " + r.getPC() + ", RSSI "
                    + r.getRSSI() + ", CRC " + r.getCRC() + (r.getMemoryBank() == null ? "" : ", " + r.getMemoryBank()
                    + " " + hex(r.getBankData())) + (r.getSingleReadData() == null ? "" : ", data " + r.getSingleReadData()));
            // Keeps the first non-null tag ID seen. A result with a null ID does not take the
            // slot.
            first = first == null ? r.getTagID() : first;
        }
        return first;
    }

    private static void print(String call, Object result) {
        System.out.println(call + " -> " + result);
    }

    /**
     * Gives two uppercase hex digits per byte, and null gives an empty string. For example, {0xCA,
     * 0xFE} gives "CAFE", because %02X formats a negative byte as its unsigned value.
     */
    private static String hex(byte[] data) {
        StringBuilder text = new StringBuilder();
        for (byte b : data == null ? new byte[0] : data) {
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }
}
