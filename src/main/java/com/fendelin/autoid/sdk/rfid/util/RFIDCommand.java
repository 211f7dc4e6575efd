package com.fendelin.autoid.sdk.rfid.util;

import com.fendelin.autoid.sdk.rfid.params.CommonParams;
import com.fendelin.autoid.sdk.rfid.params.FilterType;
import com.fendelin.autoid.sdk.rfid.params.IDType;
import com.fendelin.autoid.sdk.rfid.params.IntentOutput;
import com.fendelin.autoid.sdk.rfid.params.KeyStrokeOutput;
import com.fendelin.autoid.sdk.rfid.params.Led;
import com.fendelin.autoid.sdk.rfid.params.PowerSaveMode;
import com.fendelin.autoid.sdk.rfid.params.SessionFlag;
import com.fendelin.autoid.sdk.rfid.params.SingleReadParams;
import com.fendelin.autoid.sdk.rfid.params.SoundType;
import com.fendelin.autoid.sdk.rfid.params.Terminator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Command to be used with executeCommand func of RFID SDK</br>
 */
public class RFIDCommand {

    /**
     * Holds the builder itself rather than copies of its fields. toString reads the name and
     * params from it on every call.
     */
    private Builder mBuilder;
    /**
     * Written as "version" into every serialized command.
     */
    private final static String VERSION = "1.0";

    /**
     * Private, so commands can only be made through the static factories and Builder.build().
     */
    private RFIDCommand(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * Identify tag ID command. Reader changes to INVENTORY state</br>
     * This command is asynchronous.
     * @param triggerMode
     * @param minInterval
     * @param allowDoubleRead
     * @param timeout
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeCommand(RFIDCommand, IRFIDResultListener)}
     */
    public static RFIDCommand buildCommandStartInventory(int triggerMode,
                                                         int minInterval,
                                                         boolean allowDoubleRead,
                                                         int timeout){
        // The parameter names here become the JSON keys. allowDoubleRead is sent as a JSON
        // boolean, not as 1 or 0.
        return new Builder("OPEN_INVENTORY")
                .withParam("triggerMode", triggerMode)
                .withParam("minInterval", minInterval)
                .withParam("allowDoubleRead", allowDoubleRead)
                .withParam("timeout", timeout)
                .build();
    }

    /**
     * Identify tag ID command. Reader changes to INVENTORY state</br>
     * This command is asynchronous.
     * @param triggerMode
     * @param minInterval
     * @param allowDoubleRead
     * @param bank
     * @param offset
     * @param size
     * @param accessPassword
     * @param timeout
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeCommand(RFIDCommand, IRFIDResultListener)}
     */
    public static RFIDCommand buildCommandStartReadInventory(int triggerMode,
                                int minInterval,
                                boolean allowDoubleRead,
                                int bank,
                                int offset,
                                int size,
                                String accessPassword,
                                int timeout){
        // The bank argument is sent under "memoryBank", the same key used by the read, write,
        // erase and filter commands.
        return new Builder("OPEN_READ_INVENTORY")
                .withParam("triggerMode", triggerMode)
                .withParam("minInterval", minInterval)
                .withParam("allowDoubleRead", allowDoubleRead)
                .withParam("memoryBank", bank)
                .withParam("offset", offset)
                .withParam("size", size)
                .withParam("accessPassword", accessPassword)
                .withParam("timeout", timeout)
                .build();
    }

    /**
     * Stop identify tag ID. Reader changes to IDLE state.
     * @return RFIDCommand instance
     */
    public static RFIDCommand buildCommandStopInventory(){
        return new Builder("CLOSE_INVENTORY")
                .build();
    }

    /**
     * Enables single shot or auto read tags.
     * This command is asynchronous.
     * @return RFIDCommand instance
     */
    public static RFIDCommand buildCommandStartTagRead(){
        return new Builder("START_TAG_READ")
                .build();
    }

    /**
     * Disables auto read tags started by START_TAG_READ command.
     * @return RFIDCommand instance
     */
    public static RFIDCommand buildCommandStopTagRead(){
        return new Builder("STOP_TAG_READ")
                .build();
    }

    /**
     * Read one tag data</br>
     * This command is synchronous.
     * Continuously execute this command in cycle to achieve auto read
     * @param bank
     * @param offset
     * @param size
     * @param accessPassword
     * @param timeout
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeSyncCommand(RFIDCommand)}
     * @see {@link RFIDResultParser#parse(String)} to parse executeSyncCommand output into </br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult}</br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult}
     */
    public static RFIDCommand buildCommandReadOneTag(int bank,
                                                     int offset,
                                                     int size,
                                                     String accessPassword,
                                                     int timeout){
        return new Builder("READ_ONE_TAG")
                .withParam("memoryBank", bank)
                .withParam("offset", offset)
                .withParam("size", size)
                .withParam("accessPassword", accessPassword)
                .withParam("timeout", timeout)
                .build();
    }

    /**
     * Write one tag
     * This command is synchronous.
     * @param bank
     * @param offset
     * @param data
     * @param accessPassword
     * @param timeout
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeSyncCommand(RFIDCommand)}
     * @see {@link RFIDResultParser#parse(String)} to parse executeSyncCommand output into </br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult}</br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult}
     */
    public static RFIDCommand buildCommandWriteOneTag(int bank,
                                                      int offset,
                                                      String data,
                                                      String accessPassword,
                                                      int timeout){
        return new Builder("WRITE_ONE_TAG")
                .withParam("memoryBank", bank)
                .withParam("offset", offset)
                .withParam("data", data)
                .withParam("accessPassword", accessPassword)
                .withParam("timeout", timeout)
                .build();
    }

    /**
     * Lock one tag
     * This command is synchronous.
     * @param lockTypes
     * @param lockFields
     * @param accessPassword
     * @param timeout
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeSyncCommand(RFIDCommand)}
     * @see {@link RFIDResultParser#parse(String)} to parse executeSyncCommand output into </br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult}</br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult}
     */
    public static RFIDCommand buildCommandLockOneTag(List<Integer> lockTypes,
                                                     List<Integer> lockFields,
                                                     String accessPassword,
                                                     int timeout){
        return new Builder("LOCK_ONE_TAG")
                .withIntegerListParam("lockTypes", lockTypes)
                .withIntegerListParam("lockFields", lockFields)
                .withParam("accessPassword", accessPassword)
                .withParam("timeout", timeout)
                .build();
    }

    /**
     * Kill one tag
     * This command is synchronous.
     * @param killPassword
     * @param timeout
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeSyncCommand(RFIDCommand)}
     * @see {@link RFIDResultParser#parse(String)} to parse executeSyncCommand output into </br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult}</br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult}
     */
    public static RFIDCommand buildCommandKillOneTag(String killPassword,
                                                     int timeout){
        return new Builder("KILL_ONE_TAG")
                .withParam("killPassword", killPassword)
                .withParam("timeout", timeout)
                .build();
    }

    /**
     * Erase one tag
     * This command is synchronous.
     * @param bank
     * @param offset
     * @param size
     * @param accessPassword
     * @param timeout
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeSyncCommand(RFIDCommand)}
     * @see {@link RFIDResultParser#parse(String)} to parse executeSyncCommand output into </br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult}</br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult}
     */
    public static RFIDCommand buildCommandEraseOneTag(int bank,
                                                      int offset,
                                                      int size,
                                                      String accessPassword,
                                                      int timeout){
        return new Builder("ERASE_ONE_TAG")
                .withParam("memoryBank", bank)
                .withParam("offset", offset)
                .withParam("size", size)
                .withParam("accessPassword", accessPassword)
                .withParam("timeout", timeout)
                .build();
    }

    /**
     * Easy write one tag
     * This command is synchronous.
     * @param idType
     * @param tagID
     * @param enableLock
     * @param accessPassword
     * @param newAccessPassword
     * @param timeout
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeSyncCommand(RFIDCommand)}
     * @see {@link RFIDResultParser#parse(String)} to parse executeSyncCommand output into </br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult}</br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult}
     */
    public static RFIDCommand buildCommandEasyWrite(int idType,
                                                    String tagID,
                                                    boolean enableLock,
                                                    String accessPassword,
                                                    String newAccessPassword,
                                                    int timeout){
        // tagID is sent under "id", not under "tagID" as in buildCommandSetTagIdFilter.
        return new Builder("EASY_WRITE")
                .withParam("idType", idType)
                .withParam("id", tagID)
                .withParam("enableLock", enableLock)
                .withParam("accessPassword", accessPassword)
                .withParam("newAccessPassword", newAccessPassword)
                .withParam("timeout", timeout)
                .build();
    }

    /**
     * Rewrite access password
     * This command is synchronous.
     * @param currentAccessPassword
     * @param newAccessPassword
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeSyncCommand(RFIDCommand)}
     * @see {@link RFIDResultParser#parse(String)} to parse executeSyncCommand output into </br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult}</br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult}
     */
    public static RFIDCommand buildRewriteAccessPassword(String currentAccessPassword,
                                                         String newAccessPassword){
        // The timeout is fixed at 1000 here, and callers of this builder cannot change it.
        return new Builder("REWRITE_ACCESS_PASSWORD")
                .withParam("currentAccessPassword", currentAccessPassword)
                .withParam("newAccessPassword", newAccessPassword)
                .withParam("timeout", 1000)
                .build();
    }

    /**
     * Gets firmware version
     * This command is synchronous.
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeSyncCommand(RFIDCommand)}
     * @see {@link RFIDResultParser#parse(String)} to parse executeSyncCommand output into </br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult}</br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult}
     */
    public static RFIDCommand buildFirmwareVersion(){
        return new Builder("GET_FIRMWARE_VERSION")
                .build();
    }

    /**
     * Gets unit model
     * This command is synchronous.
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeSyncCommand(RFIDCommand)}
     * @see {@link RFIDResultParser#parse(String)} to parse executeSyncCommand output into </br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult}</br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult}
     */
    public static RFIDCommand buildGetUnitModel(){
        return new Builder("GET_UNIT_MODEL")
                .build();
    }

    /**
     * Sets a filter to identify tag IDs.
     * Only available for 1D mask
     * @param bank
     * @param offset
     * @param size
     * @param mask
     * @return RFIDCommand instance
     */
    public static RFIDCommand buildCommandFilter(int bank,
                                                 long offset,
                                                 int size,
                                                 byte[] mask){
        // The byte mask is sent as a hex string under "mask". The offset is a long, unlike the int
        // offsets of the read, write and erase commands.
        return new Builder("SET_FILTER")
                .withParam("memoryBank", bank)
                .withParam("offset", offset)
                .withParam("size", size)
                .withParam("mask", Util.convertBytesToHexString(mask))
                .build();
    }

    /**
     * Sets a filter to identify tag IDs.
     * Available for 2D mask(Tag ID)
     * @param tagID
     * @return RFIDCommand instance
     */
    public static RFIDCommand buildCommandSetTagIdFilter(String tagID){
        return new Builder("SET_TAG_ID_FILTER")
                .withParam("tagID", tagID)
                .build();
    }


    /**
     * Sets a filter to identify tag IDs.
     * Available for 2D mask(GTIN)
     * @param gtin
     * @return RFIDCommand instance
     */
    public static RFIDCommand buildCommandSetGTINFilter(String gtin){
        return new Builder("SET_GTIN_FILTER")
                .withParam("gtin", gtin)
                .build();
    }

    /**
     * Sets a filter to identify tag IDs.
     * Available for 2D mask(CompanyUniqueCode)
     * @param companyUniqueCode
     * @return RFIDCommand instance
     */
    public static RFIDCommand buildCommandSetCompanyUniqueCodeFilter(String companyUniqueCode){
        return new Builder("SET_COMPANY_UNIQUE_CODE_FILTER")
                .withParam("companyUniqueCode", companyUniqueCode)
                .build();
    }

    /**
     * Set filter to a default filter which returns all tag IDs
     * @return RFIDCommand instance
     */
    public static RFIDCommand buildCommandSetAllFilter(){
        return new Builder("SET_ALL_FILTER")
                .build();
    }

    /**
     *  Sets a composite filter to identify tag IDs.
     *  Available for multiple 1D/2D mask
     * @param operator
     * @param bankArr
     * @param offsetArr
     * @param sizeArr
     * @param maskArr
     * @return RFIDCommand instance
     */
    public static RFIDCommand buildCommandSetCompositeFilter(FilterType operator,
                                                             List<Integer> bankArr,
                                                             List<Long> offsetArr,
                                                             List<Integer> sizeArr,
                                                             List<byte[]> maskArr){
        Builder builder = new Builder("SET_COMPOSITE_FILTER");
        // Only AND and OR set "operator", as 0 and 1. Any other FilterType value leaves the key
        // out, and a null operator throws NullPointerException at the switch.
        switch (operator){
            case AND:
                builder = builder.withParam("operator", 0);
                break;
            case OR:
                builder = builder.withParam("operator", 1);
                break;
        }
        // Masks are hex-encoded because the JSON payload carries strings, not bytes. The four
        // lists are sent as separate arrays in the caller's order, and nothing here checks that
        // their lengths agree.
        List<String> maskVec = new ArrayList<>();
        for(byte[] mask: maskArr){
            maskVec.add(Util.convertBytesToHexString(mask));
        }
        return builder.withIntegerListParam("memoryBankArr", bankArr)
                .withLongListParam("offsetArr", offsetArr)
                .withIntegerListParam("sizeArr", sizeArr)
                .withStringListParam("maskArr", maskVec)
                .build();
    }

    /**
     * Set common configuration
     * This command is synchronous.
     * @param config
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeSyncCommand(RFIDCommand)}
     * @see {@link RFIDResultParser#parse(String)} to parse executeSyncCommand output into </br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult}</br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult}
     */
    public static RFIDCommand buildCommandSetConfigCommonParams(CommonParams config){
        // transmitPower is sent multiplied by ten, so 25 becomes 250, and
        // getCommonParamsFromSuccessResult divides by ten when reading it back. The channel list
        // is joined into one comma-separated string, which the reader of the result splits on the
        // same comma. Enum fields are sent as their getValue() codes, so a null idType,
        // powerSaveMode or sessionFlag throws here.
        return new Builder("SET_CONFIG")
                .withParam("idType", config.idType.getValue())
                .withParam("accessPassword", config.accessPassword)
                .withParam("transmitPower", config.transmitPower * 10)
                .withParam("frequencyChannel", Util.join(config.frequencyChannel, ","))
                .withParam("powerSaveMode", config.powerSaveMode.getValue())
                .withParam("sessionFlag", config.sessionFlag.getValue())
                .build();
    }

    /**
     * Set tag read configuration
     * This command is synchronous.
     * @param config
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeSyncCommand(RFIDCommand)}
     * @see {@link RFIDResultParser#parse(String)} to parse executeSyncCommand output into </br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult}</br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult}
     */
    public static RFIDCommand buildCommandSetConfigTagReadParams(SingleReadParams config){
        // Booleans are sent as 1 and 0 rather than JSON booleans, and the readers treat only 1 as
        // true. This command carries no intent keys; buildCommandSetConfigTagReadParamsForVerUP
        // sends those. Every nested object of config must be non-null, since each field is
        // dereferenced while the command is built.
        return new Builder("SET_CONFIG")
                .withParam("tagRead_enabled", config.enabled ? 1 : 0)
                .withParam("tagRead_prefix", config.dataFormat.prefix)
                .withParam("tagRead_suffix", config.dataFormat.suffix)
                .withParam("tagRead_keyboardOutputEnabled", config.dataOutput.keyStrokeOutput.enabled ? 1 : 0)
                .withParam("tagRead_terminator", config.dataOutput.keyStrokeOutput.terminator.getValue())
                .withParam("tagRead_key_event_delay", config.dataOutput.keyStrokeOutput.keyEventDelay)
                .withParam("tagRead_delivery_type", config.dataOutput.keyStrokeOutput.deliveryType.getValue())
                .withParam("tagRead_success_sound", config.userFeedback.success.sound.getValue())
                .withParam("tagRead_success_tone", config.userFeedback.success.soundTone)
                .withParam("tagRead_success_vibrator", config.userFeedback.success.vibrator ? 1 : 0)
                .withParam("tagRead_success_led", config.userFeedback.success.led.getValue())
                .withParam("tagRead_success_on", config.userFeedback.success.onPeriod)
                .withParam("tagRead_success_off", config.userFeedback.success.offPeriod)
                .withParam("tagRead_success_repeat", config.userFeedback.success.repeatCount)
                .withParam("tagRead_fail_sound", config.userFeedback.error.sound.getValue())
                .withParam("tagRead_fail_tone", config.userFeedback.error.soundTone)
                .withParam("tagRead_fail_vibrator", config.userFeedback.error.vibrator ? 1 : 0)
                .withParam("tagRead_fail_led", config.userFeedback.error.led.getValue())
                .withParam("tagRead_fail_on", config.userFeedback.error.onPeriod)
                .withParam("tagRead_fail_off", config.userFeedback.error.offPeriod)
                .withParam("tagRead_fail_repeat", config.userFeedback.error.repeatCount)
                .build();
    }

    /**
     * Set tag read key stroke delivery and intent output configuration
     * This command is synchronous.
     * @param config
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeSyncCommand(RFIDCommand)}
     * @see {@link RFIDResultParser#parse(String)} to parse executeSyncCommand output into </br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult}</br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult}
     */
    public static RFIDCommand buildCommandSetConfigTagReadParamsForVerUP(SingleReadParams config){
        // Carries only the key event delay, key stroke delivery type and intent fields. It sends
        // none of the enabled, prefix, suffix, terminator or feedback values.
        return new Builder("SET_CONFIG")
                .withParam("tagRead_key_event_delay", config.dataOutput.keyStrokeOutput.keyEventDelay)
                .withParam("tagRead_delivery_type", config.dataOutput.keyStrokeOutput.deliveryType.getValue())
                .withParam("tagRead_intent_enabled", config.dataOutput.intentOutput.enabled ? 1 : 0)
                .withParam("tagRead_intent_action", config.dataOutput.intentOutput.action)
                .withParam("tagRead_intent_category", config.dataOutput.intentOutput.category)
                .withParam("tagRead_intent_component", config.dataOutput.intentOutput.component)
                .withParam("tagRead_intent_class", config.dataOutput.intentOutput.className)
                .withParam("tagRead_intent_delivery_type", config.dataOutput.intentOutput.deliveryType.getValue())
                .build();
    }

    /**
     * Return true if all common params are valid, else return false
     * @param configRet
     * @param result
     * @return true if the params were read, false on a missing frequency channel or an invalid value
     */
    public static boolean getCommonParamsFromSuccessResult(CommonParams configRet, RFIDSuccessResult result){
        // Only the six keys requested by buildCommandGetConfigCommonParams are mapped, and other
        // keys are ignored. Adding a setting needs a case here, a name in that request list and a
        // param in the setter.
        try {
            for (String key : result.keySet()) {
                switch (key) {
                    case "idType":
                        configRet.idType = IDType.fromValue(result.getInteger(key));
                        break;
                    case "accessPassword":
                        configRet.accessPassword = result.getString(key);
                        break;
                    case "transmitPower":
                        // Integer division undoes the tenfold scaling in
                        // buildCommandSetConfigCommonParams and truncates. A stored 255 and a
                        // stored 259 both read back as 25.
                        configRet.transmitPower = result.getInteger(key) / 10;
                        break;
                    case "frequencyChannel":
                        String freqStr = result.getString(key);
                        // A missing channel string ends the loop with false. Keys handled before
                        // it in keySet order are already written to configRet, so the caller can
                        // get a partly updated object.
                        if(freqStr == null){
                            return false;
                        }
                        configRet.frequencyChannel = Util.split(freqStr, ",");
                        break;
                    case "powerSaveMode":
                        configRet.powerSaveMode = PowerSaveMode.fromValue(result.getInteger(key));
                        break;
                    case "sessionFlag":
                        configRet.sessionFlag = SessionFlag.fromValue(result.getInteger(key));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Copies tag read params from the result; values that cannot be read are skipped
     * @param configRet
     * @param result
     * @return always true
     */
    public static boolean getTagReadParamsFromSuccessResult(SingleReadParams configRet, RFIDSuccessResult result){
        // The try is inside the loop, so an unreadable key is skipped and the remaining keys are
        // still copied. Unlike the common params reader, this never returns false.
        for(String key: result.keySet()){
            try{
                // Keys without a case fall through and leave configRet unchanged. This includes
                // the custom data keys that buildCommandGetConfigTagReadParams requests.
                switch (key){
                    case "tagRead_enabled":
                        // Flags count as true only when equal to 1, matching the 1/0 the setter
                        // sends. Any other number reads as false.
                        configRet.enabled = (result.getInteger(key)==1);
                        break;
                    case "tagRead_prefix":
                        configRet.dataFormat.prefix = result.getString(key);
                        break;
                    case "tagRead_suffix":
                        configRet.dataFormat.suffix = result.getString(key);
                        break;
                    case "tagRead_keyboardOutputEnabled":
                        configRet.dataOutput.keyStrokeOutput.enabled = (result.getInteger(key)==1);
                        break;
                    case "tagRead_terminator":
                        configRet.dataOutput.keyStrokeOutput.terminator = Terminator.fromValue(result.getInteger(key));
                        break;
                    case "tagRead_key_event_delay":
                        configRet.dataOutput.keyStrokeOutput.keyEventDelay = result.getInteger(key);
                        break;
                    case "tagRead_delivery_type":
                        configRet.dataOutput.keyStrokeOutput.deliveryType = KeyStrokeOutput.DeliveryType.fromValue(result.getInteger(key));
                        break;
                    case "tagRead_intent_enabled":
                        configRet.dataOutput.intentOutput.enabled = (result.getInteger(key)==1);
                        break;
                    case "tagRead_intent_action":
                        configRet.dataOutput.intentOutput.action = result.getString(key);
                        break;
                    case "tagRead_intent_category":
                        configRet.dataOutput.intentOutput.category = result.getString(key);
                        break;
                    case "tagRead_intent_component":
                        configRet.dataOutput.intentOutput.component = result.getString(key);
                        break;
                    case "tagRead_intent_class":
                        configRet.dataOutput.intentOutput.className = result.getString(key);
                        break;
                    case "tagRead_intent_delivery_type":
                        configRet.dataOutput.intentOutput.deliveryType = IntentOutput.DeliveryType.fromValue(result.getInteger(key));
                        break;
                    case "tagRead_success_sound":
                        configRet.userFeedback.success.sound = SoundType.fromValue(result.getInteger(key));
                        break;
                    case "tagRead_success_tone":
                        configRet.userFeedback.success.soundTone = result.getInteger(key);
                        break;
                    case "tagRead_success_vibrator":
                        configRet.userFeedback.success.vibrator = (result.getInteger(key)==1);
                        break;
                    case "tagRead_success_led":
                        configRet.userFeedback.success.led = Led.fromValue(result.getInteger(key));
                        break;
                    case "tagRead_success_on":
                        configRet.userFeedback.success.onPeriod = result.getInteger(key);
                        break;
                    case "tagRead_success_off":
                        configRet.userFeedback.success.offPeriod = result.getInteger(key);
                        break;
                    case "tagRead_success_repeat":
                        configRet.userFeedback.success.repeatCount = result.getInteger(key);
                        break;
                    case "tagRead_fail_sound":
                        configRet.userFeedback.error.sound = SoundType.fromValue(result.getInteger(key));
                        break;
                    case "tagRead_fail_tone":
                        configRet.userFeedback.error.soundTone = result.getInteger(key);
                        break;
                    case "tagRead_fail_vibrator":
                        configRet.userFeedback.error.vibrator = (result.getInteger(key)==1);
                        break;
                    case "tagRead_fail_led":
                        configRet.userFeedback.error.led = Led.fromValue(result.getInteger(key));
                        break;
                    case "tagRead_fail_on":
                        configRet.userFeedback.error.onPeriod = result.getInteger(key);
                        break;
                    case "tagRead_fail_off":
                        configRet.userFeedback.error.offPeriod = result.getInteger(key);
                        break;
                    case "tagRead_fail_repeat":
                        configRet.userFeedback.error.repeatCount = result.getInteger(key);
                        break;
                }

            }catch (Exception e){
            }
        }
        return true;
    }

    /**
     * Get all params of common config
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeSyncCommand(RFIDCommand)}
     * @see {@link RFIDResultParser#parse(String)} to parse executeSyncCommand output into </br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult}</br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult}</br>
     * using {@link #getCommonParamsFromSuccessResult(CommonParams, RFIDSuccessResult)}
     */
    public static RFIDCommand buildCommandGetConfigCommonParams(){
        // These names must match the case labels in getCommonParamsFromSuccessResult. A setting
        // left out of this list is not requested.
        String []params = {"idType", "accessPassword", "transmitPower", "frequencyChannel", "powerSaveMode", "sessionFlag"};
        return new Builder("GET_CONFIG")
                .withStringListParam("configKeys", Arrays.asList(params))
                .build();
    }

    /**
     * Get all params of tag read config
     * @return RFIDCommand instance
     * @see {@link RFIDCommandExecutor#executeSyncCommand(RFIDCommand)}
     * @see {@link RFIDResultParser#parse(String)} to parse executeSyncCommand output into </br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult}</br>
     * {@link com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult}</br>
     * using {@link #getTagReadParamsFromSuccessResult(SingleReadParams, RFIDSuccessResult)}
     */
    public static RFIDCommand buildCommandGetConfigTagReadParams(){
        // The custom data keys at the end are requested, but getTagReadParamsFromSuccessResult has
        // no case for them. Their values are therefore dropped when copying into SingleReadParams.
        String []params = {
                "tagRead_enabled",
                "tagRead_prefix",
                "tagRead_suffix",
                "tagRead_keyboardOutputEnabled",
                "tagRead_terminator",
                "tagRead_key_event_delay",
                "tagRead_delivery_type",
                "tagRead_intent_enabled",
                "tagRead_intent_action",
                "tagRead_intent_category",
                "tagRead_intent_component",
                "tagRead_intent_class",
                "tagRead_intent_delivery_type",
                // Success feedbacks
                "tagRead_success_sound",
                "tagRead_success_tone",
                "tagRead_success_vibrator",
                "tagRead_success_led",
                "tagRead_success_on",
                "tagRead_success_off",
                "tagRead_success_repeat",
                // Error feedbacks
                "tagRead_fail_sound",
                "tagRead_fail_tone",
                "tagRead_fail_vibrator",
                "tagRead_fail_led",
                "tagRead_fail_on",
                "tagRead_fail_off",
                "tagRead_fail_repeat",
                // Custom data
                "tagRead_custom_enabled",
                "tagRead_memoryBank",
                "tagRead_readOffset",
                "tagRead_readSize",
                "tagRead_encoding"
        };
        return new Builder("GET_CONFIG")
                .withStringListParam("configKeys", Arrays.asList(params))
                .build();
    }

    /**
     * Unlike the other builders, this returns the JSON string itself and has no "params" object.
     * It returns an empty string on a JSONException.
     * buildCommandConvertUserBankDataToCompanyUniqueCode sends the same command name together with
     * user bank data.
     */
    public static String buildCommandConvertBankDataToCompanyUniqueCode(){
        try {
            JSONObject ret = new JSONObject();
            ret.put("version", VERSION);
            ret.put("command", "CONVERT_USERBANK_DATA_TO_COMPANY_UNIQUE_CODE");
            return ret.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static RFIDCommand buildCommandConvertGtinToSgtin(String gtin){
        return new Builder("CONVERT_GTIN_TO_SGTIN")
                .withParam("gtin", gtin)
                .build();
    }

    public static RFIDCommand buildCommandConvertSgtinToGtin(String sgtin){
        return new Builder("CONVERT_SGTIN_TO_GTIN")
                .withParam("sgtin", sgtin)
                .build();
    }

    /**
     * The user bank bytes are sent hex-encoded under "userBankData".
     */
    public static RFIDCommand buildCommandConvertUserBankDataToCompanyUniqueCode(byte[] userbankData){
        return new Builder("CONVERT_USERBANK_DATA_TO_COMPANY_UNIQUE_CODE")
                .withParam("userBankData", Util.convertBytesToHexString(userbankData))
                .build();
    }

    public static RFIDCommand buildCommandAddReadResultListener(){
        return new Builder("ADD_READ_RESULT_LISTENER")
                .build();
    }

    public static RFIDCommand buildCommandRemoveReadResultListener(){
        return new Builder("REMOVE_READ_RESULT_LISTENER")
                .build();
    }

    public static RFIDCommand buildPressRFIDTrigger(){
        return new Builder("NOTIFY_TRIGGER_PUSH_DOWN")
                .build();
    }

    public static RFIDCommand buildReleaseRFIDTrigger(){
        return new Builder("NOTIFY_TRIGGER_PUSH_UP")
                .build();
    }

    /**
     * Serializes as {"version":"1.0","command":<name>,"params":{...}}, with "params" present even
     * when empty. org.json drops a key whose value is null, so a null string param such as an
     * access password is left out rather than sent as null. On a JSONException the result is the
     * string "null", not a Java null.
     */
    @Override
    public String toString(){
        JSONObject ret = new JSONObject();
        try {
            ret.put("version",VERSION);
            ret.put("command", mBuilder.mCommandName);
            JSONObject params = new JSONObject();
            // Params are copied out of a HashMap, so their order in the output does not follow the
            // order of the withParam calls.
            for(String key : mBuilder.mParams.keySet()) {
                params.put(key, mBuilder.mParams.get(key));
            }
            ret.put("params",params);
            return ret.toString();
        } catch (JSONException e) {
            return "null";
        }
    }

    /**
     * Collects a command name and its params. Because it is package-private, commands are built
     * outside this package only through the static factories.
     */
    static class Builder {

        private String mCommandName;
        /**
         * A repeated key overwrites the earlier value, so the last withParam call for a key wins.
         */
        private HashMap<String, Object> mParams = new HashMap<>();

        public Builder(String name){
            this.mCommandName = name;
        }

        public Builder withParam(String key, String value){
            this.mParams.put(key, value);
            return this;
        }

        /**
         * Each overload keeps the value's Java type in the JSON. The boolean overload makes
         * allowDoubleRead a JSON true or false, while the config setters send 1 or 0 through this
         * int overload.
         */
        public Builder withParam(String key, int value){
            this.mParams.put(key, value);
            return this;
        }

        public Builder withParam(String key, boolean value){
            this.mParams.put(key, value);
            return this;
        }

        public Builder withParam(String key, long value){
            this.mParams.put(key, value);
            return this;
        }

        /**
         * The list is copied into a JSONArray at this call, so later changes to the caller's list
         * do not reach the command. A null list throws NullPointerException.
         */
        public Builder withStringListParam(String key, List<String> params){
            JSONArray arr = new JSONArray();
            for(String s: params){
                arr.put(s);
            }
            this.mParams.put(key, arr);
            return this;
        }

        public Builder withIntegerListParam(String key, List<Integer> params){
            JSONArray arr = new JSONArray();
            for(Integer s: params){
                arr.put(s);
            }
            this.mParams.put(key, arr);
            return this;
        }

        public Builder withLongListParam(String key, List<Long> params){
            JSONArray arr = new JSONArray();
            for(Long s: params){
                arr.put(s);
            }
            this.mParams.put(key, arr);
            return this;
        }

        public RFIDCommand build(){
            return new RFIDCommand(this);
        }
    }
}
