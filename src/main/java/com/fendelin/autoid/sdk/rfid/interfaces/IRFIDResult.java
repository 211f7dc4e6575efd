/*
 * Read-only view of a command's outcome: status, success flag and command name.
 */
package com.fendelin.autoid.sdk.rfid.interfaces;

import com.fendelin.autoid.sdk.rfid.Status;

public interface IRFIDResult {
    Status getStatus();

    boolean isSuccess();

    String getCommandName();
}
