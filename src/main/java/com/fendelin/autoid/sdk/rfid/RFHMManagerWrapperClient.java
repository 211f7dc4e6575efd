/*
 * Wraps the RFHMManagerClient singleton so that RFID command strings come back as IRFIDResult
 * objects. Each method sends a string to the client and parses the reply with RFIDResultParser. A
 * null parse result, or a caught exception, becomes an RFIDErrorResult with STATUS_ERR_INTERNAL.
 * The listener methods build their own command and pass the caller's callback over the async
 * channel.
 */
package com.fendelin.autoid.sdk.rfid;

import android.os.RemoteException;

import com.fendelin.autoid.rfhmmanager.IRFResultCallback;
import com.fendelin.autoid.rfhmmanager.RFHMManagerClient;
import com.fendelin.autoid.sdk.rfid.interfaces.IRFIDResult;
import com.fendelin.autoid.sdk.rfid.util.RFIDCommand;
import com.fendelin.autoid.sdk.rfid.util.RFIDErrorResult;
import com.fendelin.autoid.sdk.rfid.util.RFIDResultParser;

class RFHMManagerWrapperClient {

    /** RFHMManagerClient instance. */
    private final RFHMManagerClient mClient;

    /**
     * An exception thrown here reaches the caller; DataConverter catches it and skips the command.
     */
    public RFHMManagerWrapperClient() {
        mClient = RFHMManagerClient.getInstance();
    }

    public IRFIDResult executeRFCommand(final String commandString) {
        try {
            IRFIDResult ret = RFIDResultParser.parse(mClient.executeRFCommand(commandString));
            if (ret == null) {
                // A reply the parser cannot turn into a result is reported as the same internal
                // error, tagged UNKNOWN, as an unreachable service.
                ret = new RFIDErrorResult("UNKNOWN", Status.STATUS_ERR_INTERNAL, null);
            }
            return ret;
        } catch (RemoteException e) {
            // The RFHMManager service is not reachable.
            return new RFIDErrorResult("UNKNOWN", Status.STATUS_ERR_INTERNAL, null);
        }
    }

    public IRFIDResult executeAsyncRFCommand(final String commandString) {
        try {
            // A null callback registers nothing, so only the immediate reply is parsed.
            IRFIDResult ret = RFIDResultParser.parse(mClient.executeAsyncRFCommand(commandString, null));
            if (ret == null) {
                ret = new RFIDErrorResult("UNKNOWN", Status.STATUS_ERR_INTERNAL, null);
            }
            return ret;
        } catch (RemoteException e) {
            // The RFHMManager service is not reachable.
            return new RFIDErrorResult("UNKNOWN", Status.STATUS_ERR_INTERNAL, null);
        }
    }

    public IRFIDResult addReadResultListener(final IRFResultCallback cb) {
        RFIDCommand command = RFIDCommand.buildCommandAddReadResultListener();
        try {
            // The callback goes with the command so the service can deliver read results to it;
            // the value returned is the parsed immediate reply.
            IRFIDResult result = RFIDResultParser.parse(mClient.executeAsyncRFCommand(command.toString(), cb));
            if (result == null) {
                result = new RFIDErrorResult("ADD_READ_RESULT_LISTENER", Status.STATUS_ERR_INTERNAL, null);
            }
            return result;
        } catch (Exception e) {
            return new RFIDErrorResult("ADD_READ_RESULT_LISTENER", Status.STATUS_ERR_INTERNAL, null);
        }
    }

    public IRFIDResult removeReadResultListener(final IRFResultCallback cb) {
        RFIDCommand command = RFIDCommand.buildCommandRemoveReadResultListener();
        try {
            IRFIDResult result = RFIDResultParser.parse(mClient.executeAsyncRFCommand(command.toString(), cb));
            if (result == null) {
                result = new RFIDErrorResult("REMOVE_READ_RESULT_LISTENER", Status.STATUS_ERR_INTERNAL, null);
            }
            return result;
        } catch (Exception e) {
            return new RFIDErrorResult("REMOVE_READ_RESULT_LISTENER", Status.STATUS_ERR_INTERNAL, null);
        }
    }
}
