package com.fendelin.autoid.rfhmmanager;

import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * STAND-IN for the handheld's RF unit manager library (a device library, not part of this app).
 * It runs the JSON commands that the SDK's RFIDCommand builds on three simulated tags and answers
 * {"command":..,"result":{..}} or {"command":..,"error":{"code":..,"message":..}}, with the codes
 * of the SDK's Status. Inventory and single-read results go to the callbacks added by
 * ADD_READ_RESULT_LISTENER.
 *
 * Each tag has four banks (0 RESERVED: kill then access password, 1 EPC, 2 TID, 3 USER); offsets
 * and sizes of reads and writes are in 16-bit words, those of data filters in bits. Lock fields
 * are 0 access password, 1 kill password, 2 EPC, 3 TID, 4 USER. A tag whose access password is
 * zero accepts any access password; a zero kill password cannot kill. A tag's ID is its EPC, as
 * inventory reports it and easy-write writes it. The unit is an RH1 with firmware 10.02.00; its
 * single-read settings start as the SDK's defaults.
 */
public class RFHMManagerClient {

    private static final int INVALID_PARAM = -4, NOT_SUPPORTED = -6, INVALID_ACCESS_PWD = -516,
            INVALID_KILL_PWD = -517, NO_TAG = -519, MEM_OVERRUN = -522, MEM_LOCKED = -523;
    private static final String ZERO_PASSWORD = "00000000";
    private static final String SINGLE_READ_DEFAULTS = "{enabled:1,prefix:'',suffix:'',keyboardOutputEnabled:1,"
            + "terminator:0,key_event_delay:0,delivery_type:0,intent_enabled:0,intent_action:'',intent_category:'',"
            + "intent_component:'',intent_class:'',intent_delivery_type:1,success_sound:1,success_tone:16,"
            + "success_vibrator:1,success_led:1,success_on:100,success_off:0,success_repeat:1,fail_sound:1,"
            + "fail_tone:1,fail_vibrator:1,fail_led:2,fail_on:100,fail_off:100,fail_repeat:2}";

    private static RFHMManagerClient sInstance;

    private final List<Tag> mTags = new ArrayList<>();
    private final List<IRFResultCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private final Map<String, Object> mConfig = new HashMap<>();
    private Predicate<Tag> mFilter = tag -> true;

    private static class Tag {
        final byte[][] banks = new byte[4][];
        /** lock state per lock field: 0 unlocked, 1 locked, 2 permanently locked */
        final int[] locks = new int[5];
        final int rssi;
        boolean killed;

        Tag(String reserved, String epc, String tid, String user, int rssi) {
            banks[0] = hex(reserved);
            banks[1] = hex(epc);
            banks[2] = hex(tid);
            banks[3] = hex(user);
            locks[3] = 2; // a TID is written at the factory and never again
            this.rssi = rssi;
        }

        String killPassword() {
            return hex(Arrays.copyOfRange(banks[0], 0, 4));
        }

        String accessPassword() {
            return hex(Arrays.copyOfRange(banks[0], 4, 8));
        }
    }

    private RFHMManagerClient() {
        mTags.add(new Tag("0000000000000000", "300833B2DDD9014000000001", "E2801160200000000000A001",
                "0000000000000000", -552));
        mTags.add(new Tag("8765432112345678", "300833B2DDD9014000000002", "E2801160200000000000A002",
                "1111222233334444", -614));
        mTags.add(new Tag("0000000000000000", "300833B2DDD9014000000003", "E2801160200000000000A003",
                "ABCD000000000000", -703));
        mConfig.put("idType", 0);
        mConfig.put("accessPassword", ZERO_PASSWORD);
        mConfig.put("transmitPower", 300);
        mConfig.put("frequencyChannel", "");
        mConfig.put("powerSaveMode", 0);
        mConfig.put("sessionFlag", 0);
        try {
            JSONObject singleRead = new JSONObject(SINGLE_READ_DEFAULTS);
            for (String key : keys(singleRead)) {
                mConfig.put("tagRead_" + key, singleRead.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized RFHMManagerClient getInstance() {
        if (sInstance == null) {
            sInstance = new RFHMManagerClient();
        }
        return sInstance;
    }

    /** Puts a new unit in place, as it left the factory; clients made before keep the old one. */
    public static synchronized void reset() {
        sInstance = null;
    }

    /** Runs a synchronous command and returns its answer. */
    public synchronized String executeRFCommand(String command) throws RemoteException {
        String name = "UNKNOWN";
        try {
            JSONObject json = new JSONObject(command);
            name = json.getString("command");
            JSONObject params = json.optJSONObject("params");
            return run(name, params == null ? new JSONObject() : params);
        } catch (JSONException | RuntimeException e) {
            return error(name, INVALID_PARAM, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Runs an asynchronous command: the answer comes at once, its results later to the callbacks.
     * callback is the listener to add or remove for the listener commands.
     */
    public synchronized String executeAsyncRFCommand(String command, IRFResultCallback callback)
            throws RemoteException {
        String name = "UNKNOWN";
        try {
            JSONObject json = new JSONObject(command);
            name = json.getString("command");
            JSONObject params = json.optJSONObject("params");
            switch (name) {
                case "ADD_READ_RESULT_LISTENER":
                    mCallbacks.add(callback);
                    return success(name, new JSONObject());
                case "REMOVE_READ_RESULT_LISTENER":
                    return mCallbacks.remove(callback) ? success(name, new JSONObject())
                            : error(name, INVALID_PARAM, "listener not added");
                case "OPEN_INVENTORY":
                case "OPEN_READ_INVENTORY":
                    deliver(inventory(params, name.equals("OPEN_READ_INVENTORY")));
                    return success(name, new JSONObject());
                case "START_TAG_READ":
                    deliver(singleRead());
                    return success(name, new JSONObject());
                default:
                    return run(name, params == null ? new JSONObject() : params);
            }
        } catch (JSONException | RuntimeException e) {
            return error(name, INVALID_PARAM, String.valueOf(e.getMessage()));
        }
    }

    private String run(String name, JSONObject params) throws JSONException {
        switch (name) {
            case "SET_ALL_FILTER":
                mFilter = tag -> true;
                return success(name, new JSONObject());
            case "SET_FILTER":
                mFilter = maskFilter(params.getInt("memoryBank"), params.getLong("offset"), params.getInt("size"),
                        params.optString("mask", ""));
                return success(name, new JSONObject());
            case "SET_TAG_ID_FILTER":
                String tagID = params.optString("tagID", "");
                mFilter = tag -> hex(tag.banks[1]).equalsIgnoreCase(tagID);
                return success(name, new JSONObject());
            case "SET_COMPOSITE_FILTER":
                return setCompositeFilter(name, params);
            case "CLOSE_INVENTORY":
            case "STOP_TAG_READ":
                return success(name, new JSONObject());
            case "READ_ONE_TAG":
            case "WRITE_ONE_TAG":
            case "LOCK_ONE_TAG":
            case "KILL_ONE_TAG":
            case "EASY_WRITE":
                return accessTag(name, params);
            case "SET_CONFIG":
                for (String key : keys(params)) {
                    mConfig.put(key, params.get(key));
                }
                return success(name, new JSONObject());
            case "GET_CONFIG":
                JSONObject values = new JSONObject();
                JSONArray configKeys = params.getJSONArray("configKeys");
                for (int i = 0; i < configKeys.length(); i++) {
                    String key = configKeys.getString(i);
                    if (mConfig.containsKey(key)) {
                        values.put(key, mConfig.get(key));
                    }
                }
                return success(name, values);
            case "GET_FIRMWARE_VERSION":
                return success(name, new JSONObject().put("firmwareVersion", "10.02.00"));
            case "GET_UNIT_MODEL":
                return success(name, new JSONObject().put("unitModel", 1));
            default:
                return error(name, NOT_SUPPORTED, "not supported by this unit");
        }
    }

    private String setCompositeFilter(String name, JSONObject params) throws JSONException {
        JSONArray banks = params.getJSONArray("memoryBankArr");
        JSONArray offsets = params.getJSONArray("offsetArr");
        JSONArray sizes = params.getJSONArray("sizeArr");
        JSONArray masks = params.getJSONArray("maskArr");
        int operator = params.optInt("operator", -1);
        if (operator < 0 || operator > 1 || banks.length() == 0 || banks.length() != offsets.length()
                || banks.length() != sizes.length() || banks.length() != masks.length()) {
            return error(name, INVALID_PARAM, "bad composite filter");
        }
        List<Predicate<Tag>> parts = new ArrayList<>();
        for (int i = 0; i < banks.length(); i++) {
            parts.add(maskFilter(banks.getInt(i), offsets.getLong(i), sizes.getInt(i), masks.optString(i, "")));
        }
        mFilter = operator == 0 ? tag -> parts.stream().allMatch(p -> p.test(tag))
                : tag -> parts.stream().anyMatch(p -> p.test(tag));
        return success(name, new JSONObject());
    }

    /** A tag matches when the size bits of bank from bit offset equal the first size bits of mask. */
    private static Predicate<Tag> maskFilter(int bank, long offset, int size, String mask) {
        byte[] maskBytes = hex(mask);
        return tag -> {
            byte[] data = tag.banks[bank];
            if (offset + size > data.length * 8L || size > maskBytes.length * 8) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (bit(data, offset + i) != bit(maskBytes, i)) {
                    return false;
                }
            }
            return true;
        };
    }

    private static int bit(byte[] data, long index) {
        return (data[(int) (index / 8)] >> (7 - (int) (index % 8))) & 1;
    }

    private List<Tag> selected() {
        List<Tag> tags = new ArrayList<>();
        for (Tag tag : mTags) {
            if (!tag.killed && mFilter.test(tag)) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /** Read, write, lock, kill and easy-write act on the first selected tag. */
    private String accessTag(String name, JSONObject params) throws JSONException {
        List<Tag> tags = selected();
        if (tags.isEmpty()) {
            return error(name, NO_TAG, "no tag matches the filter");
        }
        Tag tag = tags.get(0);
        if (name.equals("KILL_ONE_TAG")) {
            String killPassword = params.optString("killPassword", ZERO_PASSWORD);
            if (tag.killPassword().equals(ZERO_PASSWORD) || !tag.killPassword().equalsIgnoreCase(killPassword)) {
                return error(name, INVALID_KILL_PWD, "wrong kill password");
            }
            tag.killed = true;
            return success(name, new JSONObject());
        }
        String accessPassword = params.optString("accessPassword", ZERO_PASSWORD);
        if (!tag.accessPassword().equals(ZERO_PASSWORD) && !tag.accessPassword().equalsIgnoreCase(accessPassword)) {
            return error(name, INVALID_ACCESS_PWD, "wrong access password");
        }
        switch (name) {
            case "READ_ONE_TAG":
                int bank = params.getInt("memoryBank");
                int offset = params.getInt("offset");
                byte[] data = words(tag.banks[bank], offset, params.getInt("size"));
                if (data == null) {
                    return error(name, MEM_OVERRUN, "beyond the bank");
                }
                return success(name, tagResult(tag).put("memoryBank", bank).put("bankOffset", offset)
                        .put("bankData", hex(data)));
            case "WRITE_ONE_TAG":
                return write(name, tag, params.getInt("memoryBank"), params.getInt("offset"),
                        hex(params.optString("data", "")));
            case "LOCK_ONE_TAG":
                JSONArray types = params.getJSONArray("lockTypes");
                JSONArray fields = params.getJSONArray("lockFields");
                if (types.length() != fields.length()) {
                    return error(name, INVALID_PARAM, "lock lists differ in length");
                }
                for (int i = 0; i < fields.length(); i++) {
                    int field = fields.getInt(i);
                    int type = types.getInt(i);
                    if (tag.locks[field] == 2 && type != 1) {
                        return error(name, MEM_LOCKED, "permanently locked");
                    }
                    // LOCK 0, PERMANENT_LOCK 1, PERMANENT_UNLOCK 2, UNLOCK 3
                    tag.locks[field] = type == 0 ? 1 : type == 1 ? 2 : 0;
                }
                return success(name, new JSONObject());
            default: // EASY_WRITE: only a tag ID can be written as the EPC here
                if (params.getInt("idType") != 0) {
                    return error(name, NOT_SUPPORTED, "only TAG_ID can be written");
                }
                String id = params.optString("id", "");
                if (!id.matches("^([0-9A-F]{4})+$") || id.length() > tag.banks[1].length * 2) {
                    return error(name, INVALID_PARAM, "id is no whole words of hex");
                }
                byte[] epc = Arrays.copyOf(hex(id), tag.banks[1].length);
                String result = write(name, tag, 1, 0, epc);
                if (result.contains("\"result\"") && params.optBoolean("enableLock", false)) {
                    tag.locks[2] = 1;
                }
                return result;
        }
    }

    private String write(String name, Tag tag, int bank, int offset, byte[] data) throws JSONException {
        // bank 0 holds the kill (field 1) then the access password (field 0)
        int field = bank == 0 ? (offset < 2 ? 1 : 0) : bank + 1;
        if (tag.locks[field] != 0 || (bank == 0 && tag.locks[0] + tag.locks[1] != 0)) {
            return error(name, MEM_LOCKED, "bank is locked");
        }
        if (data == null || data.length % 2 != 0 || (offset + data.length / 2) * 2 > tag.banks[bank].length) {
            return error(name, MEM_OVERRUN, "beyond the bank");
        }
        System.arraycopy(data, 0, tag.banks[bank], offset * 2, data.length);
        return success(name, new JSONObject());
    }

    private List<String> inventory(JSONObject params, boolean withRead) throws JSONException {
        List<String> results = new ArrayList<>();
        for (Tag tag : selected()) {
            JSONObject result = tagResult(tag);
            if (withRead) {
                int bank = params.getInt("memoryBank");
                int offset = params.getInt("offset");
                byte[] data = words(tag.banks[bank], offset, params.getInt("size"));
                if (data != null) {
                    result.put("memoryBank", bank).put("bankOffset", offset).put("bankData", hex(data));
                }
            }
            results.add(success("GET_INVENTORY_RESULT", result));
        }
        return results;
    }

    private List<String> singleRead() throws JSONException {
        List<String> results = new ArrayList<>();
        List<Tag> tags = selected();
        if (!tags.isEmpty()) {
            results.add(success("GET_TAG_READ_RESULT", tagResult(tags.get(0)).put("bankData", hex(tags.get(0).banks[1]))));
        }
        return results;
    }

    /** Hands the results to every callback on a thread of their own, as the unit reports them later. */
    private void deliver(List<String> results) {
        List<IRFResultCallback> callbacks = new ArrayList<>(mCallbacks);
        new Thread(() -> {
            for (String result : results) {
                for (IRFResultCallback callback : callbacks) {
                    try {
                        callback.receive(result);
                    } catch (RemoteException e) {
                        System.err.println("RF callback failed: " + e.getMessage());
                    }
                }
            }
        }).start();
    }

    /** epc, pc (EPC length in words, top five bits), rssi in tenths of dBm and the CRC-16 of PC and EPC. */
    private static JSONObject tagResult(Tag tag) throws JSONException {
        byte[] epc = tag.banks[1];
        int pc = (epc.length / 2) << 11;
        byte[] pcAndEpc = new byte[epc.length + 2];
        pcAndEpc[0] = (byte) (pc >> 8);
        pcAndEpc[1] = (byte) pc;
        System.arraycopy(epc, 0, pcAndEpc, 2, epc.length);
        return new JSONObject().put("epc", hex(epc)).put("pc", String.format("%04X", pc))
                .put("rssi", tag.rssi).put("crc", String.format("%04X", crc16(pcAndEpc)));
    }

    /** CRC-16/GENIBUS, the CRC of the air interface. */
    private static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return ~crc & 0xFFFF;
    }

    private static byte[] words(byte[] bank, int offset, int size) {
        if (offset < 0 || size < 0 || (offset + size) * 2 > bank.length) {
            return null;
        }
        return Arrays.copyOfRange(bank, offset * 2, (offset + size) * 2);
    }

    private static List<String> keys(JSONObject json) {
        List<String> keys = new ArrayList<>();
        json.keys().forEachRemaining(keys::add);
        return keys;
    }

    private static String success(String name, JSONObject result) {
        try {
            return new JSONObject().put("command", name).put("result", result).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String error(String name, int code, String message) {
        try {
            return new JSONObject().put("command", name)
                    .put("error", new JSONObject().put("code", code).put("message", message)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hex digits to bytes; null for text that is no even run of hex digits. */
    private static byte[] hex(String text) {
        if (text == null || !text.matches("^[0-9A-Fa-f]*$") || text.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }
}
