/*
 * Turns the JSON reply of an RFID command into an IRFIDResult. parse picks the success or error
 * path by which top-level key is present, and each path reparses the string and builds its own
 * result object. Malformed or unexpected input ends in null rather than an exception.
 */
package com.fendelin.autoid.sdk.rfid.util;

import com.fendelin.autoid.sdk.rfid.Status;
import com.fendelin.autoid.sdk.rfid.interfaces.IRFIDResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RFIDResultParser {

    public static IRFIDResult parse(String jsonString){
        JSONObject json;
        try {
            json = new JSONObject(jsonString);
            // A reply holding both keys is treated as a success, since result is checked first.
            if(json.has("result")) {
                return parseSuccessResult(jsonString);
            }
            if(json.has("error")){
                return parseErrorResult(jsonString);
            }
        } catch (JSONException e) {
        }
        // Reached when the string is not JSON or has neither key, so {"command":"X"} yields null.
        return null;
    }

    private static RFIDSuccessResult parseSuccessResult(String jsonString){
        try {
            JSONObject json = new JSONObject(jsonString);
            Map<String, Object> returnValues = new HashMap<>();
            JSONObject jsonObject = json.getJSONObject("result");
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String k = iterator.next();
                Object v = jsonObject.get(k);
                returnValues.put(k, v);
            }
            // The command key is required; if it is absent, getString throws and this method
            // returns null.
            String commandName = json.getString("command");
            return new RFIDSuccessResult(commandName, returnValues);
        } catch (JSONException e) {
        }
        return null;
    }

    private static RFIDErrorResult parseErrorResult(String jsonString){
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONObject err = json.getJSONObject("error");
            int code = err.getInt("code");
            String message = null;
            if(err.has("message")){
                message = err.getString("message");
            }
            // Codes that Status.fromCode does not map fall back to STATUS_ERR_INTERNAL below, so
            // the result built here never carries a null status.
            Status status = Status.fromCode(code);
            if(status == null){
                status = Status.STATUS_ERR_INTERNAL;
            }
            String commandName = json.getString("command");
            return new RFIDErrorResult(commandName, status, message);
        } catch (JSONException e) {
            return null;
        }
    }
}
