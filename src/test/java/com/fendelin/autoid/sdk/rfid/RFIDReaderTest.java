/*
 * Runs RFIDReader on the three tags that RFHMManagerClient holds; setUp resets that client before
 * each test, so writes, locks and kills do not carry over. Inventory and single-read results
 * arrive on another thread through the listener into a blocking queue: next waits up to five
 * seconds for one result, and inventory collects results until 300 ms pass with none. The tests
 * cover inventory, password-guarded tag access, filters, configuration round trips, listener
 * bookkeeping and concurrent data conversion.
 */
package com.fendelin.autoid.sdk.rfid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fendelin.autoid.rfhmmanager.RFHMManagerClient;
import com.fendelin.autoid.sdk.rfid.params.CommonParams;
import com.fendelin.autoid.sdk.rfid.params.IDType;
import com.fendelin.autoid.sdk.rfid.params.InventoryMode;
import com.fendelin.autoid.sdk.rfid.params.InventoryParams;
import com.fendelin.autoid.sdk.rfid.params.KillParams;
import com.fendelin.autoid.sdk.rfid.params.Led;
import com.fendelin.autoid.sdk.rfid.params.LockField;
import com.fendelin.autoid.sdk.rfid.params.LockParams;
import com.fendelin.autoid.sdk.rfid.params.LockPrivilege;
import com.fendelin.autoid.sdk.rfid.params.LockType;
import com.fendelin.autoid.sdk.rfid.params.MemoryBank;
import com.fendelin.autoid.sdk.rfid.params.PowerSaveMode;
import com.fendelin.autoid.sdk.rfid.params.ReadParams;
import com.fendelin.autoid.sdk.rfid.params.SessionFlag;
import com.fendelin.autoid.sdk.rfid.params.SingleReadParams;
import com.fendelin.autoid.sdk.rfid.params.WriteIDParams;
import com.fendelin.autoid.sdk.rfid.params.WriteParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RFIDReaderTest {

    private static final String EPC1 = "300833B2DDD9014000000001";
    private static final String EPC2 = "300833B2DDD9014000000002";
    private static final String EPC3 = "300833B2DDD9014000000003";

    /**
     * Filled on the delivery threads and drained on the test thread; LinkedBlockingQueue supports
     * add and poll from different threads.
     */
    private final BlockingQueue<ReadResult> results = new LinkedBlockingQueue<>();
    private final RFIDReader.ReadResultListener listener = results::add;
    private RFIDReader reader;

    @Before
    public void setUp() {
        // Discards the client's singleton, so a unit built afterwards starts with the original
        // tags and settings; clients made earlier keep the old unit.
        RFHMManagerClient.reset();
        reader = RFIDReader.createRFIDReader(RuntimeEnvironment.getApplication());
        // Every test starts with this listener already added; the listener test relies on that for
        // its first add to be refused.
        assertEquals(Status.STATUS_OK, reader.addReadResultListener(listener));
    }

    private ReadResult next() throws InterruptedException {
        ReadResult result = results.poll(5, TimeUnit.SECONDS);
        if (result == null) {
            throw new AssertionError("no read result");
        }
        return result;
    }

    private List<String> inventory(Filter filter) throws InterruptedException {
        assertEquals(Status.STATUS_OK, reader.openInventory(filter, new InventoryParams()));
        List<String> tagIDs = new ArrayList<>();
        // A 300 ms gap with no result is taken as the end of one inventory. IDs are kept in the
        // order they arrive.
        for (ReadResult result; (result = results.poll(300, TimeUnit.MILLISECONDS)) != null; ) {
            tagIDs.add(result.getTagID());
        }
        assertEquals(Status.STATUS_OK, reader.closeInventory());
        return tagIDs;
    }

    /**
     * For EPC1, the PC is its EPC length of 12 bytes, or 6 words, shifted left by 11 bits: 6 << 11
     * = 0x3000. The RSSI of -55.2 is the unit's -552 tenths of dBm, and 299A is the CRC-16 the
     * unit computes over 30 00 followed by the EPC.
     */
    @Test
    public void inventoryReportsEachTagAndDetailModeItsBankData() throws Exception {
        assertEquals(Status.STATUS_OK, reader.openInventory(null, new InventoryParams()));
        ReadResult first = next();
        assertEquals(Status.STATUS_OK, first.getStatus());
        assertEquals(EPC1, first.getTagID());
        assertEquals("3000", first.getPC());
        assertEquals(-55.2f, first.getRSSI(), 0.001f);
        assertEquals("299A", first.getCRC());
        assertEquals(EPC2, next().getTagID());
        assertEquals(EPC3, next().getTagID());
        assertEquals(Status.STATUS_OK, reader.closeInventory());

        // DETAIL mode with USER and size 2 adds bank data for the filtered tag. EPC2's USER bank
        // starts 1111 2222, so its first two words come back as 11 11 22 22.
        InventoryParams detail = new InventoryParams();
        detail.inventoryMode = InventoryMode.DETAIL;
        detail.memoryBank = MemoryBank.USER;
        detail.size = 2;
        assertEquals(Status.STATUS_OK, reader.openInventory(Filter.createTagIDFilter(EPC2), detail));
        ReadResult tag = next();
        assertEquals(EPC2, tag.getTagID());
        assertEquals(MemoryBank.USER, tag.getMemoryBank());
        assertArrayEquals(new byte[]{0x11, 0x11, 0x22, 0x22}, tag.getBankData());
    }

    /**
     * EPC3 has a zero access password, so none is given. Writing 12 34 at word offset 1 replaces
     * bytes 2 and 3 of its USER bank (AB CD 00 00), so reading two words gives AB CD 12 34; once
     * USER is locked, the same write is refused. EPC2's RESERVED bank holds kill password
     * 87654321, then access password 12345678, and the kill checks only the first. After EPC1's ID
     * is rewritten and EPC2 is killed, inventory reports the new ID and EPC3 only.
     */
    @Test
    public void tagAccessReadsWritesLocksKillsAndWritesID() throws Exception {
        Filter tag3 = Filter.createTagIDFilter(EPC3);
        WriteParams write = new WriteParams();
        write.memoryBank = MemoryBank.USER;
        write.offset = 1;
        write.data = new byte[]{0x12, 0x34};
        assertEquals(Status.STATUS_OK, reader.writeTag(tag3, write));
        ReadParams read = new ReadParams();
        read.memoryBank = MemoryBank.USER;
        read.size = 2;
        assertArrayEquals(new byte[]{(byte) 0xAB, (byte) 0xCD, 0x12, 0x34}, reader.readTag(tag3, read).getBankData());

        LockParams lock = new LockParams();
        lock.lockPrivileges = new LockPrivilege[]{new LockPrivilege()};
        lock.lockPrivileges[0].lockField = LockField.USER;
        lock.lockPrivileges[0].lockType = LockType.LOCK;
        assertEquals(Status.STATUS_OK, reader.lockTag(tag3, lock));
        assertEquals(Status.STATUS_ERR_RFID_TAG_MEM_LOCKED, reader.writeTag(tag3, write));

        Filter tag2 = Filter.createTagIDFilter(EPC2);
        KillParams kill = new KillParams();
        kill.killPassword = "87654320";
        assertEquals(Status.STATUS_ERR_RFID_INVALID_KILL_PWD, reader.killTag(tag2, kill));
        kill.killPassword = "87654321";
        assertEquals(Status.STATUS_OK, reader.killTag(tag2, kill));

        WriteIDParams writeID = new WriteIDParams();
        writeID.idType = IDType.TAG_ID;
        writeID.id = "300833B2DDD90140000000AA";
        assertEquals(Status.STATUS_OK, reader.writeID(Filter.createTagIDFilter(EPC1), writeID));
        assertEquals(List.of(writeID.id, EPC3), inventory(null));
    }

    /**
     * epcPrefix matches all three tags, whose EPCs start with 0x30. user1111 matches only EPC2,
     * whose USER bank starts 1111. lastByte3 tests bits 88 to 95, the EPC's twelfth byte, which is
     * 03 only for EPC3. So AND gives EPC2, and OR gives EPC2 then EPC3. The ID filter 3008 matches
     * no full EPC. Reading EPC2 needs its access password, and the returned 30 08 is its first EPC
     * word, which a default ReadParams is thus expected to read.
     */
    @Test
    public void filtersSelectTheTagsAndAccessNeedsTheirPassword() throws Exception {
        Filter epcPrefix = Filter.createDataFilter(MemoryBank.EPC, 0, 8, new byte[]{0x30});
        Filter user1111 = Filter.createDataFilter(MemoryBank.USER, 0, 16, new byte[]{0x11, 0x11});
        Filter lastByte3 = Filter.createDataFilter(MemoryBank.EPC, 88, 8, new byte[]{0x03});
        assertEquals(List.of(EPC2), inventory(user1111));
        assertEquals(List.of(EPC2), inventory(Filter.createAndFilter(new Filter[]{epcPrefix, user1111})));
        assertEquals(List.of(EPC2, EPC3), inventory(Filter.createOrFilter(new Filter[]{lastByte3, user1111})));

        ReadParams read = new ReadParams();
        assertEquals(Status.STATUS_ERR_RFID_NO_TAG, reader.readTag(Filter.createTagIDFilter("3008"), read).getStatus());
        assertEquals(Status.STATUS_ERR_RFID_INVALID_ACCESS_PWD, reader.readTag(user1111, read).getStatus());
        read.accessPassword = "12345678";
        assertArrayEquals(new byte[]{0x30, 0x08}, reader.readTag(user1111, read).getBankData());
    }

    /**
     * Every CommonParams and SingleReadParams field set here must come back unchanged from
     * getConfig. Single read then reports the first tag, EPC1, with no memory bank, because the
     * unit's single-read result carries none. The unit answers with model code 1, which is
     * expected as RH1.
     */
    @Test
    public void settingsRoundTripAndTheUnitAnswers() throws Exception {
        CommonParams common = new CommonParams();
        common.idType = IDType.GTIN;
        common.accessPassword = "12345678";
        common.transmitPower = 25;
        common.frequencyChannel = new int[]{3, 7};
        common.powerSaveMode = PowerSaveMode.ENABLE_POWER_SAVE;
        common.sessionFlag = SessionFlag.SESSION2;
        assertEquals(Status.STATUS_OK, reader.setConfig(common));
        CommonParams gotCommon = new CommonParams();
        assertEquals(Status.STATUS_OK, reader.getConfig(gotCommon));
        assertEquals(IDType.GTIN, gotCommon.idType);
        assertEquals("12345678", gotCommon.accessPassword);
        assertEquals(25, gotCommon.transmitPower);
        assertArrayEquals(new int[]{3, 7}, gotCommon.frequencyChannel);
        assertEquals(PowerSaveMode.ENABLE_POWER_SAVE, gotCommon.powerSaveMode);
        assertEquals(SessionFlag.SESSION2, gotCommon.sessionFlag);

        SingleReadParams single = new SingleReadParams();
        single.setDefault();
        single.enabled = false;
        single.dataFormat.prefix = "<";
        single.userFeedback.error.led = Led.ORANGE;
        assertEquals(Status.STATUS_OK, reader.setConfig(single));
        SingleReadParams gotSingle = new SingleReadParams();
        gotSingle.setDefault();
        assertEquals(Status.STATUS_OK, reader.getConfig(gotSingle));
        assertEquals(false, gotSingle.enabled);
        assertEquals("<", gotSingle.dataFormat.prefix);
        assertEquals(Led.ORANGE, gotSingle.userFeedback.error.led);

        assertEquals(Status.STATUS_OK, reader.startSingleRead());
        ReadResult read = next();
        assertEquals(EPC1, read.getSingleReadData());
        assertNull(read.getMemoryBank());
        assertEquals(Status.STATUS_OK, reader.stopSingleRead());
        assertEquals("10.02.00", reader.getFirmwareVersion());
        assertEquals("RH1", reader.getUnitModel());
    }

    /**
     * setUp has already added listener, so a second add is refused, and after removal a second
     * remove is refused too. Inventory then delivers to no listener, leaving the list empty.
     */
    @Test
    public void aListenerIsAddedOnceAndRemovedOnlyIfAdded() throws Exception {
        assertEquals(Status.STATUS_ERR_INVALID_PARAM, reader.addReadResultListener(listener));
        assertEquals(Status.STATUS_OK, reader.removeReadResultListener(listener));
        assertEquals(Status.STATUS_ERR_INVALID_PARAM, reader.removeReadResultListener(listener));
        assertEquals(List.of(), inventory(null));
    }

    /**
     * Two threads run the same 2000 pairs of conversions at once. Any RuntimeException is
     * collected under the list's lock, because ArrayList is not synchronized, and the test passes
     * only if no thread threw.
     */
    @Test
    public void conversionsOnTwoThreadsAtOnceEachRunTheirCommand() throws Exception {
        List<Throwable> failures = new ArrayList<>();
        Runnable converter = () -> {
            try {
                for (int i = 0; i < 2000; i++) {
                    DataConverter.convertSGTINToGTIN("urn:epc:id:sgtin:4912345.012345.1");
                    DataConverter.convertUserBankDataToInternalCode(new byte[]{0x12, 0x34});
                }
            } catch (RuntimeException e) {
                synchronized (failures) {
                    failures.add(e);
                }
            }
        };
        Thread first = new Thread(converter);
        Thread second = new Thread(converter);
        first.start();
        second.start();
        first.join();
        second.join();
        assertEquals(List.of(), failures);
    }
}
