/*
 * Immutable failure outcome of an RFID command, holding the command name, a Status and a message
 * fixed at construction; isSuccess is always false.
 */
package com.fendelin.autoid.sdk.rfid.util;

import com.fendelin.autoid.sdk.rfid.Status;
import com.fendelin.autoid.sdk.rfid.interfaces.IRFIDResult;

public class RFIDErrorResult implements IRFIDResult {

    private final String mCommandName;
    private final Status mStatus;
    private final String mMessage;

    public RFIDErrorResult(String commandName, Status status, String message){
        mCommandName = commandName;
        mStatus = status;
        mMessage = message;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    /**
     * May return null, as RFIDResultParser passes null when the error object has no message key.
     */
    public String getMessage(){
        return mMessage;
    }

    @Override
    public String getCommandName() {
        return mCommandName;
    }

}
