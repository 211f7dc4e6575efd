/*
 * Wraps an RFID service client behind typed calls. Each public operation builds an RFIDCommand
 * from parameter objects, sends its string form through RFHMManagerWrapperClient, and turns the
 * returned IRFIDResult into a Status, a ReadResult or a string. Tag operations first send a filter
 * command through setFilter, and they send the operation command only if that filter command
 * succeeds. Inventory and single-read starts go through the asynchronous path. Their results
 * arrive as JSON in ReadResultServiceListener, which parses them, converts them with
 * createReadResult and hands them to the caller's ReadResultListener. Registered listeners are
 * kept in a list guarded by one lock, so each local entry matches a service registration.
 */
package com.fendelin.autoid.sdk.rfid;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;

import com.fendelin.autoid.rfhmmanager.IRFResultCallback;
import com.fendelin.autoid.sdk.rfid.interfaces.IRFIDResult;
import com.fendelin.autoid.sdk.rfid.params.CommonParams;
import com.fendelin.autoid.sdk.rfid.params.InventoryMode;
import com.fendelin.autoid.sdk.rfid.params.InventoryParams;
import com.fendelin.autoid.sdk.rfid.params.KillParams;
import com.fendelin.autoid.sdk.rfid.params.LockParams;
import com.fendelin.autoid.sdk.rfid.params.LockPrivilege;
import com.fendelin.autoid.sdk.rfid.params.MemoryBank;
import com.fendelin.autoid.sdk.rfid.params.ReadParams;
import com.fendelin.autoid.sdk.rfid.params.SingleReadParams;
import com.fendelin.autoid.sdk.rfid.params.UnitModel;
import com.fendelin.autoid.sdk.rfid.params.WriteIDParams;
import com.fendelin.autoid.sdk.rfid.params.WriteParams;
import com.fendelin.autoid.sdk.rfid.util.RFIDCommand;
import com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult;
import com.fendelin.autoid.sdk.rfid.util.RFIDResultParser;
import com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from createRFIDReader, because the constructor is private.
 */
public class RFIDReader {

    private static final String TAG = RFIDReader.class.getName();

    /**
     * Firmware versions beginning with this prefix count as the R0 release in checkFwIsUpdated.
     * Any other reported version takes the extra configuration step in
     * setConfig(SingleReadParams).
     */
    private static final String R0_RELEASE_FW_VERSION = "10.01.00";

    private Context mContext;
    /**
     * Every command and listener registration goes through this client, and releaseRFIDReader sets
     * it to null.
     */
    private RFHMManagerWrapperClient mClient;

    /**
     * Guards mReadResultServiceListenerArray. Add and remove both hold it across the service call,
     * so one listener object cannot be registered twice by concurrent callers.
     */
    private final Object mReadResutListenerLock = new Object();
    /**
     * Holds one binder wrapper per registered ReadResultListener. getListenerIndex matches entries
     * by reference identity.
     */
    private final ArrayList<ReadResultServiceListener> mReadResultServiceListenerArray;

    private RFIDReader(Context context) {
        mContext = context;
        mClient = new RFHMManagerWrapperClient();
        mReadResultServiceListenerArray = new ArrayList<>();
    }

    /**
     * Returns null instead of throwing if construction fails, so callers must check the result.
     */
    public static RFIDReader createRFIDReader(Context context) {
        try {
            return new RFIDReader(context);
        } catch (Exception exp) {
            return null;
        }
    }

    public void releaseRFIDReader() {
        mClient = null;
    }

    /**
     * The inventory mode picks the start command. DETAIL reads a memory-bank range from each tag,
     * and every other mode uses the plain inventory start. This method returns only the start
     * status; tag results reach registered ReadResultListener objects.
     */
    public Status openInventory(Filter filter, InventoryParams params) {

        Status status;

        if (params.inventoryMode == InventoryMode.DETAIL) {
            status = openDetailInventory(filter, params);
        } else {
            status = openNormalInventory(filter, params);
        }

        return status;
    }

    private Status openNormalInventory(Filter filter, InventoryParams params) {

        // The filter is sent before the start command. If it fails, its status is returned and
        // inventory is not started.
        IRFIDResult filterSet = setFilter(filter);

        if (filterSet.isSuccess()) {
            RFIDCommand command = RFIDCommand.buildCommandStartInventory(params.triggerMode.getValue(),
                    params.minInterval, params.allowDoubleReading, params.timeout);
            // Sent through executeAsyncRFCommand, unlike the one-shot tag commands further down.
            // The returned status is all this method reports.
            filterSet = mClient.executeAsyncRFCommand(command.toString());
        }
        return filterSet.getStatus();
    }

    private Status openDetailInventory(Filter filter, InventoryParams params) {

        IRFIDResult filterSet = setFilter(filter);

        if (filterSet.isSuccess()) {
            // Besides trigger, interval and double-read settings, this variant carries bank,
            // offset, size and access password. Because of that, INVENTORY results parsed in
            // createReadResult may carry bankData, memoryBank and bankOffset.
            RFIDCommand command = RFIDCommand.buildCommandStartReadInventory(params.triggerMode.getValue(),
                    params.minInterval, params.allowDoubleReading, params.memoryBank.getValue(),
                    params.offset, params.size,
                    params.accessPassword,
                    params.timeout);
            filterSet = mClient.executeAsyncRFCommand(command.toString());
        }
        return filterSet.getStatus();
    }

    public Status closeInventory() {
        // Stops inventory with one synchronous command and sends no filter.
        RFIDCommand cmd = RFIDCommand.buildCommandStopInventory();
        IRFIDResult stopInventoryResult = mClient.executeRFCommand(cmd.toString());
        return stopInventoryResult.getStatus();
    }

    /**
     * Reads one tag matching the filter. A failed filter yields a ReadResult holding only that
     * status, with every other field at its default.
     */
    public ReadResult readTag(Filter filter, ReadParams params) {
        IRFIDResult filterSet = setFilter(filter);

        if (filterSet.isSuccess()) {
            RFIDCommand command = RFIDCommand.buildCommandReadOneTag(params.memoryBank.getValue(),
                    params.offset, params.size,
                    params.accessPassword, params.timeout);

            IRFIDResult resultIRFID = mClient.executeRFCommand(command.toString());
            // The READ type decodes bankData into bytes and also takes memoryBank and bankOffset
            // from the reply.
            return createReadResult(resultIRFID, ReadResultType.READ);
        }
        return new ReadResult(filterSet.getStatus());
    }

    public Status writeTag(Filter filter, WriteParams params) {
        IRFIDResult filterSet = setFilter(filter);

        if (filterSet.isSuccess()) {
            // The data bytes travel as an uppercase hex string, e.g. {0x12, 0xAB} becomes "12AB";
            // null data gives a null string.
            RFIDCommand command = RFIDCommand.buildCommandWriteOneTag(params.memoryBank.getValue(),
                    params.offset, convertBytesToHexString(params.data),
                    params.accessPassword, params.timeout);
            filterSet = mClient.executeRFCommand(command.toString());
        }
        return filterSet.getStatus();
    }

    public Status lockTag(Filter filter, LockParams params) {
        IRFIDResult filterSet = setFilter(filter);

        if (filterSet.isSuccess()) {
            // These are two parallel lists: entry i in both comes from lockPrivileges[i]. Their
            // order and length must stay in step for the command builder.
            List<Integer> lockTypeList = new ArrayList<>();
            List<Integer> lockFieldList = new ArrayList<>();

            for (int i = 0; i < params.lockPrivileges.length; i++) {

                LockPrivilege privilage = params.lockPrivileges[i];

                lockTypeList.add(privilage.lockType.getValue());
                lockFieldList.add(privilage.lockField.getValue());
            }
            RFIDCommand command = RFIDCommand.buildCommandLockOneTag(lockTypeList, lockFieldList,
                    params.accessPassword,
                    params.timeout);
            filterSet = mClient.executeRFCommand(command.toString());
        }
        return filterSet.getStatus();
    }

    public Status killTag(Filter filter, KillParams params) {
        IRFIDResult filterSet = setFilter(filter);

        if (filterSet.isSuccess()) {
            // Only the kill password and timeout go into the command; no access password is sent.
            RFIDCommand command = RFIDCommand.buildCommandKillOneTag(params.killPassword, params.timeout);
            IRFIDResult result = mClient.executeRFCommand(command.toString());
            return result.getStatus();
        }
        return filterSet.getStatus();
    }

    /**
     * Writes an ID of the given type to the filtered tag through a single easy-write command,
     * after the filter succeeds.
     */
    public Status writeID(Filter filter, WriteIDParams params) {
        IRFIDResult filterSet = setFilter(filter);

        if (filterSet.isSuccess()) {
            RFIDCommand command = RFIDCommand.buildCommandEasyWrite(params.idType.getValue(),
                    params.id, false,
                    params.accessPassword, params.accessPassword, params.timeout);
            IRFIDResult result = mClient.executeRFCommand(command.toString());
            return result.getStatus();
        }
        return filterSet.getStatus();
    }

    /**
     * Package-private. Rewrites the tag access password from oldPassword to newPassword, once the
     * filter command has succeeded.
     */
    Status changeAccessPassword(Filter filter, String oldPassword, String newPassword) {
        IRFIDResult filterSet = setFilter(filter);

        if (filterSet.isSuccess()) {
            RFIDCommand command = RFIDCommand.buildRewriteAccessPassword(oldPassword, newPassword);
            IRFIDResult result = mClient.executeRFCommand(command.toString());
            return result.getStatus();
        }
        return filterSet.getStatus();
    }

    /**
     * Sends all common parameters in one synchronous command, with no filter involved.
     */
    public Status setConfig(final CommonParams params) {
        RFIDCommand command = RFIDCommand.buildCommandSetConfigCommonParams(params);
        IRFIDResult result = mClient.executeRFCommand(command.toString());
        return result.getStatus();
    }

    /**
     * Returns true only when the "ro.fwversion" property is non-null and does not start with
     * R0_RELEASE_FW_VERSION. A null value or any reflection failure gives false, so such devices
     * are handled like the R0 release.
     */
    private boolean checkFwIsUpdated() {
        try {
            // Reads the firmware version system property through Build's hidden getString
            final Method getString = Build.class.getDeclaredMethod("getString", String.class);
            getString.setAccessible(true);
            String fw = (String) getString.invoke(Build.class, "ro.fwversion");
            if (fw == null) {
                return false;
            }
            return !fw.startsWith(R0_RELEASE_FW_VERSION);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * On firmware reported as updated, two commands are sent in a fixed order: the
     * version-specific one first, then the standard tag-read settings.
     */
    public Status setConfig(final SingleReadParams params) {
        if (checkFwIsUpdated()) {
            // Firmware other than the R0 release gets the additional setting first
            RFIDCommand command = RFIDCommand.buildCommandSetConfigTagReadParamsForVerUP(params);
            IRFIDResult result = mClient.executeRFCommand(command.toString());
            Status status = result.getStatus();
            // Any status other than STATUS_OK from the extra command is returned at once, and the
            // standard settings command is then not sent.
            if (status != Status.STATUS_OK) {
                return status;
            }
        }
        RFIDCommand command = RFIDCommand.buildCommandSetConfigTagReadParams(params);
        IRFIDResult result = mClient.executeRFCommand(command.toString());
        return result.getStatus();
    }

    /**
     * Fills the caller's CommonParams in place from the reply. If the reply cannot be read into
     * it, the result is STATUS_ERR_INTERNAL, while a failed command returns its own status.
     */
    public Status getConfig(final CommonParams params) {
        RFIDCommand command = RFIDCommand.buildCommandGetConfigCommonParams();
        IRFIDResult result = mClient.executeRFCommand(command.toString());

        if (result.isSuccess()) {
            // Successful results are treated as RFIDSuccessResult here and in the other getters
            // that read reply fields.
            boolean isSuccess = RFIDCommand.getCommonParamsFromSuccessResult(params, (RFIDSuccessResult) result);

            if (isSuccess)
                return Status.STATUS_OK;
            else
                return Status.STATUS_ERR_INTERNAL;

        }
        return result.getStatus();
    }

    /**
     * Same pattern as getConfig(CommonParams), but it fills a SingleReadParams object from the
     * tag-read settings reply.
     */
    public Status getConfig(final SingleReadParams params) {
        RFIDCommand command = RFIDCommand.buildCommandGetConfigTagReadParams();
        IRFIDResult result = mClient.executeRFCommand(command.toString());

        if (result.isSuccess()) {
            boolean isSuccess = RFIDCommand.getTagReadParamsFromSuccessResult(params, (RFIDSuccessResult) result);

            if (isSuccess)
                return Status.STATUS_OK;
            else
                return Status.STATUS_ERR_INTERNAL;
        }
        return result.getStatus();
    }

    /**
     * Starts single reading asynchronously. Replies that listeners receive under
     * GET_TAG_READ_RESULT are converted as TARGET_READ, so their data stays a hex string in
     * getSingleReadData.
     */
    public Status startSingleRead() {
        RFIDCommand command = RFIDCommand.buildCommandStartTagRead();
        IRFIDResult result = mClient.executeAsyncRFCommand(command.toString());

        return result.getStatus();
    }

    public Status stopSingleRead() {
        RFIDCommand command = RFIDCommand.buildCommandStopTagRead();
        IRFIDResult result = mClient.executeRFCommand(command.toString());
        return result.getStatus();
    }

    /**
     * Returns null when the command fails, otherwise the firmwareVersion field of the reply.
     */
    public String getFirmwareVersion() {
        RFIDCommand command = RFIDCommand.buildFirmwareVersion();
        IRFIDResult result = mClient.executeRFCommand(command.toString());
        return result.isSuccess() ? ((RFIDSuccessResult) result).getString("firmwareVersion") : null;
    }

    /**
     * Maps the integer unitModel in the reply to the UnitModel name. NONE, an unmapped value, a
     * failed command or any exception during conversion all give null.
     */
    public String getUnitModel() {
        RFIDCommand command = RFIDCommand.buildGetUnitModel();
        IRFIDResult result = mClient.executeRFCommand(command.toString());
        if (result.isSuccess()) {
            RFIDSuccessResult successResult = ((RFIDSuccessResult) result);
            try {
                UnitModel unitModelEnum = UnitModel.fromValue(successResult.getInteger("unitModel"));

                if (unitModelEnum != null) {
                    return unitModelEnum == UnitModel.NONE ? null : unitModelEnum.toString();
                }
            } catch (Exception exp) {
                return null;
            }
        }
        return null;
    }

    /**
     * Builds exactly one filter command and sends it synchronously. A null filter, or a type not
     * listed below, sends the set-all filter command.
     */
    private IRFIDResult setFilter(Filter filter) {
        RFIDCommand command = RFIDCommand.buildCommandSetAllFilter();
        if (filter != null) {
            switch (filter.getFilterType()) {
                case DATA:
                    command = RFIDCommand.buildCommandFilter(filter.memoryBank.getValue(), filter.offset,
                            filter.size, filter.mask);
                    break;
                case TAG_ID:
                    command = RFIDCommand.buildCommandSetTagIdFilter(filter.tagID);
                    break;
                case GTIN:
                    command = RFIDCommand.buildCommandSetGTINFilter(filter.gtin);
                    break;
                case INTERNAL_CODE:
                    command = RFIDCommand.buildCommandSetCompanyUniqueCodeFilter(filter.internalCode);
                    break;
                case AND:
                case OR:
                    // AND and OR share this path. Each sub-filter's bank, offset, size and mask
                    // are flattened into four parallel lists, where index i describes the i-th
                    // entry of dataFilters, and the filter type is passed along to tell them
                    // apart.
                    List<Integer> memoryBankArray = new ArrayList<>();
                    List<Long> offsetArray = new ArrayList<>();
                    List<Integer> sizeArray = new ArrayList<>();
                    List<byte[]> maskArray = new ArrayList<>();

                    for (Filter dataFilter : filter.dataFilters) {
                        memoryBankArray.add(dataFilter.memoryBank.getValue());
                        offsetArray.add(dataFilter.offset);
                        sizeArray.add(dataFilter.size);
                        maskArray.add(dataFilter.mask);
                    }

                    command = RFIDCommand.buildCommandSetCompositeFilter(filter.getFilterType(),
                            memoryBankArray, offsetArray, sizeArray, maskArray);
                    break;
                default:
                    command = RFIDCommand.buildCommandSetAllFilter();
            }
        }
        return mClient.executeRFCommand(command.toString());
    }

    /**
     * Selects how createReadResult decodes a reply. INVENTORY and READ turn bankData into bytes
     * and take memoryBank and bankOffset, while TARGET_READ keeps bankData as the raw hex string.
     */
    private enum ReadResultType {
        INVENTORY,
        READ,
        TARGET_READ,
    }

    /**
     * Does a linear search by reference equality and returns -1 when the listener is not
     * registered.
     */
    private int getListenerIndex(final ReadResultListener listener) {
        for (int i = 0; i < mReadResultServiceListenerArray.size(); i++) {
            if (mReadResultServiceListenerArray.get(i).isContain(listener)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Registering the same listener object twice returns STATUS_ERR_INVALID_PARAM. A new binder
     * wrapper is stored locally only if the service accepts it, so the list reflects accepted
     * registrations.
     */
    public Status addReadResultListener(final ReadResultListener listener) {
        synchronized (mReadResutListenerLock) {
            if (getListenerIndex(listener) >= 0) {
                return Status.STATUS_ERR_INVALID_PARAM;
            }

            final ReadResultServiceListener innerListener = new ReadResultServiceListener(listener);
            IRFIDResult res = mClient.addReadResultListener(innerListener);
            if (res.isSuccess()) {
                mReadResultServiceListenerArray.add(innerListener);
            }
            return res.getStatus();
        }
    }

    /**
     * An unregistered listener gives STATUS_ERR_INVALID_PARAM. The local entry is removed whatever
     * status the service returns, and that status is passed back.
     */
    public Status removeReadResultListener(final ReadResultListener listener) {
        synchronized (mReadResutListenerLock) {
            int index = getListenerIndex(listener);

            if (index < 0) {
                return Status.STATUS_ERR_INVALID_PARAM;
            }

            final ReadResultServiceListener innerListener = mReadResultServiceListenerArray.get(index);
            IRFIDResult res = mClient.removeReadResultListener(innerListener);
            mReadResultServiceListenerArray.remove(index);
            return res.getStatus();
        }
    }

    /**
     * Package-private, paired with releaseRFIDTrigger. Each sends one fixed command synchronously
     * and returns its status.
     */
    Status pressRFIDTrigger() {
        RFIDCommand command = RFIDCommand.buildPressRFIDTrigger();
        IRFIDResult result = mClient.executeRFCommand(command.toString());
        return result.getStatus();
    }

    Status releaseRFIDTrigger() {
        RFIDCommand command = RFIDCommand.buildReleaseRFIDTrigger();
        IRFIDResult result = mClient.executeRFCommand(command.toString());
        return result.getStatus();
    }

    /**
     * Implemented by callers. It is invoked from the binder callback receive for inventory and
     * single-read results.
     */
    public interface ReadResultListener {
        void onReadResultReceived(ReadResult result);
    }

    /**
     * Binder stub handed to the service. It parses each incoming JSON string and forwards only
     * inventory and single-read results to the wrapped listener.
     */
    private class ReadResultServiceListener extends IRFResultCallback.Stub {

        private final ReadResultListener mClientListener;

        ReadResultServiceListener(final ReadResultListener listener) {
            mClientListener = listener;
        }

        /**
         * Reference comparison, so an equal but distinct listener object does not match.
         */
        boolean isContain(final ReadResultListener listener) {
            return mClientListener == listener;
        }

        /**
         * Never throws and never returns null: a parser exception or a null parse both become an
         * internal-error result.
         */
        private IRFIDResult parseResult(String result) {
            try {
                IRFIDResult ret = RFIDResultParser.parse(result);

                if (ret == null) {
                    ret = new RFIDErrorResult("UNKNOWN", Status.STATUS_ERR_INTERNAL, null);
                }
                return ret;

            } catch (Exception exp) {
                return new RFIDErrorResult("UNKNOWN", Status.STATUS_ERR_INTERNAL, null);
            }
        }

        @Override
        public void receive(String json) throws RemoteException {
            if (mClientListener == null)
                return;

            try {
                IRFIDResult result = parseResult(json);

                // Only these two command names reach the listener, and results with any other name
                // are dropped without notice.
                switch (result.getCommandName()) {
                    case "GET_INVENTORY_RESULT":
                        mClientListener.onReadResultReceived(createReadResult(result, ReadResultType.INVENTORY));
                        break;
                    case "GET_TAG_READ_RESULT":
                        mClientListener.onReadResultReceived(createReadResult(result, ReadResultType.TARGET_READ));
                        break;
                }
            } catch (Exception exp) {
                exp.printStackTrace();
                throw new RemoteException(exp.getMessage());
            }
        }
    }

    /**
     * Builds the caller-facing ReadResult. Null input or a failed result gives a status-only
     * ReadResult. On success the epc, pc, rssi and crc fields are read, and any exception while
     * reading or decoding turns the whole result into STATUS_ERR_INTERNAL.
     */
    private ReadResult createReadResult(IRFIDResult resultIRFID, ReadResultType commandType) {
        ReadResult result;

        if (resultIRFID == null) {
            result = new ReadResult(Status.STATUS_ERR_INTERNAL);
        } else {
            if (resultIRFID.isSuccess()) {
                RFIDSuccessResult successResult = (RFIDSuccessResult) resultIRFID;

                try {
                    MemoryBank memoryBank = null;
                    // These defaults are kept when a field is absent, or always for TARGET_READ:
                    // no bank, offset -1, no data.
                    int bankOffset = -1;

                    byte[] bankData = null;
                    String singleReadData = null;

                    if (successResult.has("bankData")) {
                        String bankDataHexString = successResult.getString("bankData");

                        switch (commandType) {
                            case READ:
                                bankData = convertHexStringToBytes(bankDataHexString);
                                break;
                            case INVENTORY:
                                bankData = convertHexStringToBytes(bankDataHexString);
                                break;
                            case TARGET_READ:
                                singleReadData = bankDataHexString;
                                break;
                            default:
                                break;
                        }
                    }

                    // The bank and offset are taken only for READ and INVENTORY, so TARGET_READ
                    // results always carry a null bank and offset -1.
                    if (commandType == ReadResultType.READ || commandType == ReadResultType.INVENTORY) {
                        if (successResult.has("memoryBank")) {
                            memoryBank = MemoryBank.fromValue(successResult.getInteger("memoryBank"));
                        }

                        if (successResult.has("bankOffset")) {
                            bankOffset = successResult.getInteger("bankOffset");
                        }
                    }

                    // rssi arrives as an integer in tenths, e.g. -652 becomes -65.2f. The epc
                    // field becomes the tag ID.
                    result = new ReadResult(resultIRFID.getStatus(),
                            bankData,
                            memoryBank,
                            bankOffset,
                            successResult.getString("epc"),
                            successResult.getString("pc"),
                            successResult.getInteger("rssi") / 10.0f,
                            successResult.getString("crc"),
                            singleReadData);

                } catch (Exception exp) {
                    result = new ReadResult(Status.STATUS_ERR_INTERNAL);
                }
            } else {
                result = new ReadResult(resultIRFID.getStatus());
            }
        }
        return result;
    }

    /**
     * Accepts only uppercase hex digits in even count. Lowercase letters or an odd length return
     * null, and an empty string gives an empty array. For example, "0AFF" gives {0x0A, 0xFF}, with
     * the second byte stored as -1.
     */
    private static byte[] convertHexStringToBytes(final String hexString) {

        final String regex = "^[0-9A-F]*$";

        if (!hexString.matches(regex) || (hexString.length() % 2) != 0)
            return null;
        else {
            int len = hexString.length();
            byte[] data = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                // The high nibble is shifted left 4 and added to the low nibble; the int sum is
                // then narrowed to a byte.
                data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                        + Character.digit(hexString.charAt(i + 1), 16));
            }
            return data;
        }
    }

    /**
     * Inverse of convertHexStringToBytes, always writing two uppercase digits per byte.
     */
    private static String convertBytesToHexString(final byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];

        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF removes sign extension, so byte -1 becomes 255 and prints as "FF"
            // instead of giving a negative array index.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }

        return new String(hexChars);
    }
}
