package com.fendelin.autoid.sdk.rfid.params;

/**
 * The 10000 ms timeout is 10 seconds, set by initializer with no setDefault.
 */
public class KillParams {
    /**
     * Specify the kill password for the RFID tag.
     */
    public String killPassword = "00000000";
    /**
     * Specify this to temporarily change the timeout period of the kill operation in milliseconds.
     */
    public int timeout = 10000;
}
