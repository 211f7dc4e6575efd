/*
 * Wraps a command's result map as an RFID result that always reports success: getStatus gives
 * STATUS_OK and isSuccess is true. The typed getters read values by key from the map passed to the
 * constructor, which is stored without copying.
 */
package com.fendelin.autoid.sdk.rfid.util;

import com.fendelin.autoid.sdk.rfid.Status;
import com.fendelin.autoid.sdk.rfid.interfaces.IRFIDResult;

import java.util.Map;
import java.util.Set;

public class RFIDSuccessResult implements IRFIDResult {
    private final String mCommandName;
    private final Map<String, Object> mResultMap;

    public RFIDSuccessResult(String commandName, Map<String, Object> resultMap) {
        mCommandName = commandName;
        mResultMap = resultMap;
    }

    public boolean has(String key) {
        // A key mapped to null counts as absent, the same as a missing key.
        return mResultMap.get(key) != null;
    }

    @Override
    public Status getStatus() {
        return Status.STATUS_OK;
    }

    public String getString(String key) {
        Object obj = mResultMap.get(key);
        if (obj == null) {
            return null;
        }
        // A value that is not a String makes this cast throw ClassCastException.
        return (String) obj;
    }

    /**
     * Unlike getString, a missing or null value throws here instead of returning null.
     */
    public Integer getInteger(String key) throws Exception {
        Object obj = mResultMap.get(key);
        if (obj == null) {
            throw new Exception("Unknown key " + key);
        }
        return (Integer) obj;
    }

    public Object getObject(String key) {
        return mResultMap.get(key);
    }

    @Override
    public String getCommandName() {
        return mCommandName;
    }

    @Override
    public boolean isSuccess() {
        return true;
    }

    public Set<String> keySet() {
        return this.mResultMap.keySet();
    }
}
